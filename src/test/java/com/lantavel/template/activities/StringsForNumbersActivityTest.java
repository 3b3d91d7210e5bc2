/*
 * Drives both screens through the same two helpers, so the checks stay identical for each. When
 * paused, the ten text fields must be written to default shared preferences under num_string_0 to
 * num_string_9 and shown again in a new instance. The save button must start the right screen with
 * only FLAG_ACTIVITY_CLEAR_TOP set.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The strings-for-numbers screen and the hot-keys screen, which shares its layout and keys. */
@RunWith(RobolectricTestRunner.class)
public class StringsForNumbersActivityTest {

    /**
     * View ids in key order: the field at index i is stored under num_string_i.
     */
    private static final int[] FIELDS = {R.id.number_0_text, R.id.number_1_text, R.id.number_2_text,
            R.id.number_3_text, R.id.number_4_text, R.id.number_5_text, R.id.number_6_text,
            R.id.number_7_text, R.id.number_8_text, R.id.number_9_text};

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.setKeyboard(true, true);
    }

    @Test
    public void numberStringsAreSavedOnPauseAndShownAgain() {
        fieldsAreSavedOnPauseAndShownAgain(StringsForNumbersActivity.class);
    }

    @Test
    public void numberStringsSaveOpensTheSettings() {
        saveOpens(StringsForNumbersActivity.class, MainSettingsActivity.class);
    }

    @Test
    public void hotKeysAreSavedOnPauseAndShownAgain() {
        fieldsAreSavedOnPauseAndShownAgain(HotKeysActivity.class);
    }

    @Test
    public void hotKeysSaveReturnsToTheOptions() {
        saveOpens(HotKeysActivity.class, OptionsActivity.class);
    }

    private static void fieldsAreSavedOnPauseAndShownAgain(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        for (int i = 0; i < FIELDS.length; i++)
            field(controller.get(), i).setText("text " + i);
        // Only pause is driven, not stop or destroy, so the values must already be saved by
        // onPause.
        controller.pause();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.get());
        // A second instance is built after the pause, so its fields must be filled from the stored
        // preferences rather than from the first instance's state.
        Activity again = Robolectric.buildActivity(screen).setup().get();
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals("text " + i, prefs.getString("num_string_" + i, null));
            assertEquals("text " + i, field(again, i).getText().toString());
        }
    }

    private static void saveOpens(Class<? extends Activity> screen, Class<? extends Activity> target) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Both screens are expected to use the hotkeys_save_btn id for their save button.
        activity.findViewById(R.id.hotkeys_save_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // Compares the whole flag set, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
    }

    private static EditText field(Activity activity, int i) {
        return activity.findViewById(FIELDS[i]);
    }
}

/*
 * Checks that LanguageSelectionActivity saves the selected language codes under selected_languages
 * as a comma-ended list. It also checks that a fifth selection is refused with a toast and that
 * the key is removed when nothing is selected. Each tapAndSave call builds a new activity over the
 * same preferences, so a later call starts from what an earlier one saved.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest {

    /**
     * Default preferences belong to the app, so every activity built in a test reads and writes
     * this same store.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        // This keyboard is set as enabled and default, because the settings screens finish at once
        // otherwise.
        TestSupport.setKeyboard(true, true);
    }

    @Test
    public void selectedLanguagesAreSavedAsTheirCodes() {
        LanguageSelectionActivity activity = tapAndSave(0, 1);
        assertEquals("en,fr,", prefs.getString("selected_languages", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFifthLanguageIsRefusedAndNoneSelectedSavesNothing() {
        // The fifth tap is refused with a toast, so only the first four codes are saved.
        tapAndSave(0, 1, 2, 3, 4);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.select_max_4_lang), ShadowToast.getTextOfLatestToast());
        assertEquals("en,fr,de,es,", prefs.getString("selected_languages", null));

        // The four saved are selected again when the screen opens; tapping them unselects them.
        LanguageSelectionActivity activity = tapAndSave(0, 1, 2, 3);
        assertFalse(prefs.contains("selected_languages"));
        assertTrue(activity.isFinishing());
    }

    private static LanguageSelectionActivity tapAndSave(int... positions) {
        LanguageSelectionActivity activity = Robolectric.buildActivity(LanguageSelectionActivity.class).setup().get();
        // Idling lets the list lay out its first rows before any lookup.
        TestSupport.idle(100);
        for (int position : positions) {
            // Scrolling first makes the row bound, because findViewHolderForAdapterPosition
            // returns null for rows that are not laid out.
            activity.recyclerView.scrollToPosition(position);
            TestSupport.idle(100);
            activity.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        activity.findViewById(R.id.save_languages).performClick();
        return activity;
    }
}

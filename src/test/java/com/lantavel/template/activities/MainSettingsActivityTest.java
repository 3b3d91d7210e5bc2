/*
 * Tests MainSettingsActivity: its toggles, the theme click and the rules of its rating dialog, the
 * interstitial on back, the banner, and closing when this keyboard is not the default. The rate
 * dialog depends on four preferences that build writes beforehand, FIRST_TIME_SP, RATED_SP,
 * RATE_CLICK_SP and RATE_DATE, and on the static rateDialogShown flag that TestSupport.reset
 * clears. The customize screen is expected to start for a result with request code 10001.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {

    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.setKeyboard(true, true);
    }

    @Test
    public void togglesStoreTheirPreferences() {
        MainSettingsActivity settings = build();
        settings.vibrationToggle.performClick();
        settings.soundToggle.performClick();
        settings.previewToggle.performClick();

        // The defaults of true mean that only a stored false can pass, which proves each first
        // click wrote its key.
        assertFalse(prefs.getBoolean("vibrate_on", true));
        assertFalse(prefs.getBoolean("sound_on", true));
        assertFalse(prefs.getBoolean("popup_on", true));
        settings.soundToggle.performClick();
        // A second click flips sound back, and the default of false proves the key was written
        // again.
        assertTrue(prefs.getBoolean("sound_on", false));
    }

    @Test
    public void firstRunThemeClickOpensCustomizeAndItsResultOpensTheKeyboard() {
        MainSettingsActivity settings = build();
        settings.themeSelectionLayout.performClick();

        // With no stored preferences the theme click shows no dialog and goes straight to
        // customize.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        ShadowActivity.IntentForResult started = assertCustomizeStarted(settings);
        // A RESULT_OK from customize focuses the test field and shows the soft keyboard.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(settings.testEditText.isFocused());
        assertTrue(shadowOf(settings.getSystemService(InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void rateDialogShowsOncePerProcessWhenNotRatedAndNotShownToday() {
        // DAY_OF_MONTH starts at 1, so a RATE_DATE of "0/0" never matches today and leaves the
        // dialog due.
        MainSettingsActivity settings = build(false, false, 0, "0/0");
        Dialog dialog = clickTheme(settings);
        assertTrue(dialog.isShowing());
        assertEquals(today(), prefs.getString("RATE_DATE", ""));

        // rateDialogShown is still set, so no new dialog appears: the latest dialog is the earlier
        // one, and customize starts directly.
        MainSettingsActivity again = build(false, false, 0, "0/0");
        assertSame(dialog, clickTheme(again));
        assertCustomizeStarted(again);

        MainSettingsActivity.rateDialogShown = false;
        // With the flag cleared but RATE_DATE equal to today, the dialog is skipped again.
        MainSettingsActivity shownToday = build(false, false, 0, today());
        assertSame(dialog, clickTheme(shownToday));
        assertCustomizeStarted(shownToday);
    }

    @Test
    public void onceRatedTheDialogShowsOnEveryTenthThemeClick() {
        MainSettingsActivity notYet = build(false, true, 0, "0/0");
        clickTheme(notYet);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // Once rated, each theme click adds one to RATE_CLICK_SP: here it goes from 0 to 1 with no
        // dialog.
        assertEquals(1, prefs.getInt("RATE_CLICK_SP", -1));
        assertCustomizeStarted(notYet);

        // With 9 stored clicks, the tenth shows the dialog and resets the count to 0.
        assertTrue(clickTheme(build(false, true, 9, "0/0")).isShowing());
        assertEquals(0, prefs.getInt("RATE_CLICK_SP", -1));
    }

    @Test
    public void rateDialogYesStoresRatedAndNoOpensCustomize() {
        MainSettingsActivity settings = build(false, false, 0, "0/0");
        Dialog dialog = clickTheme(settings);

        dialog.findViewById(R.id.dialog_button_yes).performClick();
        assertTrue(prefs.getBoolean("RATED_SP", false));
        // Yes stores RATED_SP, and in this environment it ends with this toast.
        assertEquals("Rate not available.", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.dialog_button_no).performClick();
        assertFalse(dialog.isShowing());
        assertCustomizeStarted(settings);
    }

    @Test
    public void backShowsTheInterstitialByFireRateAndFinishesAfterIt() {
        // Main is built and idled first, before the settings screens.
        Robolectric.buildActivity(Main.class).setup();
        TestSupport.idle(100);

        MainSettingsActivity first = build();
        // The first back does not finish at once; the screen finishes only after the looper idles.
        // The second back finishes straight away.
        first.backButton.performClick();
        assertFalse(first.isFinishing());
        TestSupport.idle(100);
        assertTrue(first.isFinishing());

        MainSettingsActivity second = build();
        second.onBackPressed();
        assertTrue(second.isFinishing());
    }

    @Test
    public void loadedBannerIsPutIntoItsContainer() {
        MainSettingsActivity settings = build();
        // Idling lets the banner load finish before its container is checked.
        TestSupport.idle(100);

        assertEquals(View.VISIBLE, settings.adContainer.getVisibility());
        assertEquals(1, settings.adContainer.getChildCount());
        assertSame(settings.adView, settings.adContainer.getChildAt(0));
    }

    @Test
    public void settingsScreensCloseWhenThisKeyboardIsNotTheDefault() {
        // Enabled but not the default: each listed screen must already be finishing after setup.
        TestSupport.setKeyboard(true, false);
        Class<?>[] screens = {MainSettingsActivity.class, OptionsActivity.class, HotKeysActivity.class,
                LanguageSelectionActivity.class, StringsForNumbersActivity.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    private MainSettingsActivity build() {
        return Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
    }

    private MainSettingsActivity build(boolean firstTime, boolean rated, int rateClicks, String rateDate) {
        // commit writes synchronously, so the values are in place before the activity reads them.
        prefs.edit().putBoolean("FIRST_TIME_SP", firstTime).putBoolean("RATED_SP", rated)
                .putInt("RATE_CLICK_SP", rateClicks).putString("RATE_DATE", rateDate).commit();
        return build();
    }

    private static Dialog clickTheme(MainSettingsActivity settings) {
        settings.findViewById(R.id.theme_selection_layout).performClick();
        // Returns the latest dialog even when this click showed none, so callers compare identity
        // to tell whether a new one appeared.
        return ShadowDialog.getLatestDialog();
    }

    private static ShadowActivity.IntentForResult assertCustomizeStarted(Activity activity) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CustomizeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(10001, started.requestCode);
        return started;
    }

    private static String today() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0 and DAY_OF_MONTH from 1, matching the format the screen
        // stores under RATE_DATE.
        return calendar.get(Calendar.DAY_OF_MONTH) + "/" + calendar.get(Calendar.MONTH);
    }
}

/*
 * Tests Main: the splash timing with the start ad loaded or failing, which setup step is visible
 * for each keyboard state, and where each step and link leads. It also covers the native ad, the
 * exit ad on back, and the notification channel and three shortcuts made on start. setUp marks
 * this keyboard as neither enabled nor default, so Main opens on the enable step. Times are
 * checked on the main looper clock, measured from just before the activity is built.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lantavel.template.TestSupport;
import com.lantavel.template.services.MyIntentService;
import com.tupe.my.photo.emoji.keyboard.R;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.setKeyboard(false, false);
    }

    @Test
    public void splashShowsTheLoadedStartAdAfterThreeSecondsAndGoesWhenItCloses() {
        // Taken before building, because setup already moves the clock on; idleUntil aims at
        // absolute times measured from here.
        long start = SystemClock.uptimeMillis();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertEquals(View.VISIBLE, main.loadingHolder.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.avi).getVisibility());

        idleUntil(start + 2900);
        // Just before three seconds, adState has reached 1 while the splash is still showing.
        assertEquals(1, main.adState);
        assertEquals(View.VISIBLE, main.loadingHolder.getVisibility());

        idleUntil(start + 3200);
        assertFalse(main.loadingShowing);
        // By 3.2 seconds the splash and its indicator are gone, with the loaded ad shown.
        assertEquals(View.GONE, main.loadingIndicator.getVisibility());
        assertEquals(View.GONE, main.loadingHolder.getVisibility());

        // the countdown stops with the shown ad: no later tick asks for the start ad again
        idleUntil(start + 11000);
        assertEquals(1, ShadowLog.getLogsForTag("RATE_start").size());
    }

    @Test
    public void splashGoesAfterThreeSecondsWhenTheStartAdFails() {
        // Every ad load fails from here until TestSupport.reset clears the flag.
        MobileAds.setLoadsFail(true);
        long start = SystemClock.uptimeMillis();
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        idleUntil(start + 2900);
        // After the failed load adState is 2, yet the splash still waits out the three seconds.
        assertEquals(2, main.adState);
        assertEquals(View.VISIBLE, main.loadingHolder.getVisibility());

        idleUntil(start + 3700);
        // By 3.7 seconds the timer has been cleared to null and the splash is hidden.
        assertNull(main.timer);
        assertEquals(View.GONE, main.loadingHolder.getVisibility());
    }

    @Test
    public void onlyTheDueSetupStepShows() {
        // The controller is kept so that pause and resume can re-run the step check after the
        // keyboard state changes.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        assertSteps(main, View.VISIBLE, View.GONE, View.GONE);

        TestSupport.setKeyboard(true, false);
        // The steps are rechecked on resume, so pausing and resuming applies the new keyboard
        // state.
        controller.pause().resume();
        assertSteps(main, View.GONE, View.VISIBLE, View.GONE);

        TestSupport.setKeyboard(true, true);
        controller.pause().resume();
        assertSteps(main, View.GONE, View.GONE, View.VISIBLE);
    }

    @Test
    public void stepsAndLinksOpenTheirScreens() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ShadowActivity shadow = shadowOf(main);

        // The enable step sets the static pendingEnable, starts MyIntentService and opens the
        // system input method settings, in that queue order.
        main.enableKbLayout.performClick();
        assertTrue(Main.pendingEnable);
        assertEquals(MyIntentService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadow.getNextStartedActivity().getAction());

        main.customizeKbLayout.performClick();
        assertEquals(MainSettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.moreKeyboardsLayout.performClick();
        assertEquals(MoreKeyboards.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.privacy_policy_text).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Instructions open a dialog with the tutorial caption that closes from its own button.
        main.instructionsLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.main_tutorial_caption), text(dialog.findViewById(R.id.dialog_text_caption)));
        dialog.findViewById(R.id.dialog_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nativeAdIsBoundIntoItsHolder() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Idling lets the native ad load finish before the holder is checked.
        TestSupport.idle(100);

        assertEquals(View.VISIBLE, main.nativeAdHolder.getVisibility());
        assertTrue(main.nativeAdHolder.getChildAt(0) instanceof UnifiedNativeAdView);
        // A new ad instance supplies the expected texts, which assumes every instance returns the
        // same ones.
        UnifiedNativeAd ad = new UnifiedNativeAd();
        assertEquals(ad.getHeadline(), text(main.findViewById(R.id.txtTittle)));
        assertEquals(ad.getBody(), text(main.findViewById(R.id.txtBody)));
        assertEquals(ad.getCallToAction(), text(main.findViewById(R.id.btnCTA)));
    }

    @Test
    public void backShowsTheExitAdAndFinishesAfterIt() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        TestSupport.idle(100);

        main.onBackPressed();
        assertFalse(main.isFinishing());
        // The exit ad closes during this idle, and only then does the screen finish.
        TestSupport.idle(100);
        assertTrue(main.isFinishing());
    }

    @Test
    public void startCreatesTheNotificationChannelAndTheShortcuts() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        // The channel's id is the package name.
        assertNotNull(main.getSystemService(NotificationManager.class).getNotificationChannel(main.getPackageName()));
        Map<String, Intent> shortcuts = new HashMap<>();
        for (ShortcutInfo shortcut : main.getSystemService(ShortcutManager.class).getDynamicShortcuts())
            shortcuts.put(shortcut.getId(), shortcut.getIntent());
        // Three dynamic shortcuts are expected, keyed by id: the main screen, more keyboards, and
        // a link whose data is link_to_channel.
        assertEquals(3, shortcuts.size());
        assertEquals(Main.class.getName(), shortcuts.get("id0").getComponent().getClassName());
        assertEquals(MoreKeyboards.class.getName(), shortcuts.get("id1").getComponent().getClassName());
        assertEquals(main.getString(R.string.link_to_channel), shortcuts.get("id2").getDataString());
    }

    /** The splash counts from the activity's start; building it already runs the clock on. */
    private static void idleUntil(long time) {
        // Turns an absolute uptime into the span still to idle; for example, start+2900 with 400
        // ms already used idles for 2500 ms.
        TestSupport.idle(time - SystemClock.uptimeMillis());
    }

    /**
     * The three arguments are the expected visibilities of the enable, set-default and customize
     * steps, in that order.
     */
    private static void assertSteps(Main main, int enable, int setDefault, int customize) {
        assertEquals(enable, main.enableKbLayout.getVisibility());
        assertEquals(setDefault, main.defaultKbLayout.getVisibility());
        assertEquals(customize, main.customizeKbLayout.getVisibility());
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

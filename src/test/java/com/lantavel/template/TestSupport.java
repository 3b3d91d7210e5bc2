package com.lantavel.template;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.gms.ads.MobileAds;
import com.lantavel.template.activities.Main;
import com.lantavel.template.activities.MainSettingsActivity;
import com.lantavel.template.ads.AdManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * Shared steps of the tests: the app's static state between tests, the keyboard's state in the
 * system, and waiting on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Static state lives on between tests in one Robolectric sandbox: start each test afresh. */
    public static void reset() throws Exception {
        // The AdManager singleton is cleared by reflection, so the next use builds a new one.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Ad loads succeed unless a test sets otherwise.
        MobileAds.setLoadsFail(false);
        MainSettingsActivity.rateDialogShown = false;
        Main.pendingEnable = false;
    }

    /** Lists this keyboard among the enabled input methods, and as the default one, or not. */
    public static void setKeyboard(boolean enabled, boolean isDefault) {
        Context app = RuntimeEnvironment.getApplication();
        // Another keyboard is always enabled, so there is a default to name when ours is not.
        InputMethodInfo other = new InputMethodInfo("com.example.other", "com.example.other.Ime", "Other", null);
        // Matched to this app by its package name.
        InputMethodInfo ours = new InputMethodInfo(app.getPackageName(), "com.example.Ime", "Photo Keyboard", null);
        List<InputMethodInfo> list = new ArrayList<>();
        list.add(other);
        if (enabled)
            list.add(ours);
        shadowOf(app.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(list);
        // The default is stored as an input method id, so it is taken from the same
        // InputMethodInfo.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                (isDefault ? ours : other).getId());
    }

    /** Runs the main looper for this long of its clock. */
    public static void idle(long millis) {
        // Advances the looper's clock and runs the tasks due within it, with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until work on other threads (network, AsyncTask) leads to done. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of 20 ms, about 10 seconds of real time.
        for (int i = 0; i < 500; i++) {
            // Runs only what is due now; the sleep gives other threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            Thread.sleep(20);
        }
        fail("timed out");
    }
}

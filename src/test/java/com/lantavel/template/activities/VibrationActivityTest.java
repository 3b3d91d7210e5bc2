/*
 * Robolectric tests for the vibration screen. Tapping a mode row stores the mode in default shared
 * preferences and switches that row's switch image on and the rest off. A mode other than off also
 * turns vibration on, stores a length and vibrates once. Each test builds a fresh activity in
 * setUp after reset.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VibrationActivityTest {

    /**
     * Indexed by mode number: index 0 is the off switch and index n is the switch for vibration_n.
     */
    private static final int[] SWITCHES = {R.id.vibration_off_switch, R.id.vibration_1_switch,
            R.id.vibration_2_switch, R.id.vibration_3_switch, R.id.vibration_4_switch};

    private VibrationActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.setKeyboard(true, true);
        activity = Robolectric.buildActivity(VibrationActivity.class).setup().get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void modeClickStoresItMarksItsSwitchAndVibrates() {
        // Mode 3 maps to a 200 ms length, which is both stored as vibrate_len and passed to the
        // Vibrator.
        activity.findViewById(R.id.vibration_3).performClick();

        assertEquals(3, prefs.getInt("VIB_MODE", -1));
        assertTrue(prefs.getBoolean("vibrate_on", false));
        assertEquals(200, prefs.getInt("vibrate_len", -1));
        assertSwitchOn(3);
        assertEquals(200, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void offModeStoresVibrationOff() {
        activity.findViewById(R.id.vibration_off).performClick();

        assertEquals(0, prefs.getInt("VIB_MODE", -1));
        // The read defaults to true, so the test fails unless false was actually written.
        assertFalse(prefs.getBoolean("vibrate_on", true));
        assertSwitchOn(0);
    }

    private void assertSwitchOn(int mode) {
        for (int i = 0; i < SWITCHES.length; i++) {
            ImageView view = activity.findViewById(SWITCHES[i]);
            assertEquals(i == mode ? R.drawable.switch_on : R.drawable.switch_off,
                    shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }
}

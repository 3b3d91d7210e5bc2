/*
 * Robolectric tests for the options screen. Its five buttons get pixel sizes derived from the
 * screen width, and each click starts the matching settings screen. setUp resets shared test state
 * and calls TestSupport.setKeyboard(true, true) before each activity is built.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.setKeyboard(true, true);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void buttonsAreSizedFromTheScreenWidth() {
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        assertSize(options, R.id.btn_customize, 1080, 222);
        for (int id : new int[] {R.id.btn_language, R.id.btn_hot_keys, R.id.btn_vibration, R.id.btn_sound})
            assertSize(options, id, 540, 222);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(options);

        // Customize must be started for a result with request code 10001. The other four are plain
        // starts, read from the shadow one at a time in click order.
        options.customizeButton.performClick();
        ShadowActivity.IntentForResult customize = shadow.getNextStartedActivityForResult();
        assertEquals(CustomizeActivity.class.getName(), customize.intent.getComponent().getClassName());
        assertEquals(10001, customize.requestCode);

        options.languageButton.performClick();
        assertEquals(LanguageSelectionActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        options.hotKeysButton.performClick();
        assertEquals(HotKeysActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        options.vibrationButton.performClick();
        assertEquals(VibrationActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        options.soundButton.performClick();
        assertEquals(SoundActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the layout params set on the view rather than a measured size, so the values are the
     * pixel sizes assigned to the buttons.
     */
    private static void assertSize(OptionsActivity options, int id, int width, int height) {
        ViewGroup.LayoutParams params = options.findViewById(id).getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
    }
}

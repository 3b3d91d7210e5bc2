/*
 * Robolectric test for the sound settings screen. Clicking a row stores its index under
 * sound_type, marks only that row's switch as on, and plays the row's sound through the activity's
 * SoundPool. setUp builds the activity and idles 100 ms so the RecyclerView has bound view holders
 * to click.
 */
package com.lantavel.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {

    private static final int[] SOUNDS = {R.raw.sound1, R.raw.sound2, R.raw.sound3};

    private SoundActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        TestSupport.setKeyboard(true, true);
        activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        list = activity.findViewById(R.id.sound_recycler_view);
        TestSupport.idle(100);
    }

    @Test
    public void rowClickStoresMarksAndPlaysItsSound() throws Exception {
        // The pool is a private field, so it is read by reflection to reach its Robolectric
        // shadow, which reports which resources were played.
        Field field = SoundActivity.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) field.get(activity));

        // Row 0 is expected to play none of the three sounds.
        clickRow(0);
        for (int sound : SOUNDS)
            assertFalse(pool.wasResourcePlayed(sound));

        clickRow(2);
        // Playback is checked only after the pool is told R.raw.sound2 finished loading, so row 2
        // plays R.raw.sound2 once its load completes.
        pool.notifyResourceLoaded(R.raw.sound2, true);
        assertTrue(pool.wasResourcePlayed(R.raw.sound2));
    }

    private void clickRow(int row) {
        // After each click the list is idled and every bound row is rechecked, since a click must
        // also turn the previously chosen row's switch off.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        TestSupport.idle(100);
        assertEquals(row, PreferenceManager.getDefaultSharedPreferences(activity).getInt("sound_type", -1));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ImageView image = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sound_switch);
            assertEquals(i == row ? R.drawable.switch_on : R.drawable.switch_off,
                    shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }
}

/*
 * Robolectric tests for the AdManager singleton's countdown per action, kept in the MY_PREF
 * preferences under RATE plus the action id. An action's first call shows an ad and sets its count
 * to 3. Later calls count down, and a call made when the count is at 1 resets it to 3 and shows an
 * ad if one is ready. setUp initialises the singleton with a listener that records shown action
 * ids.
 */
package com.lantavel.template.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.MobileAds;
import com.lantavel.template.TestSupport;
import com.tupe.my.photo.emoji.keyboard.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private final List<Integer> actions = new ArrayList<>();
    private final AdManager.AdActionListener listener = actions::add;
    private AdManager manager;
    private SharedPreferences rates;
    private int back;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = AdManager.getInstance();
        manager.init(activity, listener, success -> { });
        rates = activity.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        // The Back action id comes from a resource, so the key checked is RATE followed by that
        // integer.
        back = activity.getResources().getInteger(R.integer.Back);
    }

    @Test
    public void actionAdShowsOnItsFirstCallThenByTheFireRate() {
        manager.loadAll();
        TestSupport.idle(10);

        assertTrue(manager.showActionAd(back, listener));
        assertEquals(3, rates.getInt("RATE" + back, 0));
        TestSupport.idle(10);
        assertEquals(Collections.singletonList(back), actions);

        assertFalse(manager.showActionAd(back, listener));
        assertEquals(2, rates.getInt("RATE" + back, 0));
        assertFalse(manager.showActionAd(back, listener));
        assertEquals(1, rates.getInt("RATE" + back, 0));
        // The count went 3 → 2 → 1 on two false calls; at 1 the ad shows and the count returns to
        // 3, so an ad shows on every third call.
        assertTrue(manager.showActionAd(back, listener));
        assertEquals(3, rates.getInt("RATE" + back, 0));
    }

    @Test
    public void dueCountdownResetsEvenWithNoAdReadyAndUnknownActionsShowNothing() {
        // Every load fails, so no ad is ready; the count at 1 still resets to 3 and the call
        // returns false.
        MobileAds.setLoadsFail(true);
        manager.loadAll();
        TestSupport.idle(10);
        rates.edit().putInt("RATE" + back, 1).apply();

        assertFalse(manager.showActionAd(back, listener));
        assertEquals(3, rates.getInt("RATE" + back, 0));
        // An action id the manager does not know returns false and never reaches the listener.
        assertFalse(manager.showActionAd(99, listener));
        assertTrue(actions.isEmpty());
    }

    @Test
    public void slotsAreBuiltOnlyOnce() {
        manager.loadAll();
        TestSupport.idle(10);
        manager.showActionAd(back, listener);
        manager.showActionAd(back, listener);
        assertEquals(2, rates.getInt("RATE" + back, 0));

        // A second loadAll leaves the count at 2, and the next call keeps counting down from
        // there.
        manager.loadAll();
        assertEquals(2, rates.getInt("RATE" + back, 0));
        assertFalse(manager.showActionAd(back, listener));
        assertEquals(1, rates.getInt("RATE" + back, 0));
    }
}

/*
 * Tests LoadingTimer, here a 5000 ms countdown ticking every 1000 ms, for pause and resume. Pause
 * returns the time left and holds back both ticks and the finish; resume carries on from that
 * time.
 */
package com.lantavel.template.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lantavel.template.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingTimerTest {

    private final List<Long> ticks = new ArrayList<>();
    private boolean finished;

    @Test
    public void pauseAndResumeKeepTheTimeLeft() {
        LoadingTimer timer = timer().start();
        TestSupport.idle(2000);
        // 2000 of the 5000 ms have run, so 3000 ms remain, and the three ticks counted next all
        // came before the pause.
        assertEquals(3000, timer.pause());

        TestSupport.idle(10000);
        assertEquals(3, ticks.size());
        assertFalse(finished);

        assertEquals(3000, timer.resume());
        TestSupport.idle(2900);
        assertFalse(finished);
        // Resume restarts from 3000 ms, so the finish must land between 2900 and 3100 ms later.
        TestSupport.idle(200);
        assertTrue(finished);
    }

    @Test
    public void resumeWithinATickKeepsOneTickEachInterval() {
        LoadingTimer timer = timer().start();
        TestSupport.idle(500);
        timer.pause();
        timer.resume();

        TestSupport.idle(2900);
        // Pausing and resuming at 500 ms must not add a tick: four ticks in all by 3400 ms after
        // start.
        assertEquals(4, ticks.size());
    }

    private LoadingTimer timer() {
        return new LoadingTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished = true;
            }
        };
    }
}

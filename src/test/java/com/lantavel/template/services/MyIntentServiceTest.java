/*
 * Calls MyIntentService's handler directly after TestSupport.setKeyboard(true, false), and checks
 * that it sets Main.pendingEnable and starts Main.
 */
package com.lantavel.template.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lantavel.template.TestSupport;
import com.lantavel.template.activities.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {

    @Test
    public void onceTheKeyboardIsEnabledItMarksThePendingEnableAndStartsMain() throws Exception {
        TestSupport.reset();
        TestSupport.setKeyboard(true, false);

        // onHandleIntent is invoked on the service object itself, so the work runs on the test
        // thread with no intent queue.
        Robolectric.buildIntentService(MyIntentService.class).get().onHandleIntent(new Intent());

        assertTrue(Main.pendingEnable);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK; the mask check lets other flags be set too.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

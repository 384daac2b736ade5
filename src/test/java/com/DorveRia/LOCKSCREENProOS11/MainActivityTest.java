/*
 * Checks that the manifest's launch intent resolves to MainActivity and that creating it starts
 * LockService. It also checks that each of the three buttons opens its screen with an intent that
 * has no extras. A second test creates LockService directly, sends a screen-off broadcast and
 * checks that LockActivity starts as a new task. It then destroys the service and checks that a
 * later broadcast starts nothing.
 */
package com.DorveRia.LOCKSCREENProOS11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLauncherStartsTheServiceAndOpensEachScreen() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals(LockService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        int[] buttons = {R.id.ChangePassBtn, R.id.ChangeBGBtn, R.id.ForgotPassBtn};
        Class<?>[] screens = {ChangePassActivity.class, ChangeBGActivity.class, ForgotPassActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each click queues one intent, and getNextStartedActivity removes it, so each pass of
            // the loop sees only its own intent.
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertNull(started.getExtras());
        }
    }

    @Test
    public void theScreenGoingOffShowsTheLockScreen() {
        ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();
        ShadowApplication shadowApp = shadowOf(app);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Broadcasts are delivered through the main looper, so idling it runs the receiver before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowApp.getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        // A service is not an activity, so LockActivity can be started from it only as a new task.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // destroy() unregisters the receiver, so the second broadcast must start nothing.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowApp.getNextStartedActivity());
    }
}

/*
 * Tests ForgotPassActivity as the lock screen opens it. A question and answer are saved first,
 * then LockActivity is built and its forgot control clicked, and the intent that click started is
 * used to build the screen under test. The cases check that the right answer opens
 * ChangePassActivity in forgot mode, and that empty and wrong answers are refused without starting
 * anything. They also check that each launch mode creates the activity only once, and that back
 * returns to the lock screen.
 */
package com.DorveRia.LOCKSCREENProOS11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgotPassActivityTest {

    ForgotPassActivity activity;

    @Before
    public void openFromTheLockScreen() {
        // commit() returns only after the write, so the activities built next read both keys.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Question", "First pet?").putString("Answer", "Rex").commit();
        LockActivity lock = LockActivityTest.lock();
        lock.done.performClick();
        // Reusing the started intent, State extra included, builds the screen exactly as the lock
        // screen would open it.
        activity = Robolectric.buildActivity(ForgotPassActivity.class, shadowOf(lock).getNextStartedActivity())
                .setup().get();
    }

    @Test
    public void theRightAnswerOpensChangePassword() {
        assertEquals("First pet?", activity.QuesLabel.getText().toString());
        activity.AnsEditText.setText("Rex");
        activity.SubmitBtn.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangePassActivity.class.getName(), started.getComponent().getClassName());
        // These two extras put ChangePassActivity in the mode that hides the current-password
        // field and shows over the lock.
        assertTrue(started.getBooleanExtra("SetPassFirst", false));
        assertEquals(1, started.getIntExtra("StateForgot", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyOrWrongAnswerIsRefused() {
        // Nothing has been typed yet, so the empty-field check comes first and only shows a toast.
        activity.SubmitBtn.performClick();
        assertEquals("All Fields Are Required !", ShadowToast.getTextOfLatestToast());

        activity.AnsEditText.setText("Max");
        activity.SubmitBtn.performClick();
        // A wrong answer changes the label and clears the field, and no activity is started.
        assertEquals("Wrong Answer !", activity.ForgotLabel.getText().toString());
        assertEquals("", activity.AnsEditText.getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eitherStateIsCreatedOnce() {
        // A one-element array lets the anonymous callback change the count; it counts every
        // activity created after registration.
        final int[] created = {0};
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { created[0]++; }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
        Robolectric.buildActivity(ForgotPassActivity.class, new Intent().putExtra("State", 1)).setup();
        Robolectric.buildActivity(ForgotPassActivity.class).setup();
        // One build with State 1 and one without; two creations in all mean neither mode created
        // an activity a second time.
        assertEquals(2, created[0]);
    }

    @Test
    public void backReturnsToTheLockScreen() {
        // Back starts LockActivity again before finishing, so the lock stays up.
        activity.BackBtn.performClick();
        assertEquals(LockActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

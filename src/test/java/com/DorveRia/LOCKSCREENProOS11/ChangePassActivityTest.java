/*
 * Drives ChangePassActivity through its submit button under Robolectric and reads the result back
 * from the default shared preferences. In the first test the result is also read through
 * LockActivity and ForgotPassActivity, which use the same keys. Each case fills all four fields
 * and clicks once. The refusal cases check that nothing was stored, which relies on each test
 * starting with empty preferences.
 */
package com.DorveRia.LOCKSCREENProOS11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassActivityTest {

    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * setup() takes the activity through create, start and resume, so the listeners are attached
     * before the click.
     */
    static ChangePassActivity submit(Intent intent, String oldPass, String newPass, String question, String answer) {
        ChangePassActivity activity = Robolectric.buildActivity(ChangePassActivity.class, intent).setup().get();
        activity.OldPassEditText.setText(oldPass);
        activity.NewPassEditText.setText(newPass);
        activity.QuesEditText.setText(question);
        activity.AnsEditText.setText(answer);
        activity.SubmitBtn.performClick();
        return activity;
    }

    /**
     * Both extras as the forgot screen sends them: no current password is asked, and the window is
     * flagged to show over the lock.
     */
    static Intent fromForgot() {
        return new Intent(RuntimeEnvironment.getApplication(), ChangePassActivity.class)
                .putExtra("SetPassFirst", true).putExtra("StateForgot", 1);
    }

    @Test
    public void savesWhatTheLockAndForgotScreensAsk() {
        ChangePassActivity activity = submit(fromForgot(), "", "4321", "First pet?", "Rex");
        assertTrue(activity.isFinishing());
        // StateForgot is 1, so onCreate must have added FLAG_SHOW_WHEN_LOCKED to the window flags.
        assertNotEquals(0, activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // A new LockActivity reads the stored password, so unlocking it with 4321 proves the save
        // reached the lock screen.
        LockActivity lock = LockActivityTest.lock();
        LockActivityTest.tap(lock, "4321");
        assertTrue(lock.isFinishing());

        // Built with no extras, the forgot screen still shows the saved question and accepts the
        // saved answer.
        ForgotPassActivity forgot = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
        assertEquals("First pet?", forgot.QuesLabel.getText().toString());
        forgot.AnsEditText.setText("Rex");
        forgot.SubmitBtn.performClick();
        assertEquals(ChangePassActivity.class.getName(),
                shadowOf(forgot).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        ChangePassActivity activity = submit(fromForgot(), "", "4321", "First pet?", "");
        assertEquals("All Fields Are Required !", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(preferences.contains("Password"));
    }

    @Test
    public void theCurrentPasswordIsAskedWhenOpenedFromTheApp() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePassActivity.class);
        // With no extras the old-password field counts, and any value other than the default is
        // refused.
        ChangePassActivity activity = submit(intent, "111111", "4321", "First pet?", "Rex");
        assertEquals("Wrong Password !", activity.ChangeLabel.getText().toString());
        assertFalse(preferences.contains("Password"));

        // The same intent with the default as the current password succeeds, and only then is 4321
        // stored.
        assertTrue(submit(intent, "123456", "4321", "First pet?", "Rex").isFinishing());
        assertEquals("4321", preferences.getString("Password", null));
    }

    @Test
    public void onlyFourOrSixDigitsAreSaved() {
        // 12345 has five digits, so it fails both alternatives of the format check; it gets that
        // far because SetPassFirst skips the current-password check.
        ChangePassActivity activity = submit(fromForgot(), "", "12345", "First pet?", "Rex");
        assertEquals("Password Must Be 4 Or 6 Digits !", activity.ChangeLabel.getText().toString());
        assertFalse(activity.isFinishing());
        assertFalse(preferences.contains("Password"));
    }
}

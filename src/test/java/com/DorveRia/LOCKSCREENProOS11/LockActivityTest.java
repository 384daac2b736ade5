/*
 * Exercises LockActivity's keypad under Robolectric: digits are entered by clicking key views
 * inside wrapperView, and the activity finishing counts as an unlock. The cases cover the default
 * six-digit password and a saved four-digit one with the outer dots hidden. Further cases cover a
 * wrong entry that toasts, vibrates and resets after two seconds of main-looper time, the delete
 * key, and the forgot control. The static helpers are shared with the other test classes, which
 * use them to check what the lock screen reads from preferences.
 */
package com.DorveRia.LOCKSCREENProOS11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    /**
     * Indexed by digit value: KEYS[3] is the id of the key for 3.
     */
    static final int[] KEYS = {R.id.btn_zero, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_four,
            R.id.btn_five, R.id.btn_six, R.id.btn_seven, R.id.btn_eight, R.id.btn_nine};

    static LockActivity lock() {
        return Robolectric.buildActivity(LockActivity.class).setup().get();
    }

    static void tap(LockActivity activity, String digits) {
        // digit - '0' turns a character into its index, for example '7' - '0' = 7; a non-digit
        // would fall outside 0..9 and throw.
        for (char digit : digits.toCharArray())
            activity.wrapperView.findViewById(KEYS[digit - '0']).performClick();
    }

    static int dotResource(LockActivity activity, int id) {
        // getCreatedFromResId tells which drawable the dot shows, checked or unchecked.
        return shadowOf(((ImageView) activity.wrapperView.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unlocksWithTheDefaultPassword() {
        LockActivity activity = lock();
        tap(activity, "12345");
        assertFalse(activity.isFinishing());
        // After five of six digits the fifth dot is filled and the lock screen stays open.
        assertEquals(R.drawable.ic_radio_button_checked, dotResource(activity, R.id.image_pass5));
        tap(activity, "6");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFourDigitPasswordShowsFourDotsAndUnlocks() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("Password", "4321").commit();
        LockActivity activity = lock();
        // With four digits saved, the first and sixth dots are hidden, which leaves four.
        assertEquals(View.INVISIBLE, activity.wrapperView.findViewById(R.id.image_pass1).getVisibility());
        assertEquals(View.INVISIBLE, activity.wrapperView.findViewById(R.id.image_pass6).getVisibility());
        tap(activity, "4321");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aWrongEntryIsRefusedThenStartsAgain() {
        LockActivity activity = lock();
        // Six wrong digits fill an entry of the default's length, so the refusal fires at once.
        tap(activity, "111111");
        assertFalse(activity.isFinishing());
        assertEquals("Wrong Password !", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator.class))
                .isVibrating());

        // Advancing the main looper two seconds runs the delayed reset, which clears the dots and
        // shows the keypad again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(R.drawable.ic_radio_button_unchecked, dotResource(activity, R.id.image_pass1));
        assertEquals(View.VISIBLE, activity.wrapperView.getVisibility());
        tap(activity, "123456");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteTakesBackTheLastDigit() {
        LockActivity activity = lock();
        tap(activity, "19");
        // Removes the 9, so the second dot goes back to unchecked and the next five digits
        // complete the default.
        activity.delete.performClick();
        assertEquals(R.drawable.ic_radio_button_unchecked, dotResource(activity, R.id.image_pass2));
        tap(activity, "23456");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theForgotWordOpensTheForgotScreenAboveTheLock() {
        LockActivity activity = lock();
        // done is the forgot control: it starts ForgotPassActivity with State 1 and closes the
        // lock screen.
        activity.done.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForgotPassActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("State", 0));
        assertTrue(activity.isFinishing());
    }
}

/*
 * Runs ChangeBGActivity under Robolectric. It checks that the list holds three backgrounds with
 * the first one marked by default, taps the second and checks that the mark moves to it. It then
 * builds LockActivity and checks that the lock screen draws that background, which shows the
 * choice reached the shared preferences.
 */
package com.DorveRia.LOCKSCREENProOS11;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeBGActivityTest {

    /**
     * Passing null as the view to reuse makes the adapter build a fresh cell, so each call reads
     * the saved choice again.
     */
    static int mark(ListAdapter adapter, int position, ChangeBGActivity activity) {
        return adapter.getView(position, null, activity.GL).findViewById(R.id.BGCheck).getVisibility();
    }

    @Test
    public void aTappedBackgroundIsSavedAndShownOnTheLockScreen() {
        ChangeBGActivity activity = Robolectric.buildActivity(ChangeBGActivity.class).setup().get();
        ListAdapter adapter = activity.GL.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("bg3", adapter.getItem(2));
        assertEquals(View.VISIBLE, mark(adapter, 0, activity));

        // Position 1 is the second cell; the lock-screen check below expects bg2 to be the one
        // saved.
        activity.GL.performItemClick(null, 1, 1);
        assertEquals(View.INVISIBLE, mark(adapter, 0, activity));
        assertEquals(View.VISIBLE, mark(adapter, 1, activity));

        LockActivity lock = LockActivityTest.lock();
        assertEquals(R.drawable.bg2, shadowOf(lock.RL.getBackground()).getCreatedFromResId());
    }
}

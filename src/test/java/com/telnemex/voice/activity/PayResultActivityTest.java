/*
 * Builds PayResultActivity from a state extra, 0 for success and 1 for failure as PayActivity
 * sends them, and checks which layout shows and where each button leads.
 */
package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PayResultActivityTest extends ScreenTestBase {

    private static PayResultActivity result(int state) {
        Intent intent = new Intent().putExtra("state", state);
        return Robolectric.buildActivity(PayResultActivity.class, intent).setup().get();
    }

    @Test
    public void successViewLeadsToMembershipOrHome() {
        PayResultActivity activity = result(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_layout_success).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.result_layout_fail).getVisibility());
        // The member button starts MemberActivity and finishes this screen.
        activity.findViewById(R.id.result_button_member).performClick();
        awaitStarted(MemberActivity.class);
        assertTrue(activity.isFinishing());

        // A fresh screen is built because the first one is already finishing.
        result(0).findViewById(R.id.result_button_main).performClick();
        Intent main = awaitStarted(MainActivity.class);
        // The home button clears the whole task, so Back can't return to the payment screens.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags());
    }

    @Test
    public void failureViewCloses() {
        PayResultActivity activity = result(1);
        assertEquals(View.GONE, activity.findViewById(R.id.result_layout_success).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.result_layout_fail).getVisibility());
        // The fail button only closes the screen; the test awaits no next screen.
        activity.findViewById(R.id.result_button_fail).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks that the login screen refuses a malformed phone number without a request, then signs in a
 * valid one. It expects the stored user to match Backend's record and the screen to hand over to
 * MainActivity and finish.
 */
package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;
import com.telnemex.voice.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends ScreenTestBase {

    @Test
    public void refusesABadPhoneThenSignsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.login_phone);
        phone.setText("23800000000");
        activity.findViewById(R.id.login_button).performClick();
        // The bad number is refused synchronously inside login(), so the toast is already there
        // without any waiting.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        phone.setText("13900000001");
        activity.findViewById(R.id.login_button).performClick();
        // Waits for the OkHttp reply to post its start of MainActivity back to the main thread.
        awaitStarted(MainActivity.class);
        UserInfo user = UserInfo.getUserInfoBean(app);
        assertEquals("13900000001", user.getPhone());
        // The test expects a freshly signed-in phone to come back with available 0.
        assertEquals(0, user.getAvailable());
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks where WelcomeActivity routes at start-up. With no stored user it goes to LoginActivity.
 * With a user Backend knows it goes to MainActivity after saving the refreshed user. It also goes
 * to LoginActivity when the server refuses the openId, answers with a non-JSON 502 page, or can't
 * be reached.
 */
package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.telnemex.voice.ScreenTestBase;
import com.telnemex.voice.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import stub.Backend;

public class WelcomeActivityTest extends ScreenTestBase {

    @Test
    public void withNoStoredUserOpensLogin() {
        // setup() would throw without the manifest's AppCompat theme.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        awaitStarted(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void knownUserIsSavedAndOpensMain() {
        JsonObject user = storeUser("13800000001");
        Backend.grantMembership(user.get("openId").getAsString(), Backend.now(86400 * 30));
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        awaitStarted(MainActivity.class);
        // Finishing happens after the result arrives, so it is awaited instead of asserted at
        // once.
        await(activity::isFinishing);
        assertEquals(1, UserInfo.getUserInfoBean(app).getAvailable());
    }

    @Test
    public void refusedSessionBadAnswerOrNoServerOpensLogin() throws Exception {
        UserInfo stranger = new UserInfo();
        // Backend never issued this openId, so the openid path answers with code 401, which shows
        // as the expired-session toast.
        stranger.setOpenId("unknown");
        UserInfo.setUserInfoBean(app, stranger);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        awaitStarted(LoginActivity.class);
        assertEquals("登录已过期，请重新登录", awaitToast());

        // From here on every path answers 502 with HTML, which the screen can't read as a user.
        Backend.outage("<html>502 Bad Gateway</html>");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        awaitStarted(LoginActivity.class);

        // With the server stopped the connection fails outright; start in finally brings it back
        // with its users and orders cleared for later tests.
        Backend.stop();
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            awaitStarted(LoginActivity.class);
            assertEquals("未连接到服务器，请检查网络环境", awaitToast());
        } finally {
            Backend.start();
        }
    }
}

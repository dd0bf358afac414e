/*
 * Verifies that InviteActivity shows the stored user's code. It then checks that the chat button
 * hands WeChat a chat-scene request whose web page link ends with the code, and that the Moments
 * button sends a timeline-scene request. The Config applies the WeChatInstalled shadow, so the
 * real OpenSDK runs against the fake WeChat package.
 */
package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;
import com.telnemex.voice.WeChatInstalled;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@Config(shadows = WeChatInstalled.class, instrumentedPackages = WeChatInstalled.FACTORY)
public class InviteActivityTest extends ScreenTestBase {

    /**
     * The SDK delivers a request by starting a WeChat activity. Its extras are rebuilt into a
     * SendMessageToWX.Req so the scene and message can be inspected.
     */
    private SendMessageToWX.Req shared(InviteActivity activity, int button) {
        activity.findViewById(button).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return new SendMessageToWX.Req(intent.getExtras());
    }

    @Test
    public void sharesTheInvitePageToAChatAndToMoments() {
        // Stored first because InviteActivity reads the code in onCreate.
        String fcode = storeUser("13800000003").get("fcode").getAsString();
        // Installed before the screen is built, so the SDK finds WeChat when a button is clicked.
        WeChatInstalled.install(app);
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        assertEquals("邀请码 " + fcode, ((TextView) activity.findViewById(R.id.invite_code)).getText().toString());

        SendMessageToWX.Req chat = shared(activity, R.id.invite_session);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertTrue(((WXWebpageObject) chat.message.mediaObject).webpageUrl.endsWith("fcode=" + fcode));

        SendMessageToWX.Req moments = shared(activity, R.id.invite_timeline);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
    }
}

/*
 * Shows the stored user's invite code and offers two buttons that share the same web page through
 * WeChatShareUtils, one to a chat and one to Moments. The link is INVITE_URL with the code
 * appended. The title, description and thumbnail are built once in onCreate and captured by both
 * listeners. The code comes from UserInfo, so a user must be stored before this screen opens.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnemex.voice.R;
import com.telnemex.voice.model.UserInfo;
import com.telnemex.voice.utils.WeChatShareUtils;

/**
 * 邀请好友，通过微信分享邀请页
 */
public class InviteActivity extends AppCompatActivity {

    // 与 PayActivity 相同的微信 AppId
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    /**
     * The code is appended as is after the trailing query key, so code ab12 gives a link ending in
     * fcode=ab12.
     */
    private static final String INVITE_URL = "https://www.vendor.example/invite?fcode=";

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        String fcode = UserInfo.getUserInfoBean(this).getFcode();
        TextView code = findViewById(R.id.invite_code);
        code.setText("邀请码 " + fcode);
        String url = INVITE_URL + fcode;
        String title = getString(R.string.invite_title);
        // The description string resource takes the invite code as its format argument.
        String description = getString(R.string.invite_description, fcode);
        // Decoded once and reused by both share buttons.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        findViewById(R.id.invite_session).setOnClickListener(view ->
                WeChatShareUtils.shareWebpageToSession(this, WX_APP_ID, url, title, description, thumb));
        findViewById(R.id.invite_timeline).setOnClickListener(view ->
                WeChatShareUtils.shareWebpageToTimeline(this, WX_APP_ID, url, title, description, thumb));
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}

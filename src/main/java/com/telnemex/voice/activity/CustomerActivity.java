/*
 * Reuses HelpActivity's onCreate and back button, and only swaps the layout through the layout()
 * hook, so the contact page is a static text screen.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;

import com.telnemex.voice.R;

/**
 * 联系我们，与使用帮助同样是一页文字
 */
public class CustomerActivity extends HelpActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int layout() {
        return R.layout.activity_customer;
    }
}

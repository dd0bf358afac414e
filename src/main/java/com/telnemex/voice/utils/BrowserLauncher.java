/*
 * Hands the URL to whatever activity handles ACTION_VIEW for it; if no such activity exists,
 * startActivity throws ActivityNotFoundException.
 */
package com.telnemex.voice.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 用浏览器打开网页
 */
public class BrowserLauncher {

    public static void open(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

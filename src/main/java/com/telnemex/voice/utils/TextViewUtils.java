/*
 * Sets a TextView's text, passing an empty string whenever the given text is null or empty.
 */
package com.telnemex.voice.utils;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 设置textview
 */
public class TextViewUtils {

    public static void setTextOrEmpty(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }
}

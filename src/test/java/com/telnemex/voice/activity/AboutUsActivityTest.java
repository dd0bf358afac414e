/*
 * Checks the About screen's version label, and that each of its two rows starts PrivacyActivity
 * with an intent that makes the page's WebView load the expected document.
 */
package com.telnemex.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnemex.voice.R;
import com.telnemex.voice.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutUsActivityTest extends ScreenTestBase {

    /**
     * Clicks the row, waits for the PrivacyActivity intent, builds the activity from it and
     * returns the URL its WebView loaded last. The assertion thus covers both the extra
     * AboutUsActivity passes and how PrivacyActivity maps it to a document.
     */
    private String pageOpenedBy(AboutUsActivity about, int row) {
        about.findViewById(row).performClick();
        Intent intent = awaitStarted(PrivacyActivity.class);
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.privacy_webview)).getLastLoadedUrl();
    }

    @Test
    public void showsTheVersionAndOpensServiceAndPrivacyPages() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Expects the build's versionName to be 1.0, so changing the version in the build breaks
        // this line.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals("http://docs.vendor.example/service", pageOpenedBy(about, R.id.about_service));
        assertEquals("http://docs.vendor.example/privacy", pageOpenedBy(about, R.id.about_privacy));
    }
}

/*
 * Shows either the service terms or the privacy policy in a WebView. The choice comes from an int
 * extra that start() puts in the launching intent, and onCreate sets the layout before loading the
 * page.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.telnemex.voice.R;

public class PrivacyActivity extends AppCompatActivity {

  /**
   * @param privacy 1: service 页面，其他值: privacy 页面
   */
  public static void start(Context context, int privacy) {

    Intent intent = new Intent(context, PrivacyActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("privacy", privacy);
    context.startActivity(intent);
  }

  /**
   * 通过WebView加载相应内容
   */
  private void loadWebPage() {

    // The default of 1 means a missing extra shows the service page. Any value other than 1 shows
    // the privacy page.
    int privacy = getIntent().getIntExtra("privacy", 1);

    WebView webView = findViewById(R.id.privacy_webview);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
    // another app.
    webView.setWebViewClient(new WebViewClient());

    if (privacy == 1) {
      webView.loadUrl("http://docs.vendor.example/service");
    }
    else {
      webView.loadUrl("http://docs.vendor.example/privacy");
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_privacy);

    loadWebPage();

  }

}

/*
 * Shows the installed version name and two rows that open PrivacyActivity, passing 1 for the
 * service agreement row and 2 for the privacy policy row. A back button finishes the screen. The
 * version comes from the package manager's record of this app, so it always matches the installed
 * build.
 */
package com.telnemex.voice.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.telnemex.voice.R;

/**
 * 关于我们：版本号、服务协议与隐私政策
 */
public class AboutUsActivity extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 当前版本名，即 manifest 中的 versionName
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager has no record of this package, an empty name comes back, and
            // onCreate then shows the prefix alone.
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        TextView version = findViewById(R.id.about_version);
        version.setText("版本 " + getVersionName(this));
        // The int picks which document PrivacyActivity loads; AboutUsActivityTest checks that 1
        // and 2 lead to the service and privacy pages.
        findViewById(R.id.about_service).setOnClickListener(view -> PrivacyActivity.start(this, 1));
        findViewById(R.id.about_privacy).setOnClickListener(view -> PrivacyActivity.start(this, 2));
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}

/*
 * Test support that lets the real WeChat OpenSDK run as if WeChat were installed. install
 * registers a package under WeChat's package name, with a signature and the metadata keys the SDK
 * reads. The shadowed createWXAPI forwards to the three-argument form with false. Tests install
 * the package before building a screen that shares, and enable the shadow through the Config named
 * in the class comment.
 */
package com.telnemex.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A WeChat app for the real WeChat SDK to hand requests to. The app's createWXAPI(ctx, id) checks
 * WeChat's signing certificate; this shadow skips only that check. Use with
 * {@code @Config(shadows = WeChatInstalled.class, instrumentedPackages = WeChatInstalled.FACTORY)}.
 */
@Implements(WXAPIFactory.class)
public class WeChatInstalled {

    /**
     * Listed in instrumentedPackages so that Robolectric instruments the factory class and this
     * shadow takes effect.
     */
    public static final String FACTORY = "com.tencent.mm.opensdk.openapi.WXAPIFactory";

    @Implementation
    public static IWXAPI createWXAPI(Context context, String appId) {
        // This reaches the real three-argument method, which this class does not shadow.
        return WXAPIFactory.createWXAPI(context, appId, false);
    }

    public static void install(Application app) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[] {new Signature("0102")};
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // Advertises the same OpenSDK level that the linked SDK reports as its own Build.SDK_INT.
        weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", Build.SDK_INT);
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        // Must run before the screen sends its first request. InviteActivityTest calls it after
        // storing the user and before building the activity.
        shadowOf(app.getPackageManager()).installPackage(weChat);
    }
}

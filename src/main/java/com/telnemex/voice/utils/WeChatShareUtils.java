/*
 * Shares a web page link with a title, description and thumbnail through the WeChat open SDK,
 * either to a chat or to Moments. Both methods build the same request and differ only in the
 * scene. Each first checks that WeChat is installed, and if it is not, shows a toast and returns
 * without sending.
 */
package com.telnemex.voice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareUtils {

    public static void shareWebpageToSession(Context context, String weChatAppId, String url,
        String title, String description, Bitmap thumbImage) {
        // A new API object is created on each call from the given app id; nothing is kept between
        // shares.
        IWXAPI api = WXAPIFactory.createWXAPI(context, weChatAppId);
        boolean weChatAppInstalled = api.isWXAppInstalled();
        if (!weChatAppInstalled) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumbImage);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every share from either method uses this same transaction tag.
        req.transaction = "webpage";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public static void shareWebpageToTimeline(Context context, String weChatAppId, String url,
        String title, String description, Bitmap thumbImage) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, weChatAppId);
        boolean weChatAppInstalled = api.isWXAppInstalled();
        if (!weChatAppInstalled) {
            Toast.makeText(context, "您还没有安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(thumbImage);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage";
        req.message = msg;
        // Timeline posts to Moments, whereas the Session scene in the method above sends to a
        // chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

}

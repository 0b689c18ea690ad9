package com.umeng.share;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;

/**
 * Stand-in for the share helper that sits in the Umeng share namespace (com.umeng.share) and ships
 * with no registry package. It builds a web card (title, picture, text, link) and hands it to
 * Umeng's ShareAction: openShare opens the share board, share and shareToPlatform share to one
 * platform; the WeChat shares go to the served WeChat SDK when WeChat is installed. The result is
 * shown as a toast.
 */
public class ShareUtils {

    private static HashMap<String, String> sKeys = new HashMap<>();

    /** Keeps the platform keys (as MyPreferences.getKeys gives them) for the WeChat shares. */
    public static void initShareKey(Context context, HashMap<String, String> keys) {
        if (keys != null) {
            sKeys = keys;
        }
    }

    public static boolean isWeiXinAvailable(Context context) {
        return UMShareAPI.isClientInstalled(context, SHARE_MEDIA.WEIXIN);
    }

    public static void openShare(Activity activity, String title, String imageUrl, String content, String url) {
        board(activity, web(title, new UMImage(activity, imageUrl), content, url));
    }

    public static void openShare(Activity activity, String title, int imageRes, String content, String url) {
        board(activity, web(title, new UMImage(activity, imageRes), content, url));
    }

    public static void share(Activity activity, String title, String imageUrl, String content, String url, SHARE_MEDIA platform) {
        shareToPlatform(activity, title, content, url, new UMImage(activity, imageUrl), platform);
    }

    public static void share(Activity activity, String title, int imageRes, String content, String url, SHARE_MEDIA platform) {
        shareToPlatform(activity, title, content, url, new UMImage(activity, imageRes), platform);
    }

    public static void shareToPlatform(Activity activity, String title, String content, String url, UMImage image, SHARE_MEDIA platform) {
        new ShareAction(activity).setPlatform(platform).withMedia(web(title, image, content, url))
                .setCallback(listener(activity)).share();
    }

    public static void openWeChatShare(Activity activity, String title, String imageUrl, String content, String url) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        sendToWeChat(activity, page, title, content);
    }

    /** Shares a WeChat mini program card; miniprogramType is WeChat's (0 release, 1 test, 2 preview). */
    public static void openWeChatMiniShare(int miniprogramType, Activity activity, String title, String imageUrl,
                                           String content, String url, String path) {
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.webpageUrl = url;
        mini.miniprogramType = miniprogramType;
        mini.path = path;
        sendToWeChat(activity, mini, title, content);
    }

    private static void sendToWeChat(Activity activity, WXMediaMessage.IMediaObject object, String title, String content) {
        if (!isWeiXinAvailable(activity)) {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        WXMediaMessage message = new WXMediaMessage(object);
        message.title = title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        IWXAPI api = WXAPIFactory.createWXAPI(activity, sKeys.get("wechatAppId"));
        if (!api.sendReq(req)) {
            Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    private static UMWeb web(String title, UMImage image, String content, String url) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        web.setDescription(content);
        return web;
    }

    private static void board(Activity activity, UMWeb web) {
        new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.SMS)
                .withMedia(web).setCallback(listener(activity)).open();
    }

    private static UMShareListener listener(final Context context) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        };
    }
}

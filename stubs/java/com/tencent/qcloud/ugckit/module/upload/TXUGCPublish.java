package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Stand-in for UGCKit's TXUGCPublish (com.tencent.qcloud.ugckit), never published. Tencent's video
 * cloud is not rebuilt: the clip stays on the device. A publish completes, after the caller has set
 * its listener: with a signature and a clip file that exists, with retCode 0, the clip's and the
 * cover's file addresses and a video id made from the signature; otherwise with ERR_NO_SERVICE.
 */
public class TXUGCPublish {

    public static final int ERR_NO_SERVICE = -1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;
    private Runnable pending;

    public TXUGCPublish(Context context) {
    }

    public TXUGCPublish(Context context, String userId) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    public int publishVideo(final TXUGCPublishTypeDef.TXPublishParam param) {
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                    if (param.signature != null && !param.signature.isEmpty() && param.videoPath != null
                            && new File(param.videoPath).isFile()) {
                        result.retCode = 0;
                        result.videoId = "VOD-" + param.signature;
                        result.videoURL = Uri.fromFile(new File(param.videoPath)).toString();
                        result.coverURL = param.coverPath == null ? "" : Uri.fromFile(new File(param.coverPath)).toString();
                    } else {
                        result.retCode = ERR_NO_SERVICE;
                        result.descMsg = "视频上传服务不可用";
                    }
                    listener.onPublishComplete(result);
                }
            }
        };
        handler.post(pending);
        return 0;
    }

    public void canclePublish() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}

package com.tencent.qcloud.ugckit.module.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for UGCKit's TXUGCPublish (com.tencent.qcloud.ugckit), never published. Uploading to
 * Tencent's video cloud is not rebuilt: a publish completes, after the caller has set its listener,
 * with retCode ERR_NO_SERVICE and no video.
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

    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                if (listener != null) {
                    TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
                    result.retCode = ERR_NO_SERVICE;
                    result.descMsg = "视频上传服务不可用";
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

package com.tencent.ugc;

import android.graphics.Bitmap;

/** Stand-in for the LiteAV UGC SDK's editor (com.tencent.ugc), not served: its thumbnail listener. */
public class TXVideoEditer {

    public interface TXThumbnailListener {
        void onThumbnail(int index, long timeMs, Bitmap bitmap);
    }
}

package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's image (com.umeng.socialize), not served: an image to share, given as a
 * URL or a drawable resource.
 */
public class UMImage {

    private final String url;
    private final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public int getResId() {
        return resId;
    }
}

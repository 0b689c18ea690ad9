/*
 * One image-loader switch rule: when allMatchAppInfos matches the device, ImageFrameHandler stores
 * imageLoaderFrame in preferences for the next initImageFrame call.
 */
package com.raltelin.library.hot.entity;

import java.io.Serializable;

/**
 * 切换图片框架
 */

public class SwitchImageLoaderFrame implements Serializable {
    private AllMatchAppInfos allMatchAppInfos;
    /**
     * Read as a name. Only "imageLoad" and "glide" select a specific loader in initImageFrame, and
     * an empty value makes the handler move on to the next rule.
     */
    private String imageLoaderFrame;

    public AllMatchAppInfos getAllMatchAppInfos() {
        return allMatchAppInfos;
    }

    public String getImageLoaderFrame() {
        return imageLoaderFrame;
    }

    public void setAllMatchAppInfos(AllMatchAppInfos allMatchAppInfos) {
        this.allMatchAppInfos = allMatchAppInfos;
    }

    public void setImageLoaderFrame(String imageLoaderFrame) {
        this.imageLoaderFrame = imageLoaderFrame;
    }

    @Override
    public String toString() {
        return "SwitchImageLoaderFrame{" +
                "allMatchAppInfos=" + allMatchAppInfos +
                ", imageLoaderFrame='" + imageLoaderFrame + '\'' +
                '}';
    }
}

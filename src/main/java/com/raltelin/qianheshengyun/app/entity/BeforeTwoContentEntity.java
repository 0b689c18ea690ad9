/*
 * Serializable holder for a past broadcast item: begin time, product code, main picture, product
 * name and playback url, all strings with getter and setter pairs.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class BeforeTwoContentEntity implements Serializable {
    private static final long serialVersionUID = 8739896482768846972L;
    /**
     * beginTime is a plain string; nothing here parses or checks its format, so ordering items by
     * time needs the caller to parse it first.
     */
    private String beginTime;
    private String productCode;
    private String productMainPic;
    private String productName;
    private String playbackUrl;

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductMainPic() {
        return productMainPic;
    }

    public void setProductMainPic(String productMainPic) {
        this.productMainPic = productMainPic;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPlaybackUrl() {
        return playbackUrl;
    }

    public void setPlaybackUrl(String playbackUrl) {
        this.playbackUrl = playbackUrl;
    }
}

/*
 * Request parameters for the ad list: a BaseRequest subclass adding two string fields,
 * showLocation and channels, which are read and written through plain getters and setters with no
 * checks.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 广告列表
 */

public class AdRequestEntity extends BaseRequest {
    private String showLocation;
    private String channels;

    public String getShowLocation() {
        return showLocation;
    }

    public void setShowLocation(String showLocation) {
        this.showLocation = showLocation;
    }

    public String getChannels() {
        return channels;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

}

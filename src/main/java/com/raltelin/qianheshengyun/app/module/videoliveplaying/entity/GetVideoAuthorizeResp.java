/*
 * Response carrying one string flag for whether authorization is granted, read and written through
 * its getter and setter.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

import com.raltelin.library.common.entity.BaseResponse;

public class GetVideoAuthorizeResp extends BaseResponse {
    private String isAuthorize;     //是否授权

    public String getIsAuthorize() {
        return isAuthorize;
    }

    public void setIsAuthorize(String isAuthorize) {
        this.isAuthorize = isAuthorize;
    }
}

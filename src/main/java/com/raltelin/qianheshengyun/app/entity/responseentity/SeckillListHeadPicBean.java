/*
 * Describes one header carousel picture of the seckill list with an image URL, a forward URL and a
 * skip type, all private Strings with getters and setters. It extends BaseResponse, so each
 * picture also carries whatever fields that base class defines.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

/**
 * 秒杀列表页头部轮播图对象
 */

public class SeckillListHeadPicBean extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 3751912151015023476L;

    private String forwardUrl;

    private String imgUrl;

    private String skipType;

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }
}

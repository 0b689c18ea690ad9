/*
 * Request parameters for fetching a page of smart videos, with an int flag for random order.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 智能视频请求
 */
public class SmartVideoRequest extends BaseRequest {
    private int isRandom;   //是否随机
    /**
     * The page number is 0 until it is set.
     */
    private int page;

    public int getIsRandom() {
        return isRandom;
    }

    public void setIsRandom(int isRandom) {
        this.isRandom = isRandom;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

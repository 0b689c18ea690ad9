package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

/**
 * A product shown on a live room's card in the room list.
 */
public class LiveProduct {

    /**
     * No getter for productCode; only the price and picture can be read.
     */
    private String productCode;
    private String sellPrice;
    private String mainpicUrl;

    public String getSellPrice() {
        return sellPrice;
    }

    public String getMainpicUrl() {
        return mainpicUrl;
    }
}

package com.tencent.qcloud.xiaozhibo.audience.entity;

import java.util.List;

/**
 * One product of a live room's product list (ApiForGetLiveRoomProdList); stockNum holds the
 * stock wording the server shows ("有货" when in stock).
 */
public class LivePlayingProduct {

    private String productCode;
    private String productName;
    private String mainpicUrl;
    /**
     * Prices stay strings as received; nothing here parses or compares them.
     */
    private String sellPrice;
    private String markPrice;
    private String stockNum;
    /**
     * Null when never set, so readers check before iterating.
     */
    private List<String> tagList;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getMainpicUrl() {
        return mainpicUrl;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public String getMarkPrice() {
        return markPrice;
    }

    public String getStockNum() {
        return stockNum;
    }

    public List<String> getTagList() {
        return tagList;
    }
}

package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

/**
 * A product shown with a buyer show.
 */
public class EvaProductEntity {
    private String productCode;
    private String productName;
    private String mainpicUrl;
    private String sellPrice;
    private String markPrice;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getMainpicUrl() {
        return mainpicUrl;
    }

    public void setMainpicUrl(String mainpicUrl) {
        this.mainpicUrl = mainpicUrl;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getMarkPrice() {
        return markPrice;
    }

    public void setMarkPrice(String markPrice) {
        this.markPrice = markPrice;
    }
}

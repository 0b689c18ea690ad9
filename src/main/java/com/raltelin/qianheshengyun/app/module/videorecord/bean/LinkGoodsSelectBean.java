package com.raltelin.qianheshengyun.app.module.videorecord.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 短视频关联的商品
 */
public class LinkGoodsSelectBean implements Serializable {

    /**
     * Serializable so the goods can travel in an Intent or Bundle; the list set for tagList must
     * be serializable too.
     */
    private String productCode;
    private String productName;
    private String imgUrl;
    /**
     * Two prices, both as text; which one a view shows is up to its caller.
     */
    private String currentPrice;
    private String skuPrice;
    private List<String> tagList;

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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}

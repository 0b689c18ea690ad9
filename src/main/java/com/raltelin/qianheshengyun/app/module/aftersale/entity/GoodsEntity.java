package com.raltelin.qianheshengyun.app.module.aftersale.entity;

import com.raltelin.qianheshengyun.app.entity.OrderGoodsProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One goods row of an after-sale detail: name, picture, price and its spec pairs.
 */
public class GoodsEntity implements Serializable {
    private String goodsName;
    private String picUrl;
    /**
     * Kept as the string set here; nothing in this class parses or formats it.
     */
    private String price;
    /**
     * Null until a list is set.
     */
    private List<OrderGoodsProperty> standardAndStyleList;

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<OrderGoodsProperty> getStandardAndStyleList() {
        return standardAndStyleList;
    }

    public void setStandardAndStyleList(List<OrderGoodsProperty> standardAndStyleList) {
        this.standardAndStyleList = standardAndStyleList;
    }
}

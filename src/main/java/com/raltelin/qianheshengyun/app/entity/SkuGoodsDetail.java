/*
 * Holds one SKU's buy status, limits, price, code, key value, picture and ActivitySell list in
 * public fields. Because it is Serializable, a non-empty activityInfo can only be serialized if
 * its ActivitySell elements are serializable.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

//商品属性实体，用于重新拼装各规格历史商品属性
public class SkuGoodsDetail implements Serializable{

    private static final long serialVersionUID = 5672856085295445868L;

    public String buyStatus;
    /**
     * 限购数量
     */
    public String limitBuy;
    public List<ActivitySell> activityInfo;
    /**
     * showLimitNum and limitStock are ints that default to 0, while limitBuy and skuMaxBuy are
     * Strings that stay null until set.
     */
    public int showLimitNum;
    public String sellPrice;
    public String skuCode;
    public String keyValue;
    public String skuPic;
    public String skuMaxBuy;
    public int limitStock;

    @Override
    public String toString() {
        return "SkuGoodsDetail{" +
                "sellPrice='" + sellPrice + '\'' +
                ", skuMaxBuy='" + skuMaxBuy + '\'' +
                ", keyValue='" + keyValue + '\'' +
                ", skuCode='" + skuCode + '\'' +
                ", showLimitNum=" + showLimitNum +
                ", activityInfo=" + activityInfo +
                ", limitBuy='" + limitBuy + '\'' +
                ", limitStock=" + limitStock +
                ", buyStatus='" + buyStatus + '\'' +
                ", skuPic='" + skuPic + '\'' +
                '}';
    }
}

/*
 * Carries the amount payable and the list of goods codes together in one serializable request
 * object, and toString prints the goods list before the amount.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/** 类描述 :还可用优惠券，中间实体，用于存储所有商品的productCode，用于后台查询对应的优惠券*/
public class RequestusableCouponsEntity implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Kept as an unrounded double, so toString shows it in default double formatting, for example
     * 12.5 or 12.0.
     */
    private double shouldPay;
    private List<SkuCodeEntity> goods;
    
    
    public double getShouldPay() {
        return shouldPay;
    }
    public void setShouldPay(double shouldPay) {
        this.shouldPay = shouldPay;
    }
    public List<SkuCodeEntity> getGoods() {
        return goods;
    }
    public void setGoods(List<SkuCodeEntity> goods) {
        this.goods = goods;
    }
    
    
    
    @Override
    public String toString() {
        return "RequestusableCouponsEntity [goods=" + goods + ", shouldPay=" + shouldPay + "]";
    }
    
}

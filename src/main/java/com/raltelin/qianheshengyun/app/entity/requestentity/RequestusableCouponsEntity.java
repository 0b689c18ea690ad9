/*
 * Request parameters for the usable-coupons query: the amount payable and the SKU list of the
 * goods, each with plain accessors, serialized together with the BaseRequest fields.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.qianheshengyun.app.entity.SkuCodeEntity;

import java.io.Serializable;
import java.util.List;

/** 
 *可用优惠券接口参数实体对象类 
 */
public class RequestusableCouponsEntity extends BaseRequest implements Serializable {

    private static final long serialVersionUID = -4910895454710194802L;
    //应付金额
    private double shouldPay;
    //sku编号 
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
        // Prints goods before shouldPay; the list shows each SkuCodeEntity through its own
        // toString, and a null list prints as null.
        return "RequestusableCouponsEntity [goods=" + goods + ", shouldPay=" + shouldPay + "]";
    }

}

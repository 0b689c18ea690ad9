package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 下单、算价、查券时提交的一个 sku：编号、数量及购买方式
 */
public class SkuCodeEntity implements Serializable {

    public String sku_code;
    public String sku_name;
    /**
     * sku_num is a string here but an int in SkuGoodsInfoEntity; convert it when building one from
     * the other.
     */
    public String sku_num;
    public String product_code;
    public String area_code;
    /**
     * 是否原价购买
     */
    public String flg;
    /**
     * "1" 为正常购买
     */
    public String isPurchase;
    public String integralDetailId;
    public String isNCSpecial;
    public String dlrCharge;
    public String tgzShowCode;
    public String tgzUserCode;

    /**
     * Prints only the code, count and product code.
     */
    @Override
    public String toString() {
        return "SkuCodeEntity{" +
                "sku_code='" + sku_code + '\'' +
                ", sku_num='" + sku_num + '\'' +
                ", product_code='" + product_code + '\'' +
                '}';
    }
}

/*
 * Serializable goods line for the special one-item purchase, with no BaseRequest parent; sku_num
 * is an int and is 0 until set.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import java.io.Serializable;

/**
 * 购买一元特价商品types为1时候使用
 */
public class GoodsInfoForBuyOne implements Serializable

{
    public int sku_num;//购买数量默认是1
    public String buyOneChooseFlag;//是否阿里的一元商品
    public String product_code;//类型商品编号
    public String sku_code;//类型商品SKU编号

    /**
     * Prints all four fields without quotes, so a null code shows as null.
     */
    @Override public String toString() {
        return "GoodsInfoForBuyOne{" + "sku_num=" + sku_num + ", buyOneChooseFlag=" + buyOneChooseFlag + ", product_code=" + product_code + ", sku_code="
                + sku_code + '}';
    }
}

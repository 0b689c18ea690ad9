/*
 * Serializable data holder with public fields and no methods, all strings except a boxed Integer
 * count and two double prices. GroupBuyingDetailsResponse carries one instance in its argoInfo
 * field.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying.entity;

import java.io.Serializable;

public class ArgoInfoForCollage implements Serializable{

    public String head_id;
    public String group_id;
    public String product_type;
    public String product_first;

    public String product_second;
    public String product_third;
    public String desc;
    public String promo_type;


    public String product_id;
    public String sku_coding;
    public String product_style;
    public String product_color;
    /**
     * Boxed Integer, so it stays null rather than 0 until something assigns it.
     */
    public Integer product_num;
    /**
     * Both prices are primitive doubles and default to 0.0 when unset.
     */
    public double product_price;
    public double order_price;
}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable product row in a list: name, image URL, count, label, price, code and classify tag,
 * all as strings, plus a list of OrderGoodsProperty entries. The class has no accessors, so fields
 * are read and written directly.
 */
public class ProductListResult implements Serializable {


    private static final long serialVersionUID = 2982651879589446187L;
    /**
     * 商品名
     */
    public String product_name;

    /**
     * 商品图片地址
     * **/
    public String mainpic_url;

    /**
     * 数量
     */
    public String product_number;

    /**
     * 标签flag
     * **/
    public String labelsPic;

    /**
     * 销售价
     * **/
    public String sell_price;

    /**
     * 商品code
     */
    public String product_code;

    /**
     * 0：无，1：直播间tag，2：清单tag
     */
    public String proClassifyTag;

    /**
     * May be null until assigned, since no default list is created.
     */
    public List<OrderGoodsProperty> standardAndStyleList;
}

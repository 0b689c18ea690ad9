/*
 * Serializable holder of the goods or order fields that the service screen turns into a product
 * card.
 */
package com.raltelin.qianheshengyun.app.module.person.cilentservice;

import java.io.Serializable;

public class GoodsOrOderGoodsData implements Serializable{
    //商品名称、图片、价格、查看地址
    public String goodsId;//用于查看商品
    public String productName;
    public String price;
    public String productPic;

    public String orderId;//查看订单需要
}

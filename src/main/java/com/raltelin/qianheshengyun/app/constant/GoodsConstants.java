package com.raltelin.qianheshengyun.app.constant;

/**
 * 商品相关属性常量
 */
public class GoodsConstants {

    //商品可以购买
    public static final String ABLE="1";
    //商品不能购买
    public static final String UNABLE="0";



}

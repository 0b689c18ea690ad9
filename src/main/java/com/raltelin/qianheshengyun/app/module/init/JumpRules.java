/*
 * A serializable value object that tells the app where to navigate: an int type taken from the
 * constants below, a string value whose meaning depends on that type, and a from tag naming the
 * source. JumpRulesTransformUtils fills its public, mutable fields directly.
 */
package com.raltelin.qianheshengyun.app.module.init;

import java.io.Serializable;

public class JumpRules implements Serializable {

    private static final long serialVersionUID = 1946733960582104061L;


    /**
     * Holds one of the int constants below; it stays at its default 0, which matches no constant,
     * when a converter finds no mapping.
     */
    public int type;


    public static final int WAP_TYPE = 1;
    public static final int PRODUCT_TYPE = 2;
    public static final int SEARCH_KEY_TYPE = 3;
    public static final int SEARCH_SORT_TYPE = 4;
    public static final int HOME_TYPE = 5;
    public static final int COUPON_TYPE = 6;
    public static final int WGS_TYPE = 7;
    public static final int ORDER_TYPE = 8;
    public static final int TV_TYPE = 9;

    /**
     * 售后详情
     */
    public static final int AFTERSALE_DETAILS = 10;

    /**
     * 物流信息
     */
    public static final int LOGISTICS_INFO = 11;

    /**
     * 通知列表信息
     */
    public static final int MSG_LIST_INFO = 12;

    /**
     * 秒杀列表信息
     */
    public static final int SECKILL_LIST_INFO = 13;
    
    /**
     * 商品收藏夹
     */
    public static final int COLLECTION_PAGE = 14;
    
    /**
     * 进入订单详情页
     */
    public static final int ORDER_DETAIL = 15;
    
    //页面值
    public static final String CLASSIFY_VALUE = "1";
    /**
     * Used as value together with HOME_TYPE; the action converter sends HOME_VALUE or
     * USERCENTER_VALUE.
     */
    public static final String SHOPINGCAR_VALUE = "2";
    public static final String USERCENTER_VALUE = "3";
    public static final String HOME_VALUE = "0";

    public String value;

    /**
     * Source tag that each converter sets from GlobalValue.
     */
    public String from;

    @Override
    public String toString() {
        return "JumpRules [type=" + type + ", value=" + value + ", from=" + from + "]";
    }

}

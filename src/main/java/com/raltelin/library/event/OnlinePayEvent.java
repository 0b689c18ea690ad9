/*
 * String keys for opening the payment list from the order list or order details, and for launching
 * online payment.
 */
package com.raltelin.library.event;

public class OnlinePayEvent {
    /**
     * 打开列表侧支付
     */
    public static final String ORDER_LIST_OPEN_PAY_LIST = "ORDER_LIST_OPEN_PAY_LIST";

    /**
     * 打开订单详情侧支付
     */
    public static final String ORDER_DETAILS_OPEN_PAY_LIST = "ORDER_DETAILS_OPEN_PAY_LIST";

    /**
     * 调起在线支付
     */
    public static final String STIR_UP_ONLINE = "STIR_UP_ONLINE";
}

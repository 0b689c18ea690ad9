package com.raltelin.library.event;

/**
 * <b>Description: 优惠券管理器Event</b><br/>
 */
public class CouponEvent {
    /**
     * 打开我的优惠券模块
     */
    public static final String TO_MY_COUPON = "TO_MY_COUPON";

    /**
     * 用于订单确认页，选择优惠券时用
     */
    public static final String TO_USE_COUPON_FOR_RESULT = "TO_USE_COUPON_FOR_RESULT";

    /**
     * 打开我的积分
     */
    public static final String TO_MY_JI_FEN = "TO_MY_JI_FEN";
}

package com.raltelin.library.common.entity;


/**
 * 兑换优惠券：优惠券码
 */
public class ExchangeCouponRequestEntity extends BaseRequest {

    /**
     * The only field in api_input. The key and token travel in the transient fields of
     * BaseRequest.
     */
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}

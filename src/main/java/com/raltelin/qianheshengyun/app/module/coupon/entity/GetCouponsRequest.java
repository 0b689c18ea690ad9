package com.raltelin.qianheshengyun.app.module.coupon.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of ApiGetCoupons: claim the coupon type couponTypeCode for the activity uid.
 */
public class GetCouponsRequest extends BaseRequest {
    /**
     * Both fields stay null unless they are set before the request is sent.
     */
    private String uid;
    private String couponTypeCode;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCouponTypeCode(String couponTypeCode) {
        this.couponTypeCode = couponTypeCode;
    }
}

/*
 * Response model for a coupon query: a list of CouponInfoEntity items plus an int pagination
 * value, on top of BaseResponse. It is Serializable so it can travel wherever Java serialization
 * is used.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.CouponInfoEntity;

import java.io.Serializable;
import java.util.List;

public class CouponEntity extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -1188511595867025642L;
    private List<CouponInfoEntity> couponInfoList;
    /**
     * Kept exactly as received; no method here derives it or checks it against the list.
     */
    private int pagination;

    public int getPagination() {
        return pagination;
    }

    public void setPagination(int pagination) {
        this.pagination = pagination;
    }


    public List<CouponInfoEntity> getCouponInfoList() {
        return couponInfoList;
    }

    public void setCouponInfoList(List<CouponInfoEntity> couponInfoList) {
        this.couponInfoList = couponInfoList;
    }

    @Override
    public String toString() {
        return "CouponEntity [couponInfoList=" + couponInfoList + ", pagination=" + pagination + "]";
    }


}

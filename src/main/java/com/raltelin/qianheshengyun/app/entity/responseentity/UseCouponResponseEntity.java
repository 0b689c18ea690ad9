/*
 * Coupon-selection response model that splits coupons into a usable list and a disabled list, each
 * with its own count, on top of BaseResponse. The lists are typed as ArrayList and the class is
 * Serializable, so the whole object can be written with Java serialization.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.CouponInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class UseCouponResponseEntity extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -6605745906641918868L;
    private ArrayList<CouponInfoEntity> disableCouponList;//无效优惠券列表
    private ArrayList<CouponInfoEntity> couponList;
    /**
     * Both counts are set independently of the lists; nothing here keeps them equal to the list
     * sizes, and they stay 0 when never set.
     */
    private int disableCouponCount;
    private int couponCount;

    public ArrayList<CouponInfoEntity> getDisableCouponList() {
        return disableCouponList;
    }

    public void setDisableCouponList(ArrayList<CouponInfoEntity> disableCouponList) {
        this.disableCouponList = disableCouponList;
    }

    public ArrayList<CouponInfoEntity> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponInfoEntity> couponList) {
        this.couponList = couponList;
    }

    public int getDisableCouponCount() {
        return disableCouponCount;
    }

    public void setDisableCouponCount(int disableCouponCount) {
        this.disableCouponCount = disableCouponCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    @Override
    public String toString() {
        return "UseCouponResponseEntity [disableCouponList=" + disableCouponList + ", couponList=" + couponList + ", disableCouponCount=" + disableCouponCount + ", couponCount=" + couponCount + "]";
    }


}

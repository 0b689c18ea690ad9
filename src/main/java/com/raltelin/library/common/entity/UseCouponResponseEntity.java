/*
 * Response that adds usable and disabled coupon lists, each with its own count, to the fields of
 * BaseResponse.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UseCouponResponseEntity extends BaseResponse implements Serializable {

    private static final long serialVersionUID = -6605745906641918868L;
    /**
     * Both lists are null until set.
     */
    private ArrayList<CouponInfoEntity> couponList;
    private ArrayList<CouponInfoEntity> disableCouponList;

    /**
     * The counts are separate ints that no code here derives from the list sizes, so they can
     * disagree with the lists.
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
        // Prints the disabled list first and each coupon through CouponInfoEntity's own toString;
        // an unset list prints as "null".
        return "UseCouponResponseEntity [disableCouponList=" + disableCouponList +
                ", couponList=" + couponList +
                ", disableCouponCount=" + disableCouponCount +
                ", couponCount=" + couponCount + "]";
    }
}

package com.raltelin.qianheshengyun.app.module.product.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One coupon a product offers (ApiGetCouponsForProduct): amount and type, validity, whether the
 * user has claimed it (status) and whether stock is left (ifStore), and the buttons to show.
 */
public class ProductEnableCouponEntity implements Serializable {
    /**
     * Public, unlike the other fields, so it can be assigned directly; the getter reads the same
     * field.
     */
    public String couponTypeCode;
    private String uid;
    private String money;
    private String moneyType;
    /**
     * Both stay 0 when never set.
     */
    private int status;
    private int ifStore;
    private String limitScope;
    private String limitCondition;
    private String startTime;
    private String endTime;
    private String actionType;
    private String actionValue;
    /**
     * Null when never set, so callers check before iterating.
     */
    private List<Button> buttons;

    public String getCouponTypeCode() {
        return couponTypeCode;
    }

    public String getUid() {
        return uid;
    }

    public String getMoney() {
        return money;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public int getStatus() {
        return status;
    }

    public int getIfStore() {
        return ifStore;
    }

    public String getLimitScope() {
        return limitScope;
    }

    public String getLimitCondition() {
        return limitCondition;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getActionType() {
        return actionType;
    }

    public String getActionValue() {
        return actionValue;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * Serializable too, so a coupon can be serialized along with its buttons, for example into a
     * Bundle or Intent.
     */
    public static class Button implements Serializable {
        public String buttonCode;
        public String buttonTitle;
    }
}

/*
 * Holds three public strings (trigger, amount and comment), and toString prints each value in
 * quotes.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * @desctiption 普通优惠券领取补充说明字段
 */
public class SendCouponEntity implements Serializable {
    public String trigger;
    public String amount;
    public String comment;

    @Override
    public String toString() {
        return "SendCouponEntity{" +
                "trigger='" + trigger + '\'' +
                ", amount='" + amount + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }

}

/*
 * Adds one balance amount to BaseResponse, kept as a string such as "3.61", with a getter and
 * setter.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 礼品卡余额查询返回实体类
 */
public class GiftCardResponseEntity extends BaseResponse implements Serializable {

    /**
     * possLpkAmt : 3.61
     */

    private String possLpkAmt;

    public String getPossLpkAmt() {
        return possLpkAmt;
    }

    public void setPossLpkAmt(String possLpkAmt) {
        this.possLpkAmt = possLpkAmt;
    }
}

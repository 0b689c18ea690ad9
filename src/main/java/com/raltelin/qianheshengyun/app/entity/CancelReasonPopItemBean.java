/*
 * Serializable pair of a cancel reason code and its display text, exposed as public fields.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class CancelReasonPopItemBean implements Serializable {

    private static final long serialVersionUID = 4343767083335189387L;

    /**
     * reason_code : 107010
     * reson_content : 信息填写错误,重新拍
     */
    public String reason_code;
    public String reson_content;

    /**
     * Quotes both values with single quotes; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "CancelReasonPopItemBean{" +
                "reason_code='" + reason_code + '\'' +
                ", reson_content='" + reson_content + '\'' +
                '}';
    }
}

/*
 * Plain pair of a reason code and its text as public strings, with the same field names as
 * CancelReasonPopItemBean but not Serializable.
 */
package com.raltelin.qianheshengyun.app.entity;

public class CancelShipReason {
    public String reason_code;
    public String reson_content;
}

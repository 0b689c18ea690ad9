/*
 * Consignee address request that callers fill field by field and can copy with clone. isDefault
 * starts as "0" while every other declared field starts null, and toString prints all of them with
 * the inherited api_key, api_token and buyerType.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class ConsigneeRequestEntity extends BaseRequest implements Serializable, Cloneable {
    private static final long serialVersionUID = 1099882175546587250L;

    public String isDefault = "0";

    public String phone;

    public String email;

    public String areaCode;

    public String address;

    public String name;

    public String province;

    public String postcode;
    public String idNumber;
    public String orderCode;

    /**
     * Copies through super.clone and narrows the result; if super.clone throws
     * CloneNotSupportedException, the trace is printed and null is returned, so callers should
     * check the copy for null before using it.
     */
    @Override public ConsigneeRequestEntity clone() {

        ConsigneeRequestEntity consigneeRequestEntity = null;
        try {
            consigneeRequestEntity = (ConsigneeRequestEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return consigneeRequestEntity;
    }

    @Override public String toString() {
        return "ConsigneeRequestEntity [phone=" + phone + ", email=" + email + ", areaCode=" + areaCode + ", address=" + address + ", isDefault=" + isDefault
                        + ", name=" + name + ", province=" + province + ", postcode=" + postcode + ", idNumber=" + idNumber + ", api_key=" + api_key
                        + ", api_token=" + api_token + ", orderCode=" + orderCode + ", buyerType=" + buyerType + "]";
    }

}

/*
 * User-info request keyed by a mobile number on top of BaseRequest; toString shows only mobile,
 * not the inherited fields.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class AvUserInfoResquestEntity extends BaseRequest implements Serializable {
    //  {"cid":"", "imei":"", "mobile":、}
    public String mobile;

    @Override public String toString() {
        return "AvUserInfoResquestEntity{" + "mobile='" + mobile + '\'' + '}';
    }
}

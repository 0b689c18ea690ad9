/*
 * BaseRequest subclass that adds a single collageCode string, exposed through a plain getter and
 * setter. The code stays null until setCollageCode is called.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying.entity;

import com.raltelin.library.common.entity.BaseRequest;

public class GroupBuyingDetailsRequest extends BaseRequest {

    private String collageCode;

    public String getCollageCode() {
        return collageCode;
    }

    public void setCollageCode(String collageCode) {
        this.collageCode = collageCode;
    }
}

/*
 * Holder for one after-sale code read and written through accessors, with no BaseRequest parent.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

public class ExpressListRequestEntity  {

    private String afterCode;

    public String getAfterCode() {
        return afterCode;
    }

    public void setAfterCode(String afterCode) {
        this.afterCode = afterCode;
    }
}

/*
 * Holder for one after-sale code, with no BaseRequest parent, used only through its accessors.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

public class AfterSaleDetailRequestEntity {

    private String afterCode;

    public String getAfterCode() {
        return afterCode;
    }

    public void setAfterCode(String afterCode) {
        this.afterCode = afterCode;
    }
}

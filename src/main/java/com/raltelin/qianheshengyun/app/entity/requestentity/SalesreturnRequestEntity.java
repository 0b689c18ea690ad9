/*
 * Carries only an afterCode value, which is read and written through its getter and setter.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

public class SalesreturnRequestEntity {

    private String afterCode;

    public String getAfterCode() {
        return afterCode;
    }

    public void setAfterCode(String afterCode) {
        this.afterCode = afterCode;
    }
}

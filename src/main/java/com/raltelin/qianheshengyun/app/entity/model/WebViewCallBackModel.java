/*
 * Immutable pair of callback IDs, one for success and one for failure, fixed in the constructor
 * and read back through getters; null arguments are stored as given.
 */
package com.raltelin.qianheshengyun.app.entity.model;

public class WebViewCallBackModel {

    private final String mSuccessCallBackID;
    private final String mFailureCallBackID;

    public String getSuccessCallBackID() {
        return mSuccessCallBackID;
    }

    public String getFailureCallBackID() {
        return mFailureCallBackID;
    }

    public WebViewCallBackModel(String successCallBackID, String failureCallBackID) {

        mSuccessCallBackID =successCallBackID;

        mFailureCallBackID =failureCallBackID;

    }

}

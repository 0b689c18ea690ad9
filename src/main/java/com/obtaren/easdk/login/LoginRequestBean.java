package com.obtaren.easdk.login;

/**
 * Login of the SDK: app key and user id.
 */
public class LoginRequestBean extends com.obtaren.easdk.bean.HttpBaseBean {

    private String appKey;
    private String userId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

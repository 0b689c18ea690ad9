package com.obtaren.easdk.event;

import java.util.Map;

/**
 * Upload of the push token of a user.
 */
public class PushMessageRequestBean extends com.obtaren.easdk.bean.HttpBaseBean {

    private String token;
    private String userId;
    /**
     * Null until set; this class does not check it.
     */
    private Map<String, String> push;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Map<String, String> getPush() {
        return push;
    }

    public void setPush(Map<String, String> push) {
        this.push = push;
    }
}

package com.obtaren.easdk.event;

import java.util.Map;

/**
 * Upload of a user switch (old id to new id) with the push tokens.
 */
public class UserAliasRequestBean extends com.obtaren.easdk.bean.HttpBaseBean {

    private String token;
    private String userId;
    /**
     * userId is the old id and newUserId the id it becomes; neither is checked here.
     */
    private String newUserId;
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

    public String getNewUserId() {
        return newUserId;
    }

    public void setNewUserId(String newUserId) {
        this.newUserId = newUserId;
    }

    public Map<String, String> getPush() {
        return push;
    }

    public void setPush(Map<String, String> push) {
        this.push = push;
    }
}

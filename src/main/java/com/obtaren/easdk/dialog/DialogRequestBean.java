package com.obtaren.easdk.dialog;

/**
 * Request of the in-app dialog list: user state (0 new, 1 known), EA token, user id.
 */
public class DialogRequestBean extends com.obtaren.easdk.bean.HttpBaseBean {

    /**
     * An int, not a boolean. It defaults to 0 when unset, so an unset request reads as a new user.
     */
    private int newUser;
    private String token;
    private String userId;

    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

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
}

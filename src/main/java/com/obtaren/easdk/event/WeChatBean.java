package com.obtaren.easdk.event;

/**
 * Upload of the WeChat ids of a user.
 */
public class WeChatBean extends com.obtaren.easdk.bean.HttpBaseBean {

    private String token;
    private String unionId;
    private String appId;
    private String openId;
    private String xwho;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getXwho() {
        return xwho;
    }

    public void setXwho(String xwho) {
        this.xwho = xwho;
    }
}

/*
 * Stand-in for the configuration of the analytics agent SDK (not served by any registry).
 */
package com.obtaren;

public class ObtarenConfig {

    private String appKey;
    private String channel;
    private EncryptEnum encryptType = EncryptEnum.EMPTY;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public EncryptEnum getEncryptType() {
        return encryptType;
    }

    public void setEncryptType(EncryptEnum encryptType) {
        this.encryptType = encryptType;
    }
}

package com.raltelin.library.hot.entity;

import java.io.Serializable;

/**
 * 热更新配置的适用条件：渠道、机型、用户、版本为包含匹配的列表，系统版本号为区间 "最小-最大"
 */
public class AllMatchAppInfos implements Serializable {

    private String[] channel;
    private String[] model;
    private String[] uid;
    private String[] version;
    /**
     * This is a single string, not a list. It holds the range described above, for example
     * "21-28". Parsing it is left to the caller.
     */
    private String dversioncode;

    public String[] getChannel() {
        return channel;
    }

    public void setChannel(String[] channel) {
        this.channel = channel;
    }

    public String[] getModel() {
        return model;
    }

    public void setModel(String[] model) {
        this.model = model;
    }

    public String[] getUid() {
        return uid;
    }

    public void setUid(String[] uid) {
        this.uid = uid;
    }

    public String[] getVersion() {
        return version;
    }

    public void setVersion(String[] version) {
        this.version = version;
    }

    public String getDversioncode() {
        return dversioncode;
    }

    public void setDversioncode(String dversioncode) {
        this.dversioncode = dversioncode;
    }
}

/*
 * Holds one tracked event as a plain bean that fastjson maps to and from JSON: application id,
 * user id, event name, occurrence time as a string, and a property map.
 */
package com.obtaren.easdk.event;

import java.util.Map;

/**
 * 事件
 */
public class EventBean {
    //应用id
    private String appid;
    //用户id
    private String xwho;
    //事件名称
    private String xwhat;
    //事件发生时间
    private String xwhen;

    /**
     * Free-form event properties; UploadEventManager.track fills this with the caller's map merged
     * with preset device fields.
     */
    private Map<String, Object> xcontext;

    public EventBean() {
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getXwho() {
        return xwho;
    }

    public void setXwho(String xwho) {
        this.xwho = xwho;
    }

    public String getXwhat() {
        return xwhat;
    }

    public void setXwhat(String xwhat) {
        this.xwhat = xwhat;
    }

    public String getXwhen() {
        return xwhen;
    }

    public void setXwhen(String xwhen) {
        this.xwhen = xwhen;
    }

    public Map<String, Object> getXcontext() {
        return xcontext;
    }

    public void setXcontext(Map<String, Object> xcontext) {
        this.xcontext = xcontext;
    }
}

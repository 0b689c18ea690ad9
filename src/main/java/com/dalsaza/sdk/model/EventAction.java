/*
 * Pairs an event code with the moment it was set; setEvent stamps the current clock, so code and
 * time always change together.
 */
package com.dalsaza.sdk.model;

/**
 * Description : 事件动作
 */
public class EventAction {
    private String eventCode = "";
    private long time;

    public void setEvent(String eventCode) {
        this.eventCode = eventCode;
        this.time = System.currentTimeMillis();
    }

    public long getTime() {
        return time;
    }

    public String getEventCode() {
        return eventCode;
    }
}

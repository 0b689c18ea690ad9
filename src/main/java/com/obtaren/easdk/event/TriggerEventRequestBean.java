package com.obtaren.easdk.event;

import java.util.List;

/**
 * Request with the events of a user (subscription, trigger or upload).
 */
public class TriggerEventRequestBean extends com.obtaren.easdk.bean.HttpBaseBean {

    /**
     * Defaults to 0 when unset, so an unset request reads as a new user.
     */
    private int newUser;
    private String token;
    private String userId;
    private List<EventBean> events;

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

    public List<EventBean> getEvents() {
        return events;
    }

    public void setEvents(List<EventBean> events) {
        this.events = events;
    }
}

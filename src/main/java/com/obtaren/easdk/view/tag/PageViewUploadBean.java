package com.obtaren.easdk.view.tag;

import java.util.List;
import java.util.Map;

/**
 * Upload of a page tag as a "$pageview" event.
 */
public class PageViewUploadBean extends com.obtaren.easdk.bean.HttpBaseBean {

    private String token;
    private String userId;
    /**
     * One entry per tag event. The setter keeps the list it is given, so later changes the caller
     * makes to that list show up here.
     */
    private List<TagEventBean> events;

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

    public List<TagEventBean> getEvents() {
        return events;
    }

    public void setEvents(List<TagEventBean> events) {
        this.events = events;
    }

    /**
     * One entry of events. The setters keep the references they are given, so the xcontext map
     * stays shared with the caller.
     */
    public static class TagEventBean {

        private String xwhat;
        private String alias;
        private Map<String, Object> xcontext;

        public String getXwhat() {
            return xwhat;
        }

        public void setXwhat(String xwhat) {
            this.xwhat = xwhat;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public Map<String, Object> getXcontext() {
            return xcontext;
        }

        public void setXcontext(Map<String, Object> xcontext) {
            this.xcontext = xcontext;
        }
    }
}

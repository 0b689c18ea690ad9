package com.obtaren.easdk.db;

import com.obtaren.easdk.event.EventRuleBean;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Trigger event rule (DBFlow table); the event rule is parsed, not stored.
 */
public class TableTriggerEventBean extends BaseModel {

    private String id;
    /**
     * event is the raw rule and eventBean its parsed form. The parsed form is one EventRuleBean,
     * not a list as in the banner and dialog tables.
     */
    private String event;
    private String startTime;
    private String endTime;
    private EventRuleBean eventBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public EventRuleBean getEventBean() {
        return eventBean;
    }

    public void setEventBean(EventRuleBean eventBean) {
        this.eventBean = eventBean;
    }
}

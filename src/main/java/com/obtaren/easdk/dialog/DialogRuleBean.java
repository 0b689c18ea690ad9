package com.obtaren.easdk.dialog;

/**
 * Show limit of a dialog for one event type ("click" or close): type 1 once, 3 unlimited, else count; interval in days or hours.
 */
public class DialogRuleBean {

    private String eventType;
    /**
     * type chooses the limit. count matters only when type is neither 1 nor 3.
     */
    private int type;
    private int count;
    private String intervalType;
    /**
     * Counted in the unit named by intervalType: 2 with hours means two hours.
     */
    private int intervalValue;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getIntervalType() {
        return intervalType;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }

    public int getIntervalValue() {
        return intervalValue;
    }

    public void setIntervalValue(int intervalValue) {
        this.intervalValue = intervalValue;
    }
}

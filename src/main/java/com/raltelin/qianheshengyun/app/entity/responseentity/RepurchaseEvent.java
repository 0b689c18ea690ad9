/*
 * Plain Serializable bean for a repurchase discount with five private fields, each with a getter
 * and setter whose name keeps the snake_case field name, as in getEvent_code.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * 复购优惠
 */

public class RepurchaseEvent implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape and any field
     * change alters it.
     */
    private String event_code;

    private String flag;

    private int repurchase_num;

    private double value;

    private String event_name;

    public String getEvent_code() {
        return event_code;
    }

    public void setEvent_code(String event_code) {
        this.event_code = event_code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getRepurchase_num() {
        return repurchase_num;
    }

    public void setRepurchase_num(int repurchase_num) {
        this.repurchase_num = repurchase_num;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }
}

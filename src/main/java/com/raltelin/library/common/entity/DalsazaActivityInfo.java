package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 商品参加的活动说明
 */
public class DalsazaActivityInfo implements Serializable {

    /**
     * Null until it is set.
     */
    private String activity_info;

    public String getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(String activity_info) {
        this.activity_info = activity_info;
    }
}

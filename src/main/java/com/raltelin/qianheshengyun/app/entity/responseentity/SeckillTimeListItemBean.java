/*
 * Serializable entry of the seckill time list holding start time, status, check status, check day
 * and event code as public Strings; toString quotes each, so nulls print as 'null'.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * 秒杀列表内容对象
 */

public class SeckillTimeListItemBean implements Serializable {
    private static final long serialVersionUID = 3751912151015023476L;

    public String startTime;

    public String checkStatus;

    public String status;

    public String eventCode;

    public String checkDay;

    @Override
    public String toString() {
        return "SeckillTimeListItemBean{" +
                "startTime='" + startTime + '\'' +
                ", checkStatus='" + checkStatus + '\'' +
                ", status='" + status + '\'' +
                ", eventCode='" + eventCode + '\'' +
                ", checkDay='" + checkDay + '\'' +
                '}';
    }
}

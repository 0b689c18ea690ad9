/*
 * Turns stored reminders into the reduced form that carries only product code and start time,
 * keeping the input order.
 */
package com.raltelin.qianheshengyun.app.entity.alarm;

import java.util.ArrayList;
import java.util.List;

public class AlarmDataConverter {

    public static List<AlarmJsEntity> covertListAlarmClockEntityToListAlarmJsEntity(List<AlarmClockEntity> localList) {
        List<AlarmJsEntity> syncAlarmJsList = new ArrayList<AlarmJsEntity>();
        // Null entries and entries rejected by isEmpty are dropped; a null list throws
        // NullPointerException in the for-each loop.
        for(AlarmClockEntity entity : localList) {
            if(entity != null && !entity.isEmpty()) {
                AlarmJsEntity jsEntity = new AlarmJsEntity(entity.getProductCode(),entity.getStartTime());
                syncAlarmJsList.add(jsEntity);
            }
        }
        return syncAlarmJsList;
    }

}

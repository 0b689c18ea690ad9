/*
 * Starts AlarmClockService when at least one stored alarm exists, as checked through
 * AlarmClockDaoImpl.findAll; when none exist, nothing starts. It acts on every broadcast it gets,
 * without checking the action.
 */
package com.raltelin.qianheshengyun.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltelin.qianheshengyun.app.db.alarm.AlarmClockDaoImpl;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.service.AlarmClockService;

import java.util.List;

public class PowerOnBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        //开机启动
        if(findAllAlarm(context)){
            Intent service = new Intent( context , AlarmClockService.class);
            context.startService(service);
        }
    }

    /**
     * 查询所有闹钟信息
     * @param context
     */
    private boolean findAllAlarm(Context context){
        AlarmClockDaoImpl alarmClockDao = new AlarmClockDaoImpl(context);
        List<AlarmClockEntity> alarmClockList = alarmClockDao.findAll();
        // A null list and an empty list both count as no alarms.
        return alarmClockList != null && alarmClockList.size() > 0;
    }
}

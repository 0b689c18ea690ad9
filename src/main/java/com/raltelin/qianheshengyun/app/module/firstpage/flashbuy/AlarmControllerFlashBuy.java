/*
 * Keeps flash-buy alarms in a TreeMap keyed by start-time string, where each key holds the
 * entities that share that time. It runs at most one TimerTask, each for a single key. Adding an
 * alarm with an earlier time replaces that task, and when the task fires or its key is removed,
 * moveToNextTask moves it to the next higher key. The fired task hands its key's list to the
 * registered OnTimeEndListener. Keys compare as plain strings, so their order is chronological
 * only if all time strings share one fixed-width format.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.flashbuy;

import android.text.TextUtils;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.module.alarm.AlarmController;
import com.raltelin.qianheshengyun.app.module.alarm.AlarmUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * 定时任务
 * <p>
 * 采用树型结构,自动排序
 * <p>
 * 功能点
 * 1, 自动排序
 * 2, 取下一个任务
 * 3, 清除过期任务
 *
 */

public class AlarmControllerFlashBuy {
    private static AlarmControllerFlashBuy instance;

    private static final String TAG = AlarmController.class.getSimpleName();

    Timer mTimer;
    /**
     * The one task this class keeps scheduled. schedule() cancels it before replacing it, and its
     * time field names the tree key it fires for.
     */
    private AlermTimerTask mTask;


    public void moveToNextTask(String ds) {

        LogUtils.i(TAG, "---取下一个任务");

        // higherKey gives the smallest key strictly after ds, or null if there is none, and
        // TextUtils.isEmpty counts null as empty. Example: with keys 10:00 and 12:00 and ds 10:00,
        // 12:00 is scheduled and then 10:00 is removed.
        String nextTimeKey = mTimeTree.higherKey(ds);

        if (TextUtils.isEmpty(nextTimeKey)) {
            LogUtils.i(TAG, "---没有下一个任务啦");
            // With no later key the running task is cancelled.
            closeCurrentTask();
        } else {
            LogUtils.i(TAG, "---开启下一个任务");
            schedule(nextTimeKey);
        }
        // Either way the given key is dropped from the tree.
        mTimeTree.remove(ds);

    }

    /**
     * Drops the singleton and its state; the running task and the old Timer are cancelled here.
     */
    public void clear() {
        closeCurrentTask();
        if (mTimer != null) {
            mTimer.cancel();
        }
        // With instance null, the next getInstance() call builds a fresh tree and a new Timer.
        instance = null;
        mTimeTree = null;
        mTimer = null;

        System.gc();
    }

    private AlarmControllerFlashBuy() {
        mTimeTree = new TreeMap<>();
        mTimer = new Timer();
    }

    public static AlarmControllerFlashBuy getInstance() {

        if (instance == null) {

            synchronized (AlarmController.class) {

                if (instance == null) {
                    instance = new AlarmControllerFlashBuy();
                }
            }
        }

        return instance;
    }

    private TreeMap<String, ArrayList<AlarmClockEntity>> mTimeTree;


    /*
    时间应在当前之后,并且带有商品Code对应商品
     */
    public void addAlarm(AlarmClockEntity entity) {

        // When the time is new, the entity goes under its own time string. When a match exists, it
        // goes under the key the lookup returned. Either way, judgeSchedule then decides whether
        // the running task must move earlier.
        String time = entity.getStartTimeLocal();

        // 树型结构中，已经添加过此时间
        String exsitTime = AlarmUtils.containsTimeFlashBuy(entity.getStartTimeLocal(), mTimeTree);

        if (TextUtils.isEmpty(exsitTime)) {

            ArrayList<AlarmClockEntity> list = new ArrayList<>();
            list.add(entity);
            mTimeTree.put(entity.getStartTimeLocal(), list);
            judgeSchedule(time);
        } else {
            ArrayList<AlarmClockEntity> timeList = mTimeTree.get(exsitTime);
            timeList.add(entity);
            judgeSchedule(exsitTime);
        }
    }

    private void judgeSchedule(String time) {
        if (mTask == null) {
            schedule(time);
        } else {
            // A positive result means the running task is later than the new time. Example: with a
            // task at 12:00 and a new time of 10:00 the result is positive, so 10:00 is scheduled,
            // and 12:00 stays in the tree to be reached again through higherKey.
            int compareTo = mTask.getTime().compareTo(time);
            if (compareTo > 0) {
                schedule(time);
                LogUtils.i(TAG, "---时间小于正在进行的时间，切换事件");
            } else if (compareTo == 0) {
                // 与当前事件时间相同，无需切换
                LogUtils.i(TAG, "---和正在进行的任务时间相同");
            } else {
                LogUtils.i(TAG, "---添加进任务列表");
            }
        }
    }

    private void schedule(String nextTimeKey) {

        try {

            Date startTime = TimeUtils.StringToDate(nextTimeKey);

            // A null date leaves the running task untouched, and any exception is only logged. If
            // the start date is already past, Timer runs the task at once.
            if (startTime != null) {
                closeCurrentTask();

                mTask = new AlermTimerTask();
                mTask.setTime(nextTimeKey);
                mTimer.schedule(mTask, startTime);
            }
        } catch (Exception e) {

            LogUtils.i(TAG, "----------开始任务的时间，转化异常，没有成功开启倒计时任务");
        }

    }

    // 关闭当前任务
    private void closeCurrentTask() {
        if (mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }


    public void removeAlarm(AlarmClockEntity entity) {

        if (entity == null) {
            return;
        }

        // 获取存在的时间
        String exsitTimeEntity = AlarmUtils.containsTimeFlashBuy(entity.getStartTimeLocal(), mTimeTree);

        if (TextUtils.isEmpty(exsitTimeEntity)) {
            return;
        }

        // 根据获取到的时间，获取集合实体
        ArrayList<AlarmClockEntity> exsitTimeList = mTimeTree.get(exsitTimeEntity);

        if (exsitTimeList == null) {
            return;
        }

        // 从集合中移除商品Code相同的实体
        Iterator<AlarmClockEntity> iterator = exsitTimeList.iterator();
        while (iterator.hasNext()) {
            AlarmClockEntity e = iterator.next();
            // Only the first entity with the same non-empty product code is removed.
            if (e != null && !TextUtils.isEmpty(e.getProductCode()) && e.getProductCode().equals(entity.getProductCode())) {
                iterator.remove();
                break;
            }
        }

        // An emptied list moves the task on only when it belongs to the running task; otherwise
        // the empty key stays in the tree.
        if (exsitTimeList.size() == 0) {
            if (mTask != null && exsitTimeEntity.equals(mTask.getTime())) {
                moveToNextTask(exsitTimeEntity);
            }
        }
    }

    public void removeOnTime(String time) {

        String existTime = AlarmUtils.containsTimeFlashBuy(time, mTimeTree);

        if (TextUtils.isEmpty(existTime)) {
            return;
        }

        // moveToNextTask removes the key itself, so the else branch handles keys that no task is
        // waiting on.
        if (mTask != null && existTime.equals(mTask.getTime())) {
            moveToNextTask(existTime);
        } else {
            mTimeTree.remove(existTime);
        }
    }

    public void removeObsolete(String time) {

        if (TextUtils.isEmpty(time)) {
            return;
        }

        // Advances first, so the next task comes from the keys above the given time, none of
        // which is obsolete.
        if (mTask != null && time.compareTo(mTask.getTime()) >= 0) {
            moveToNextTask(time);
        }

        // Drops every key that is not later than time. Example: time 11:00 with keys 10:00, 11:00
        // and 12:00 leaves only 12:00.
        Iterator<String> iterator = mTimeTree.keySet().iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            if (time.compareTo(next) >= 0) {
                iterator.remove();
            }
        }

    }

    class AlermTimerTask extends TimerTask {

        private String time;

        @Override
        public void run() {
            LogUtils.i(TAG, "闹钟到点拉！！！！！");

            if (onTimeEndListener != null) {

                // Runs on the Timer thread. The list is looked up when the task fires, so it
                // reflects any adds and removes made since scheduling, and it is null if the key
                // is gone.
                ArrayList<AlarmClockEntity> alarmClockEntities = mTimeTree.get(time);

                onTimeEndListener.ontimeEnd(alarmClockEntities);
            }

            moveToNextTask(time);
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

    }

    public interface OnTimeEndListener {
        void ontimeEnd(ArrayList<AlarmClockEntity> entities);
    }

    private OnTimeEndListener onTimeEndListener;

    public void setOnTimeEndListener(OnTimeEndListener onTimeEndListener) {
        this.onTimeEndListener = onTimeEndListener;
    }
}

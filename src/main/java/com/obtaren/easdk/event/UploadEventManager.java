/*
 * Records analytics events and uploads them in batches. track merges preset device fields into the
 * event's properties, stamps it with user id, app id and a calibrated time, and saves it as a
 * database row. It then starts an upload unless one is already running. startUploadEvent reads
 * every stored row and posts all of them in one request; after success deleteCacheEvent removes
 * the sent rows, and after a failure the batch is rescheduled with a rising retry count. The
 * uploadState flag keeps a single batch in flight, and trackCache holds events aside until
 * flushTrackCache sends them.
 */
package com.obtaren.easdk.event;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.db.DaoManager;
import com.obtaren.easdk.db.TableUploadEventBean;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.NetworkCommUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.obtaren.easdk.util.ThreadUtils;
import com.raizlabs.android.dbflow.StringUtils;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UploadEventManager {

    //预设数据 如设备型号等，程序启动时采集；
    private Map<String, Object> preMap = new HashMap<>();


    private static UploadEventManager sInstance = null;

    //上报的event
    private List<TableUploadEventBean> uploadEventList = new ArrayList<>();

    private String appID;
    private static final String REPORT_EVENT_URL = "/push/sdk/in_app/callback";
    private static final String TAG = "UploadEventManager";

    //重试次数
    private int tryCount = 0;
    //上传状态
    private volatile boolean uploadState = false;

    //上传缓存
    private Map<String, Map<String, Object>> eventCache = new HashMap<>();

    //校准时间，从事件发生时间中扣除
    private long calibrationTime = 0;

    /**
     * 单例 模式
     *
     * @return 单例
     */
    public static UploadEventManager getInstance() {
        if (sInstance == null) {
            synchronized (UploadEventManager.class) {
                if (sInstance == null) {
                    sInstance = new UploadEventManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 构造方法
     */
    private UploadEventManager() {
        preMap.put("$platform", "android");
        preMap.put("$app_version", "1.0");
        preMap.put("$manufacturer", Build.BRAND);
        preMap.put("$brand", Build.BRAND);
        preMap.put("$model", Build.MODEL);
        preMap.put("$os", "Android");
        preMap.put("$os_version", "Android");
        preMap.put("$lib_version", "2.2.6.2");
        preMap.put("$lib", "Android");

        //默认为未登录状态
        preMap.put("$is_login",false);

    }

    /**
     * 设置上传信息
     * @param appID
     * @param map
     */
    public void setContext(String appID, Map<String, Object> map) {
        // The preset map is emptied first, so constructor defaults survive only if the given map
        // repeats them. A null map fails at putAll. These presets are merged into every tracked
        // event's properties.
        this.preMap.clear();
        this.preMap.putAll(map);
        LogUtils.d(TAG, "appID = " + appID);
        this.appID = appID;
    }

    /**
     * This value is subtracted from the current millisecond time to form each event's xwhen. For
     * example, a time of 1,000,500 with a calibration of 500 gives "1000000".
     */
    public void setCalibrationTime(long time) {
        calibrationTime = time;
    }

    /**
     * 上传缓存事件
     */
    public void flushTrackCache() {
        // The cache is keyed by event name, so a later trackCache under the same name replaces the
        // earlier properties. Flushing tracks each entry but leaves the entries in the cache.
        for (String key : eventCache.keySet()) {
            track(key, eventCache.get(key));
        }
    }

    /**
     *缓存事件
     * @param when 事件名称
     * @param what 事件自定义属性
     */
    public void trackCache(String when, Map<String, Object> what) {
        eventCache.put(when, what);
    }

    /**
     * 上传事件
     * @param when 事件名称
     * @param what 事件自定义属性
     */
    public void track(String when, Map<String, Object> what) {
        // Without a context or a stored "xwho" user id, the event is dropped and never saved.
        Context context = ContextManager.getContext();
        if (context == null){
            return;
        }
        String userID = PreferencesUtils.getString(context, "xwho", "");
        LogUtils.d(TAG, "userID = " + userID);

        if (StringUtils.isNullOrEmpty(userID)) {
            LogUtils.e(TAG, "userID is empty");
            return;
        }

        // Presets are copied into the caller's map and overwrite any keys with the same name, so
        // the map must be non-null and mutable. $lib_version is then forced after the merge,
        // overriding any value given through setContext.
        what.putAll(preMap);

        //替换 预设类型
        what.put("$lib_version", "2.2.6.2");

        EventBean event = new EventBean();
        event.setXwhat(when);
        event.setAppid(appID);
        event.setXwho(userID);
        event.setXcontext(what);
        event.setXwhen(String.valueOf(System.currentTimeMillis() - calibrationTime));

        //数据保存数据库

        try {
            TableUploadEventBean bean = new TableUploadEventBean();
            // The row ID is the millisecond timestamp plus a random UUID, so two events saved in
            // the same millisecond keep separate rows.
            bean.setId(System.currentTimeMillis() + "_" + UUID.randomUUID().toString());
            bean.setEvent(JSON.toJSONString(event));
            //保存数据库 后上传
            bean.save();
        }catch (Throwable e) {
            LogUtils.e(TAG, "insertUploadEventLists", e);
        }

        //如果正在上传，则不在update
        if (!uploadState) {
            // The flag is read here without the lock; startUploadEvent checks it again under
            // synchronization, so two callers cannot both start a batch.
            startUploadEvent();
        }

    }

    /**
     * 开始上传
     */
    private synchronized void startUploadEvent() {
        // uploadState stays true from here until the sent rows are deleted, or until the batch
        // ends early on an empty table, a missing context or a failed request.
        if (uploadState) {
            return;
        }
        uploadState = true;
        uploadEventList.clear();
        // Every stored row is loaded, so a batch carries the whole backlog, including events left
        // over from earlier failed uploads.
        uploadEventList.addAll( SQLite.select().from(TableUploadEventBean.class).queryList());
        if (uploadEventList.size() <= 0) {
            uploadState = false;
            return;
        }

        Context context = ContextManager.getContext();

        if (context == null){
            uploadState = false;
            return;
        }
        //更新 app 版本号
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo =packageManager.getPackageInfo(context.getPackageName(),0);
            // The refreshed version only affects events tracked after this point, because the
            // stored events were serialized when they were saved.
            preMap.put("$app_version", packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TriggerEventRequestBean postEvents = new TriggerEventRequestBean();

        String token = LoginManager.getToken();

        postEvents.setToken(token);

        String userID = PreferencesUtils.getString(context, "xwho", "");
        LogUtils.d(TAG, "userID = " + userID);
        // An empty user id is only logged; the batch is still sent.
        if (StringUtils.isNullOrEmpty(userID)) {
            LogUtils.e(TAG, "userID is empty");
        }
        postEvents.setUserId(userID);
        List<EventBean> eventBeanList = new ArrayList<>();
        for (TableUploadEventBean uploadEvent : uploadEventList) {

            // Each row holds the JSON written by track, parsed back here into an EventBean.
            EventBean eventBean = JSON.parseObject(uploadEvent.getEvent(), EventBean.class);

            eventBeanList.add(eventBean);
        }

        postEvents.setEvents(eventBeanList);
        try {
            uploadEvent(JSON.toJSONString(postEvents));
        }catch (Throwable e){
            LogUtils.e(TAG, "startUploadEvent:",e);
        }

    }

    /**
     * 上传数据
     */
    private void uploadEvent(String event) {
        LogUtils.i(TAG, "event = " + event);
        NetworkCommUtils.httpPostRequest(ConfigManager.getsInstance().getHttpUrl() + REPORT_EVENT_URL, event, new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtils.i(TAG, REPORT_EVENT_URL + " message = " + errorMessage);
                // The flag is cleared before the retry is scheduled, so a track call in the
                // meantime may start the batch itself. Once the count exceeds
                // HTTP_MAX_RETRY_COUNT, no retry is scheduled and the rows wait for a later track
                // call.
                uploadState = false;
                tryCount++;

                if (tryCount > NetworkCommUtils.HTTP_MAX_RETRY_COUNT) {
                    return;
                }
                ThreadUtils.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startUploadEvent();
                    }
                }, CommonUtils.getRandom(NetworkCommUtils.getTryCount(tryCount)));
            }

            @Override
            public void onSuccess(String message) {
                LogUtils.i(TAG, REPORT_EVENT_URL + " message = " + message);

                deleteCacheEvent();
            }
        });
    }

    /**
     * 上传成功后删除数据库中已上传的事件
     */
    private void deleteCacheEvent() {
        // A copy is taken because the next startUploadEvent clears uploadEventList. uploadState
        // stays true until the posted task has deleted these rows, so no new batch rereads and
        // resends them.
        final List<TableUploadEventBean> sentList = new ArrayList<>(uploadEventList);
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                //上传成功清数据库
                for (TableUploadEventBean eventBean : sentList) {
                    LogUtils.i(TAG, "item id = " + eventBean.getId());
                    DaoManager.getInstance().deleteUploadEventItem(eventBean);
                }
                uploadState = false;
            }
        });
    }
}

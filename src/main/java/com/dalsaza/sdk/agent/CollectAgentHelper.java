/*
 * Public entry point for event collection, as a lazily created singleton that must be initialized
 * once on the main thread with a context, a key and an app id. init starts gathering device
 * details, then creates an EventSenderHelper, and every recording method afterwards forwards to
 * that helper. Before init, the recording and device-extra methods return silently because
 * checkInit fails. onResume records a page start and onPause a page end, with the activity's
 * simple class name as the default page name. destory queues a final upload and then pauses the
 * upload timer.
 */
package com.dalsaza.sdk.agent;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.dalsaza.sdk.common.helper.DeviceHelper;
import com.dalsaza.sdk.common.helper.EventSenderHelper;
import com.dalsaza.sdk.config.Config;
import com.dalsaza.sdk.config.Constant;

import java.util.Map;

/**
 * 用户数据采集对外接口
 *
 */
public final class CollectAgentHelper {

    private Context mContext;
    private EventSenderHelper mEventSenderHelper;
    /**
     * Created on the first call to instance() and reused for the life of the process.
     */
    static CollectAgentHelper INSTANCE;

    /**
     * 获取采集代理对象
     *
     * @return 单例对象
     */
    public static CollectAgentHelper instance() {
        // Checked outside the lock for speed and again inside it, so concurrent first calls still
        // create only one object.
        if (INSTANCE == null) {
            synchronized (CollectAgentHelper.class) {
                if (INSTANCE == null)
                    INSTANCE = new CollectAgentHelper();
            }
        }
        return INSTANCE;
    }

    ;

    private CollectAgentHelper() {
    }

    /**
     * 初始化，需在主线程调用
     *
     * @param applicationContext
     * @param key                api key
     * @param appId              应用id
     */
    public void init(Context applicationContext, String key, String appId) {
        // On every API level from CUPCAKE up, calling init from any thread other than the main
        // thread throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                throw new IllegalArgumentException("请在主线程初始化");
            }
        }

        // mContext doubles as the initialized flag, so a second init, even with another key or app
        // id, is ignored.
        if (mContext == null) {
            // Device details are filled in on a background thread, so uploads that run before that
            // finishes find no device node and send nothing.
            DeviceHelper.getInstance().init(applicationContext, appId);
            mContext = applicationContext.getApplicationContext();
            mEventSenderHelper = new EventSenderHelper(applicationContext);
            // Stores the key, registers the periodic upload timer and sends the configuration
            // request whose reply sets the timer interval.
            mEventSenderHelper.init(key);
        }
    }


    /**
     * 是否输出debug信息
     *
     * @param isDebug
     */
    public void setDebugModel(boolean isDebug) {
        // A global static flag that needs no init, so it can be set before init.
        Config.DEBUG = isDebug;
    }

    /**
     * Extras are attached to the device node of every later upload batch; calls before init are
     * dropped.
     */
    public void addDeviceAppEnd(String key, String value) {
        if (!checkInit())
            return;
        mEventSenderHelper.addDeveiceExtMap(key, value);
    }

    public void removeDeviceAppEnd(String key) {
        if (!checkInit())
            return;
        mEventSenderHelper.removeDeveiceExtMap(key);
    }

    /**
     * 设置发送地址，超出范围时使用最后一个地址
     *
     * @param sendState 发送地址的序号
     */
    public void setSendUrl(int sendState) {
        String[] urls = {"http://api-one.example/cfamily/jsonapi/", "http://rc-two.example/cgroup/jsonapi/", "http://beta-three.example/cfamily/jsonapi/"};
        // Indexes 0 to 2 select directly, and anything at or above the array length selects the
        // last entry, so 5 becomes 2.
        sendState = sendState >= urls.length ? urls.length - 1 : sendState;
        // Constant.URL is read each time a request is built, so this must run before init to
        // affect the configuration request.
        Constant.URL = urls[sendState];

    }

    /**
     * 发送默认自定义事件
     *
     * @param event 事件编码
     */
    public void postEvent(String event) {
        if (!checkInit())
            return;
        // Stored as a customevent, which can then become the fromevent of later events.
        mEventSenderHelper.onPostEvent(event);
    }


    /**
     * 发送带有扩展字段的事件
     *
     * @param event 事件编码
     * @param map   扩展字段
     */
    public void postEvent(String event, Map<String, String> map) {
        if (!checkInit())
            return;

        mEventSenderHelper.onPostEvent(event, map);
    }


    /**
     * 发送带有扩展字段的事件
     *
     * @param event 事件编码
     * @param map   扩展字段
     */
    public void postEvent(String event, String map) {
        if (!checkInit())
            return;

        mEventSenderHelper.onPostEvent(event, map);
    }

    /**
     * 释放资源
     * 在Application中的onTerminate中调用
     */
    public void destory() {
        // Checks the same two fields as checkInit, so before init this does nothing.
        if (mEventSenderHelper == null || mContext == null)
            return;
        // The flush is only queued on the thread pool before the timer is paused, so it may still
        // be running after this returns.
        mEventSenderHelper.tryToPostEvent();
        mEventSenderHelper.destory();
    }

    /**
     * 重写Activity官方onPause方法，或在onPause调用，记录统计信息
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        if (!checkInit())
            return;
        // For an activity class com.x.MainActivity the page name becomes MainActivity.
        onPause(activity, activity.getClass().getSimpleName());
    }

    /**
     * 重写Activity官方onResume方法，或在onResume调用,记录统计信息
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        if (!checkInit())
            return;
        onResume(activity, activity.getClass().getSimpleName());
    }

    /**
     * 按照指定的页面名称记录页面结束
     *
     * @param activity
     * @param page
     */
    public void onPause(Activity activity, String page) {
        if (!checkInit())
            return;
        // A page end becomes the frompage of the events that follow it; the activity argument is
        // not used.
        mEventSenderHelper.onPageEvent(EventSenderHelper.PAGE_EVENT_PAGE_END, page);
    }

    /**
     * 按照指定的页面名称记录页面开始
     *
     * @param activity
     * @param page
     */
    public void onResume(Activity activity, String page) {
        if (!checkInit())
            return;
        mEventSenderHelper.onPageEvent(EventSenderHelper.PAGE_EVENT_PAGE_START, page);
    }

    /**
     * 标记事件开始
     *
     * @param eventName 事件名
     */
    public void onEventBeigin(String eventName) {
        if (!checkInit())
            return;
        // Begin and end are linked only by eventName; nothing here checks that they pair up.
        mEventSenderHelper.onActionEvent(EventSenderHelper.EVENT_BEGIN, eventName);
    }

    /**
     * 标记事件结束
     *
     * @param eventName 事件名
     */
    public void onEventEnd(String eventName) {
        if (!checkInit())
            return;
        mEventSenderHelper.onActionEvent(EventSenderHelper.EVENT_END, eventName);
    }

    /**
     * True only after init has run once.
     */
    private boolean checkInit() {
        return (mContext != null && mEventSenderHelper != null);
    }

}

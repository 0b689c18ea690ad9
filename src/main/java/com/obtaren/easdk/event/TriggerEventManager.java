/*
 * Matches incoming events against server-defined trigger rules and reports each match back to the
 * server. Rules are stored in a database table and mirrored in an in-memory list. init loads that
 * list from the database, while downloadEventList fetches rules from the subscribe endpoint,
 * stores them and reloads the list. notifyEvent parses an event JSON string and posts it to the
 * trigger endpoint when it matches an active rule. Until init or a successful download has filled
 * the list, no event matches.
 */
package com.obtaren.easdk.event;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.BaseManager;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.db.DaoManager;
import com.obtaren.easdk.db.TableTriggerEventBean;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.rules.RulesManager;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.NetworkCommUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.obtaren.easdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class TriggerEventManager extends BaseManager {

    private static final String TAG = "TriggerEventManager";
    private static final String EVENT_URL = "/push/sdk/event/";

    private static final String SUB_EVENT_PATH = "subscribe";
    private static final String UPLOAD_EVENT_PATH = "trigger";


    /**
     * In-memory copy of the rule rows, each carrying its parsed rule. queryEventList replaces it,
     * insertEventList empties it when the server sends no rules, and verifyEvent reads it.
     */
    private ArrayList<TableTriggerEventBean> mEventLists = new ArrayList<>();

    /**event 查询事件列表
     */
    public void init() {
        queryEventList(DaoManager.getInstance().queryTriggerEventLists());
    }

    /** 校验事件，匹配成功则上报
     * @param eventData
     */
    public void notifyEvent(String eventData) {
        EventBean eventBean  = JSON.parseObject(eventData, EventBean.class);

        if (verifyEvent(eventBean)) {
            LogUtils.i(TAG, "trigger event match，start upload event = " + eventData);
            //匹配成功，开始上报数据
            uploadTriggerEvent(eventBean);
        }
    }



    /** 下载事件列表
     */
    public void downloadEventList() {
        // getPostData(null) builds a body with user id, token and new-user state but no events. It
        // returns null only when no context exists or serialization throws; an empty user id or
        // token is only logged inside it.
        String postData = getPostData(null);
        if (postData == null || postData.isEmpty()) {
            LogUtils.e(TAG, "userID or token is empty");
            return;
        }
        LogUtils.i(TAG, "downloadEventList POST DATA = " + postData);
        NetworkCommUtils.httpPostRequest(ConfigManager.getsInstance().getHttpUrl() + EVENT_URL + SUB_EVENT_PATH, postData, new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtils.e(TAG, EVENT_URL + SUB_EVENT_PATH + " errorCode = " + errorCode + "; errorMessage = " + errorMessage);
                // The retry count lives on the base manager and each failure adds one. Another
                // download is scheduled after a delay from CommonUtils.getRandom of
                // NetworkCommUtils.getTryCount, until the count exceeds HTTP_MAX_RETRY_COUNT.
                setTryCount(getTryCount() + 1);

                if (getTryCount() > NetworkCommUtils.HTTP_MAX_RETRY_COUNT) {
                    return;
                }
                ThreadUtils.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloadEventList();
                    }
                }, CommonUtils.getRandom(NetworkCommUtils.getTryCount(getTryCount())));

            }

            @Override
            public void onSuccess(String message) {
                LogUtils.i(TAG, EVENT_URL + SUB_EVENT_PATH + " message = " + message);
                try {
                    TriggerEventResponseBean responseBean = JSON.parseObject(message, TriggerEventResponseBean.class);

                    // Code "0" means success. A missing code throws NullPointerException, which
                    // the catch below only logs.
                    if (responseBean.getCode().equals("0")) {

                        List<TableTriggerEventBean> rules = responseBean.getData();

                        // Storing and reloading runs as a task posted to ThreadUtils, not inside
                        // this callback. A null or empty data list there wipes all rules.
                        ThreadUtils.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                insertEventList(rules);
                            }
                        });
                    } else {
                        LogUtils.e(TAG, "errorCode = " + responseBean.getCode() + "; errorMessage = " + responseBean.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "register:", e);
                }
            }

        });
    }

    /**
     * 清理规则
     */
    public void clearEventList() {
        // Only the database rows are deleted; the in-memory list keeps matching until it is next
        // rebuilt.
        DaoManager.getInstance().deleteTriggerEventLists();
    }

    /**
     * @param eventBean 校验临界点事件
     * @return boolean 校验是否成功
     */
    private boolean verifyEvent(EventBean eventBean) {
        // 匹配并通知应用的校验结果

        for(TableTriggerEventBean item:mEventLists){
            // A rule counts only when checkActivityTime accepts its start and end times and its
            // parsed rule bean exists. The first rule that RulesManager.matchEvent accepts ends
            // the scan with true; no match, or an empty list, gives false.
            if (item == null) continue;

            LogUtils.i(TAG, "start trigger event match");
            if(!checkActivityTime(item.getStartTime(),item.getEndTime())){
                continue;
            }

            EventRuleBean event = item.getEventBean();
            if(event == null) {
                continue;
            }

            boolean matchResult = RulesManager.matchEvent(eventBean, event);
            if (matchResult) {
                return matchResult;
            }
        }
        return false;
    }



    /**
     * @param data 解包到的event数据
     */
    private void queryEventList(List<TableTriggerEventBean> data) {
        // Each row's event column is parsed as JSON into an EventRuleBean. Rows that yield no
        // bean, or a bean without xwhat, get nothing attached but still join the list, and
        // verifyEvent skips entries whose bean is null. A null or empty input returns before the
        // list is touched, so the previous rules stay in memory.
        LogUtils.i(TAG, "start query event from db");

        if (data == null || data.size() == 0){
            return;
        }

        for(TableTriggerEventBean triggerEvent :data){
            LogUtils.i(TAG, "TriggerEvent = "+triggerEvent.getId());
            EventRuleBean eventRuleBean  = JSON.parseObject(triggerEvent.getEvent(), EventRuleBean.class);
            if (eventRuleBean == null||eventRuleBean.getXwhat() == null){
                continue;
            }

            triggerEvent.setEventBean(eventRuleBean);
        }
        // 暂时缓存到内存中
        mEventLists.clear();
        // The list is replaced as a whole, not merged with earlier entries.
        mEventLists.addAll(data);
        LogUtils.i(TAG, "queryRules end, list size:" + mEventLists.size());
        return;

    }

    private String getPostData(EventBean event) {
        TriggerEventRequestBean triggerEvent = new TriggerEventRequestBean();

        String token = LoginManager.getToken();

        Context context = ContextManager.getContext();

        if (context == null){
            return null;
        }
        String userID = PreferencesUtils.getString(context, "xwho", "");
        LogUtils.d(TAG, "userID = " + userID);
        if (userID == null || userID.isEmpty() || token == null || token.isEmpty()) {
            LogUtils.e(TAG, "userID or token is empty");
        }
        triggerEvent.setNewUser(DaoManager.getInstance().getUserState());
        triggerEvent.setToken(token);
        triggerEvent.setUserId(userID);

        // With an event, the body carries it as a one-element events list; without one, the body
        // has no events.
        if (event != null){
            List<EventBean> eventList = new ArrayList<>();
            eventList.add(event);
            triggerEvent.setEvents(eventList);
        }
        triggerEvent.setUserId(userID);
        try {
            return JSON.toJSONString(triggerEvent);
        }catch (Throwable e) {
            LogUtils.e(TAG, "Trigger getPostData:",e);
            return null;
        }
    }

    /**
     *@param eventLists event数据
     */
    private void insertEventList(List<TableTriggerEventBean> eventLists) {
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }

        // Rules are stored only from the main process; other processes return without writing or
        // reloading.
        if (!CommonUtils.isMainProcess(context)) {
            LogUtils.d(TAG, "process is not Main, not download trigger event list");
            return;
        }
        if (eventLists == null || eventLists.size() == 0) {
            LogUtils.d(TAG, "clean all rules");
            DaoManager.getInstance().deleteTriggerEventLists();
            mEventLists.clear();
            return;
        }
        // 本地数据库持久化
        DaoManager.getInstance().insertTriggerEventLists(eventLists);
        // After inserting, the whole table is read back, so the in-memory list mirrors the
        // database and not just the downloaded rows.
        queryEventList(DaoManager.getInstance().queryTriggerEventLists());
    }

    /**
     * Posts one matched event to the trigger endpoint a single time. Failures are only logged and
     * never retried.
     */
    private void uploadTriggerEvent(EventBean event) {
        LogUtils.i(TAG, "uploadTriggerEvent start");

        String postData = getPostData(event);
        if (postData == null || postData.isEmpty()) {
            LogUtils.e(TAG, "upload event is null");
            return;
        }

        LogUtils.i(TAG, "postEvents = " + postData);
        NetworkCommUtils.httpPostRequest(ConfigManager.getsInstance().getHttpUrl() + EVENT_URL + UPLOAD_EVENT_PATH, postData, new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                LogUtils.e(TAG, EVENT_URL + UPLOAD_EVENT_PATH + " errorCode = " + errorCode + "; errorMessage = " + errorMessage);
            }

            @Override
            public void onSuccess(String message) {
                LogUtils.i(TAG, EVENT_URL + UPLOAD_EVENT_PATH + " message = " + message);

            }
        });
    }
}

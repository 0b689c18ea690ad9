/*
 * Sends push-related data to the server: a push token key/value pair, a WeChat identity, and an
 * alias linking an old user id to a new one. Each upload builds a request bean that carries the
 * token from LoginManager.getToken(), serializes it with fastjson, and posts it to the configured
 * base URL plus a fixed path. A transport failure, or a response code other than "0", schedules a
 * delayed call to the same public method again. The three retry helpers all read and bump this
 * instance's getTryCount/setTryCount counter, so retries of different uploads count against one
 * shared limit. Only push token uploads are deduplicated: a successful upload is recorded in
 * preferences, and an identical upload for the same user on the same day is skipped.
 */
package com.obtaren.easdk.event;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obtaren.easdk.BaseManager;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.bean.BaseHttpResponseBean;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.NetworkCommUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.obtaren.easdk.util.ThreadUtils;
import com.raizlabs.android.dbflow.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * 上报Push相关数据
 */
public class UploadPushManager extends BaseManager {

    private static final String TAG = "UploadPushManager";
    private static final String PUSH_URL = "/push/sdk/token";
    private static final String WECHAT_URL = "/push/wechat/user/profile";
    private static final String ALIAS_URL = "/push/sdk/alias";
    //当天已上报成功的记录
    private static final String KEY_UPLOAD_PUSH_RECORD = "upload_push_record";

    /**
     * Formats a millisecond timestamp as a calendar day in the fixed GMT+08:00 zone, so "same day"
     * checks do not depend on the device's time zone; for example, 16:30 UTC is already the next
     * day's date here.
     */
    private String getDay(long utc) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date(utc));
    }

    /**
     * Rewrites the whole stored record array: it drops every entry from a day other than today,
     * appends the new user/key/value/time entry, and saves the array back as a JSON string. Any
     * exception, such as an unparsable stored string, is only logged, and nothing is saved.
     */
    private void updatePushRecord(Context context, String userId, String key, String value) {
        try {
            String record = PreferencesUtils.getString(context, KEY_UPLOAD_PUSH_RECORD, "");
            JSONArray jsonArray;
            if (TextUtils.isEmpty(record)) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = JSONArray.parseArray(record);
            }
            // Walks backwards so that remove(i) only shifts entries that have already been
            // checked.
            int i = jsonArray.size() - 1;
            for (; i >= 0; i--) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                long utc = jsonObject.getLong("time");
                if (!TextUtils.equals(getDay(utc), getDay(System.currentTimeMillis()))) {
                    jsonArray.remove(i);
                }
            }
            // Appended without looking for an equal entry, so repeated successes for the same pair
            // add duplicate entries for the rest of the day.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user", userId);
            jsonObject.put("key", key);
            jsonObject.put("value", value);
            jsonObject.put("time", System.currentTimeMillis());
            jsonArray.add(jsonObject);
            PreferencesUtils.putString(context, KEY_UPLOAD_PUSH_RECORD, jsonArray.toJSONString());
        } catch (Exception e) {
            LogUtils.e(TAG, "updatePushRecord:", e);
        }
    }

    /**
     * Returns true only if a stored entry matches user, key and value exactly and was written on
     * today's GMT+08:00 day. An empty store or a parse error gives false, so the upload goes
     * ahead.
     */
    private boolean isIgnore(Context context, String userId, String key, String value) {
        try {
            String record = PreferencesUtils.getString(context, KEY_UPLOAD_PUSH_RECORD, "");
            if (TextUtils.isEmpty(record)) {
                return false;
            }
            JSONArray jsonArray = JSONArray.parseArray(record);
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (TextUtils.equals(userId, jsonObject.getString("user"))
                        && TextUtils.equals(jsonObject.getString("key"), key)
                        && TextUtils.equals(jsonObject.getString("value"), value)
                        && TextUtils.equals(getDay(jsonObject.getLong("time")), getDay(System.currentTimeMillis()))) {
                    return true;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "isIgnore:", e);
        }
        return false;
    }

    public void uploadPush(final String pushKey, final String pushValue) {
        final Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        // Runs before the duplicate check, so ConfigManager keeps the newest pair even when the
        // upload itself is skipped.
        ConfigManager.getsInstance().setPushTokenItem(pushKey, pushValue);
        final String userID = PreferencesUtils.getString(context, "xwho", "");

        // An empty user id is only logged; the upload still goes ahead with "" as the user, and ""
        // is what the record stores.
        if (StringUtils.isNullOrEmpty(userID)) {
            LogUtils.e(TAG, "userID is empty");
        }

        // A retry scheduled by retryUploadToken re-enters here, so it is dropped if another call
        // for the same pair succeeded in the meantime.
        if (isIgnore(context, userID, pushKey, pushValue)) {
            LogUtils.i(TAG, "upload push ignored");
            return;
        }

        PushMessageRequestBean bean = new PushMessageRequestBean();
        bean.setToken(LoginManager.getToken());
        bean.setUserId(userID);
        HashMap<String, String> data = new HashMap<>();
        Map<String,Object> map = new HashMap<>();
        data.put(pushKey, pushValue);
        map.put("push",data);
        // The push field is a one-entry map, pushKey to pushValue.
        bean.setPush(data);
        String url = ConfigManager.getsInstance().getHttpUrl() + PUSH_URL;
        String postData = null;
        try {
            postData = JSON.toJSONString(bean);
            LogUtils.i(TAG, "uploadPush url = " + url);
        } catch (Throwable e) {
            LogUtils.e(TAG, "uploadPush:", e);
        }

        // If serialisation failed above, postData is still null when it is posted.
        NetworkCommUtils.httpPostRequest(url, postData, new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int code, String message) {
                LogUtils.e(TAG, PUSH_URL + " code = " + code + "; message = " + message);
                retryUploadToken(pushKey, pushValue);
            }

            @Override
            public void onSuccess(String message) {
                LogUtils.i(TAG, PUSH_URL + " message = " + message);
                try {
                    BaseHttpResponseBean httpResponseBean = JSON.parseObject(message, BaseHttpResponseBean.class);
                    // Only code "0" counts as success. A null body or null code throws and is
                    // caught below, with no retry and no record.
                    if (!httpResponseBean.getCode().equals("0")) {
                        // 重试
                        retryUploadToken(pushKey, pushValue);
                    } else {
                        // The record is written only on success, so failed or rejected uploads are
                        // never skipped by isIgnore.
                        updatePushRecord(context, userID, pushKey, pushValue);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "uploadPush:", e);
                }
            }
        });
    }

    /**
     * Unlike uploadPush, this returns without posting when no user id is stored, and it keeps no
     * daily record, so repeated calls always post.
     */
    public void uploadWeChatId(final String unionId, final String appId, final String openId) {
        final Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }

        final String userID = PreferencesUtils.getString(context, "xwho", "");
        if (TextUtils.isEmpty(userID)) {
            LogUtils.e(TAG, "uploadWeChatId userID is empty");
            return;
        }
        WeChatBean bean = new WeChatBean();
        bean.setToken(LoginManager.getToken());
        // A null or empty unionId is sent as "", while appId and openId are passed through
        // unchanged.
        if (!TextUtils.isEmpty(unionId)) {
            bean.setUnionId(unionId);
        } else {
            bean.setUnionId("");
        }
        bean.setAppId(appId);
        bean.setOpenId(openId);
        bean.setXwho(userID);

        String url = ConfigManager.getsInstance().getHttpUrl() + WECHAT_URL;
        String data = null;
        try {
            data = JSON.toJSONString(bean);
            LogUtils.i(TAG, "uploadWeChatId url = " + url);
        } catch (Throwable e) {
            LogUtils.e(TAG, "uploadWeChatId:", e);
        }
        NetworkCommUtils.httpPostRequest(url, data, new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int code, String message) {
                LogUtils.e(TAG, WECHAT_URL + " code = " + code + "; message = " + message);
                retryUploadWeChat(unionId, appId, openId);
            }

            @Override
            public void onSuccess(String message) {
                LogUtils.i(TAG, WECHAT_URL + " message = " + message);
                try {
                    BaseHttpResponseBean httpResponseBean = JSON.parseObject(message, BaseHttpResponseBean.class);
                    // A rejected response is retried, but a parse exception is only logged.
                    if (!httpResponseBean.getCode().equals("0")) {
                        // 重试
                        retryUploadWeChat(unionId, appId, openId);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "uploadWeChatId:", e);
                }
            }
        });
    }

    /**
     * 合并user
     *
     * @param oldId
     * @param newId
     */
    public void pushAlias(final String oldId, final String newId) {
        Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }
        // The request pairs the old and new ids with the push token currently held by
        // ConfigManager, and does not depend on a stored user id.
        UserAliasRequestBean bean = new UserAliasRequestBean();
        bean.setToken(LoginManager.getToken());
        bean.setUserId(oldId);
        bean.setNewUserId(newId);
        bean.setPush(ConfigManager.getsInstance().getPushToken());
        String url = ConfigManager.getsInstance().getHttpUrl() + ALIAS_URL;
        String data = null;
        try {
            data = JSON.toJSONString(bean);
            LogUtils.i(TAG, "pushAlias url = " + url);
        } catch (Throwable e) {
            LogUtils.e(TAG, "pushAlias:", e);
        }
        NetworkCommUtils.httpPostRequest(ConfigManager.getsInstance().getHttpUrl() + ALIAS_URL, data, new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int code, String message) {
                LogUtils.e(TAG, ALIAS_URL + " code = " + code + "; message = " + message);
                retryUploadAlias(oldId, newId);
            }

            @Override
            public void onSuccess(String message) {
                LogUtils.i(TAG, ALIAS_URL + " message = " + message);
                try {
                    BaseHttpResponseBean httpResponseBean = JSON.parseObject(message, BaseHttpResponseBean.class);
                    // Only code "0" stops retrying; other codes reschedule pushAlias with the same
                    // ids.
                    if (!httpResponseBean.getCode().equals("0")) {
                        // 重试
                        retryUploadAlias(oldId, newId);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "pushAlias:", e);
                }
            }
        });
    }

    /**
     * Increments the shared counter first, then gives up once it exceeds
     * NetworkCommUtils.HTTP_MAX_RETRY_COUNT. Otherwise it calls uploadPush again after a delay
     * that CommonUtils.getRandom derives from NetworkCommUtils.getTryCount of the new count.
     * Because the counter is read after the increment, the delay is based on the attempt number
     * being scheduled.
     */
    private void retryUploadToken(final String pushKey, final String pushValue) {
        int tryCount = getTryCount();
        setTryCount(++tryCount);
        LogUtils.i(TAG, "retry count = " + tryCount);
        if (getTryCount() > NetworkCommUtils.HTTP_MAX_RETRY_COUNT) {
            return;
        }
        ThreadUtils.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadPush(pushKey, pushValue);
            }
        }, CommonUtils.getRandom(NetworkCommUtils.getTryCount(getTryCount())));
    }

    /**
     * Same counter and delay rule as retryUploadToken, but without the retry log line.
     */
    private void retryUploadAlias(final String oldId, final String newId) {
        int tryCount = getTryCount();
        setTryCount(++tryCount);
        if (getTryCount() > NetworkCommUtils.HTTP_MAX_RETRY_COUNT) {
            return;
        }
        ThreadUtils.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                pushAlias(oldId, newId);
            }
        }, CommonUtils.getRandom(NetworkCommUtils.getTryCount(getTryCount())));
    }

    /**
     * Same counter and delay rule as retryUploadToken, re-running uploadWeChatId with the original
     * arguments, so it again returns early if the user id is empty by then.
     */
    private void retryUploadWeChat(final String unionId, final String appId, final String openId) {
        int tryCount = getTryCount();
        setTryCount(++tryCount);
        LogUtils.i(TAG, "retry count = " + tryCount);
        if (getTryCount() > NetworkCommUtils.HTTP_MAX_RETRY_COUNT) {
            return;
        }
        ThreadUtils.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadWeChatId(unionId, appId, openId);
            }
        }, CommonUtils.getRandom(NetworkCommUtils.getTryCount(getTryCount())));
    }
}

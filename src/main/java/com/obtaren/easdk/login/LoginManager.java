/*
 * Gets a login token for the SDK from the server and caches it, along with server-sent rules, in
 * preferences. init stores the app key and listener, then calls register, which posts the app key
 * and stored user id from the main process only. On code "0" it saves the token and the daily
 * dialog maximum, then tells the listener whether new data should be requested. The static getters
 * read these cached values, giving "" or 0 when there is no context or nothing has been stored.
 * Failures call listener.failed(), and transport failures are retried a limited number of times.
 */
package com.obtaren.easdk.login;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.BaseManager;
import com.obtaren.easdk.ConfigManager;
import com.obtaren.easdk.ContextManager;
import com.obtaren.easdk.util.CommonUtils;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.NetworkCommUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.obtaren.easdk.util.ThreadUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 登录
 *
 */
public class LoginManager extends BaseManager {

    private static final String TAG = "LoginManager";
    private static final String EA_LOGIN_TOKEN = "ea_login_token";
    private static final String EA_DAY_MAX_COUNT_DIALOG = "ea_max_count";//活动弹窗最大次数
    private static final String EA_PROJECT_UPDATE_TIME = "ea_update_time";
    private static final String EA_LAST_QUERY_TIME = "ea_last_query_time";
    private String mAppKey;
    private LoginListener mListener;
    public static final String LOGIN_URL = "/push/sdk/login";


    /**
     * The key and listener are assigned before register(), because getLoginPostData reads mAppKey
     * and every response callback calls mListener without a null check.
     */
    public void init(String appKey, LoginListener listener) {
        this.mAppKey = appKey;
        this.mListener = listener;
        register();
    }

    /**
     * 获取所需的token
     */
    public static String getToken() {
        String token = "";
        Context context = ContextManager.getContext();
        if (context == null) {
            return token;
        }
        // Other SDK requests such as UploadPushManager call this, so they send "" until a
        // successful register has stored a token.
        token = PreferencesUtils.getString(context, EA_LOGIN_TOKEN, "");
        if (token == null || token.isEmpty()) {
            LogUtils.e(TAG, "token is null");
        }
        return token;
    }


    /**
     * 获取注册需要数据
     */
    private String getLoginPostData() {
        // On a serialization failure this returns null, and register posts that null as is.
        String data = null;
        try {
            LoginRequestBean bean = new LoginRequestBean();
            bean.setAppKey(mAppKey);
            Context context = ContextManager.getContext();
            String userID = "";
            if (context != null) {
                userID = PreferencesUtils.getString(context, "xwho", "");
            }
            LogUtils.d(TAG, "userID = " + userID);
            bean.setUserId(userID);
            data = JSON.toJSONString(bean);
            LogUtils.i(TAG, "register POST DATA = " + data);
        } catch (Throwable e) {
            LogUtils.e(TAG, "getLoginPostData:", e);
        }
        return data;
    }

    /**
     * 向云端申请使用此服务，获取token。
     */
    private void register() {

        final Context context = ContextManager.getContext();
        if (context == null) {
            return;
        }

        // In any other process there is no request and no listener callback at all.
        if (!CommonUtils.isMainProcess(context)) {
            LogUtils.d(TAG, "process is not Main, not register list");
            return;
        }
        String url = ConfigManager.getsInstance().getHttpUrl() + LOGIN_URL;
        LogUtils.i(TAG, "URL = " + url);
        NetworkCommUtils.httpPostRequest(url, getLoginPostData(), new NetworkCommUtils.httpRequestListener() {
            @Override
            public void onFailure(int responseCode, String message) {
                LogUtils.e(TAG, LOGIN_URL + " onFailue:" + message);
                // failed() fires on every transport failure, including ones that are then retried,
                // so the listener may see several failures before a success.
                mListener.failed();
                int tryCount = getTryCount();
                setTryCount(++tryCount);
                // The limit is a literal 3 here, not HTTP_MAX_RETRY_COUNT; with the counter
                // starting at 0, the failures that bring it to 1, 2 and 3 are retried and the
                // fourth stops.
                if (getTryCount() > 3) {
                    return;
                }
                ThreadUtils.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        register();
                    }
                }, CommonUtils.getRandom(NetworkCommUtils.getTryCount(getTryCount())));
            }

            @Override
            public void onSuccess(String message) {
                LogUtils.i(TAG, LOGIN_URL + " response received");
                try {
                    LoginResponseBean responseBean = JSON.parseObject(message, LoginResponseBean.class);
                    // A non-"0" code calls failed() with no retry.
                    if (responseBean.getCode().equals("0")) {
                        String token = responseBean.getToken();
                        PreferencesUtils.putString(context, EA_LOGIN_TOKEN, token);

                        // getRule() is read without a null check. If it is null, the exception is
                        // caught below after the token has been saved, and failed() is called.
                        int maxCount = responseBean.getRule().getDayDialogMaxCount();
                        LogUtils.i(TAG, "maxCount:" + maxCount);
                        PreferencesUtils.putInt(context, EA_DAY_MAX_COUNT_DIALOG, maxCount);
                        String updateTime = responseBean.getRule().getActivityUpdateTime();
                        LogUtils.i(TAG, "updateTime:" + updateTime);
                        // success() receives checkUpdateTime's answer, which also updates the
                        // stored day and update time as a side effect.
                        mListener.success(checkUpdateTime(updateTime));
                    } else {
                        LogUtils.e(TAG, "errorCode = " + responseBean.getCode()
                                + "; errorMessage = " + responseBean.getMessage());
                        mListener.failed();
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "register:", e);
                    mListener.failed();
                }
            }
        });
    }

    /**
     * 判断项目更新时间和上次查询时间
     *
     * @param updateTime 查询得到的返回的updateTime
     * @return true：updateTime不同或者当天未查询过，都要请求数据
     */
    private boolean checkUpdateTime(String updateTime) {
        // Returns false only when a query was already recorded for today and the server's
        // updateTime equals the stored one. Otherwise it stores both values and returns true. For
        // example, the first login of a day gives true and records the day, and a second login
        // that day with the same updateTime gives false.
        final Context context = ContextManager.getContext();
        if (context == null) {
            return false;
        }
        // Uses the device's default time zone and a colon-separated pattern, independent of
        // UploadPushManager's GMT+08:00 day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd");
        String currentTime = sdf.format(new Date(System.currentTimeMillis()));
        String mUpdateTime = PreferencesUtils.getString(context, EA_PROJECT_UPDATE_TIME, "");
        String mQueryTime = PreferencesUtils.getString(ContextManager.getContext(), EA_LAST_QUERY_TIME, "");
        boolean isNeedPost = true;
        if (mQueryTime.equals(currentTime) && updateTime.equals(mUpdateTime)) {
            isNeedPost = false;
        } else {
            PreferencesUtils.putString(context, EA_PROJECT_UPDATE_TIME, updateTime);
            PreferencesUtils.putString(context, EA_LAST_QUERY_TIME, currentTime);
        }
        return isNeedPost;
    }

    public interface LoginListener {
        void success(boolean isUpdate);

        void failed();
    }

    /**
     * Returns 0 with no context or before any successful login has stored a maximum.
     */
    public static int getImpDialogMaxCount() {
        Context context = ContextManager.getContext();
        if (context == null) {
            return 0;
        }
        return PreferencesUtils.getInt(context, EA_DAY_MAX_COUNT_DIALOG, 0);
    }
}

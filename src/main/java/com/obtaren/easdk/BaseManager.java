/*
 * Shared helpers for subclasses: a retry counter, parsing of "yyyy-MM-dd HH:mm:ss" strings into
 * epoch milliseconds, a check that the current time lies inside such a window, an image prefetch
 * through Picasso, and building a JSON request body from the login token, a stored user id and
 * DaoManager's user state. Methods that need a Context fetch it from ContextManager on each call
 * and return early when it is null. Date strings are parsed with the device's default time zone
 * and a lenient SimpleDateFormat.
 */
package com.obtaren.easdk;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.obtaren.easdk.db.DaoManager;
import com.obtaren.easdk.dialog.DialogRequestBean;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BaseManager {
    /**
     * Starts at 0 and is only read or written through the accessors below, so callers decide what
     * it counts.
     */
    private int tryCount;
    private static final String TAG = BaseManager.class.getSimpleName();

    public BaseManager() {
        this.tryCount = 0;
    }

    public int getTryCount() {
        return tryCount;
    }

    public void setTryCount(int tryCount) {
        this.tryCount = tryCount;
    }

    /**
     * 判断时间是否在时间区域内
     *
     * @param activityStart
     * @param activityEnd
     * @return
     */

    protected boolean checkActivityTime(String activityStart, String activityEnd) {
        LogUtils.i(TAG, "checkActivityTime start");
        Calendar calendar = Calendar.getInstance();
        Long startTimeLong;
        Long endTimeLong;
        // Both bounds are required; a null or empty start or end gives false without parsing.
        if (null != activityStart && !activityStart.isEmpty() && activityEnd != null && !activityEnd.isEmpty()) {
            try {
                // The end is parsed first and the same Calendar is then reused for the start. A
                // lenient parse rolls out-of-range fields over instead of failing.
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activityEnd));
                endTimeLong = calendar.getTimeInMillis();
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activityStart));
                startTimeLong = calendar.getTimeInMillis();
                // Only strictly earlier or later times are rejected, so a current time equal to
                // either bound counts as inside the window.
                if (System.currentTimeMillis() < startTimeLong) {
                    return false;
                }
                if (System.currentTimeMillis() > endTimeLong) {
                    return false;
                }
                LogUtils.i(TAG, "checkActivityTime end, state = true");
                return true;
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * 调用Picasso预先下载整张图片
     *
     * @param imageUrl
     */
    protected void downloadPicture(String imageUrl) {
        try {
            Context context = ContextManager.getContext();
            if (context == null) {
                return;
            }
            // fetch downloads the image without showing it. Only success is logged, and onError is
            // empty.
            Picasso.with(context).load(imageUrl).fetch(new Callback() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG, "pre download bitmap end");
                }

                @Override
                public void onError() {

                }
            });

        } catch (Exception e) {
            // Exceptions thrown while starting the request are logged here and not rethrown.
            LogUtils.e(TAG, "Picasso.download", e);
        }
    }

    /**
     * 组包内容
     *
     * @return
     */
    protected String getPostData() {

        // Three results are possible: "" when there is no Context, null when anything throws, and
        // the serialized bean otherwise.
        try {
            DialogRequestBean dialogRequestBean = new DialogRequestBean();
            String token = LoginManager.getToken();
            Context context=ContextManager.getContext();
            if(context==null){
                return "";
            }
            // The user id is read from preferences under the key "xwho", with "" when it is
            // absent.
            String userId = PreferencesUtils.getString(context, "xwho", "");
            LogUtils.d(TAG, "userID = " + userId);
            // A missing id or token is only logged. The body is still built with whatever values
            // were found.
            if (userId == null || userId.isEmpty() || token == null || token.isEmpty()) {
                LogUtils.e(TAG, "userID or token is empty");
            }
            dialogRequestBean.setNewUser(DaoManager.getInstance().getUserState());

            dialogRequestBean.setToken(token);
            dialogRequestBean.setUserId(userId);

            return JSON.toJSONString(dialogRequestBean);
        } catch (Throwable ex) {
            LogUtils.e(TAG, "Base getPostData:", ex);
            return null;
        }

    }

    /**
     * 按照字符串格式"yyyy-MM-dd HH:mm:ss" ，返回他的毫秒表示时间
     *
     * @param activityStart
     * @return
     */
    protected long getLongCurrentTime(String activityStart) {
        Calendar calendar = Calendar.getInstance();
        long startTimeLong = 0;
        // 0 also stands for null, empty or unparseable input, so callers cannot tell these cases
        // apart from a real epoch-zero time.
        if (activityStart == null || activityStart.isEmpty()) {
            return startTimeLong;
        }
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(activityStart));
            startTimeLong = calendar.getTimeInMillis();
            return startTimeLong;
        } catch (ParseException e) {
            e.printStackTrace();
            return startTimeLong;
        }
    }
}

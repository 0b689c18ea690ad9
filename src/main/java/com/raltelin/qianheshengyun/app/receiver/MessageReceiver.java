/*
 * Handles callbacks from the XG push SDK through XGPushBaseReceiver. Pass-through messages and
 * registration, tag and query results are logged. Shown and clicked notifications are reported to
 * ObtarenEaManager.pushTrack with the activityId and $push_channel read from their custom content,
 * and a click or clear also opens MsgPushActivity with the ctype and ckey found there. A
 * successful registration stores the push token and then calls PushHttpUtil.postBindRequest. No
 * state is kept between callbacks.
 */
package com.raltelin.qianheshengyun.app.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.obtaren.easdk.ObtarenEaConfig;
import com.obtaren.easdk.ObtarenEaManager;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.module.MsgPushActivity;
import com.raltelin.qianheshengyun.app.push.PushHttpUtil;
import com.raltelin.qianheshengyun.app.receiver.bean.XGNotification;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

    /**
     * Log tag for most callbacks; the shown and clicked traces use "LC" instead.
     */
    public static final String LogTag = "xg.test";
    /**
     * Broadcast with no extras after set-tag, delete-tag, set-account and delete-account results,
     * whether they succeeded or failed.
     */
    public static final String TEST_ACTION = "com.qq.xgdemo.activity.TEST_ACTION";
    public static final String UPDATE_LISTVIEW_ACTION = "com.qq.xgdemo.activity.UPDATE_LISTVIEW";

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();


        // Custom content is optional JSON and only a non-empty string is parsed; a string that is
        // not a JSON object throws JSONException, which is printed and does not stop the logging
        // below, and the "key" value is only logged.
        String custom = message.getCustomContent();
        if (custom != null && custom.length() != 0) {
            try {
                JSONObject obj = new JSONObject(custom);
                // key为前台配置的key
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);

        show(context, text);
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
        // Returns before building anything when the SDK passes a null context or result.
        if (context == null || notifiShowedRlt == null) {
            return;
        }

        XGNotification notific = new XGNotification();
        notific.setMsg_id(notifiShowedRlt.getMsgId());
        notific.setTitle(notifiShowedRlt.getTitle());
        notific.setContent(notifiShowedRlt.getContent());
        notific.setNotificationActionType(notifiShowedRlt.getNotificationActionType());
        notific.setActivity(notifiShowedRlt.getActivity());
        // 系统时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Calendar.getInstance uses the device's default time zone, so update_time is local time
        // in the yyyy-MM-dd HH:mm:ss pattern.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        notific.setUpdate_time(format.format(calendar.getTime()));

        Log.d("LC", "+++++++++++++++++++++++++++++展示通知的回调");

        // Both keys are required: getString throws JSONException when activityId or $push_channel
        // is missing, so the receive event is tracked only when both are present.
        String custom = notifiShowedRlt.getCustomContent();
        if (custom != null && custom.length() != 0) {
            try {
                JSONObject obj = new JSONObject(custom);
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("activityId", obj.getString("activityId"));
                maps.put("$push_channel", obj.getString("$push_channel"));
                ObtarenEaManager.pushTrack(ObtarenEaConfig.PushEventType.PUSH_RECEIVE, maps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // errorCode 0 means success; any other code is appended to the failure text, e.g.
        // errorCode 2 gives 反注册失败2.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // The tag name is quoted in the text, e.g. tagName vip with errorCode 0 gives
            // "vip"设置成功.
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
        // Sent after the result is logged, for both success and failure.
        context.sendBroadcast(new Intent(TEST_ACTION));

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            // Same text rule as for setting a tag, with 删除 in place of 设置.
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
        context.sendBroadcast(new Intent(TEST_ACTION));

    }

    // 通知点击回调
    @Override
    public void onNotificationClickedResult(Context context,
                                            XGPushClickedResult message) {
        // After this log line, NotificationManager.cancelAll removes every notification this app
        // has posted, for clicked and cleared notifications alike.
        Log.e("LC", "+++++++++++++++ 通知被点击 跳转到指定页面。");

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        if (context == null || message == null) {
            return;
        }
        String text = "";
        // The action type only picks the log text; any other type leaves it empty, and the launch
        // of MsgPushActivity below runs for clicked and cleared notifications alike.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String custom = message.getCustomContent();
        // Tracks PUSH_CLICK under the same rule as the shown callback; a JSONException here does
        // not stop the launch below, which parses custom again.
        if (custom != null && custom.length() != 0) {
            try {
                JSONObject obj = new JSONObject(custom);
                HashMap<String, Object> maps = new HashMap<>();
                maps.put("activityId", obj.getString("activityId"));
                maps.put("$push_channel", obj.getString("$push_channel"));
                ObtarenEaManager.pushTrack(ObtarenEaConfig.PushEventType.PUSH_CLICK, maps);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 含有方括号时按JSON数组解析，否则按JSON对象解析
        if (custom != null && (custom.contains("[") || custom.contains("]"))) {
            if (custom.length() != 0) {
                JSONArray array;
                try {
                    // The whole string is parsed as an array, so a bracket that appears only
                    // inside an object value, e.g. {"ckey":"[1]"}, lands here, JSONArray throws,
                    // and no activity is started.
                    array = new JSONArray(custom);
                    String content = "";
                    String contentKey = "";
                    JSONObject json;
                    // Keeps the first non-empty ctype and the first non-empty ckey, which may come
                    // from different elements: [{"ctype":"2"},{"ctype":"5","ckey":"88"}] gives
                    // ctype 2 and ckey 88, because optString returns "" for the missing ckey of
                    // the first element.
                    for (int i = 0; i < array.length(); i++) {
                        json = (JSONObject) array.get(i);

                        if (TextUtils.isEmpty(content)) {
                            content = json.optString("ctype");
                        }
                        if (TextUtils.isEmpty(contentKey)) {
                            contentKey = json.optString("ckey");
                        }
                    }

                    // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                    // Activity; ctitle and cmsg are sent empty, so only ctype and ckey carry data.
                    Intent intent = new Intent(context, MsgPushActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ctitle", "");
                    intent.putExtra("cmsg", "");
                    intent.putExtra("ctype", content);
                    intent.putExtra("ckey", contentKey);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (custom != null && custom.length() != 0) {
                JSONObject json;
                try {
                    json = new JSONObject(custom);
                    // optString returns "" for a missing key, so an object without ctype or ckey
                    // still opens MsgPushActivity, with empty extras.
                    String content = json.optString("ctype");
                    String contentKey = json.optString("ckey");

                    Intent intent = new Intent(context, MsgPushActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ctitle", "");
                    intent.putExtra("cmsg", "");
                    intent.putExtra("ctype", content);
                    intent.putExtra("ckey", contentKey);
                    context.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // text stays empty when the action type is neither clicked nor cleared.
        Log.d(LogTag, text);

    }

    private void show(Context context, String text) {
    }

    // 注册
    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // The token is stored and bound only when it is non-empty and not "0"; any other token
            // on errorCode 0 is only logged.
            String token = message.getToken();

            Log.i(LogTag, token);

            if(!TextUtils.isEmpty(token) && !token.equals("0")){
                // The token is written to the "huijiayou" preferences under xinge_token before
                // PushHttpUtil.postBindRequest runs, so it is already stored when the bind request
                // is made.
                SPUtil.putString("huijiayou", "xinge_token", token);
                PushHttpUtil.postBindRequest(context);
            }
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onSetAccountResult(Context context, int errorCode, String account) {
        // Broadcasts TEST_ACTION whatever errorCode and account hold.
        context.sendBroadcast(new Intent(TEST_ACTION));
    }

    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String account) {
        context.sendBroadcast(new Intent(TEST_ACTION));
    }

    @Override
    public void onSetAttributeResult(Context context, int errorCode, String attribute) {

    }

    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String attribute) {

    }

    @Override
    public void onQueryTagsResult(final Context context, final int errorCode, String tags, final String operateName) {
        // Query results are only logged, with the error code, operation name and raw tag data.
        Log.i(LogTag, "action - onQueryTagsResult, errorCode:" + errorCode + ", operateName:" + operateName + ", data: " + tags);
    }
}

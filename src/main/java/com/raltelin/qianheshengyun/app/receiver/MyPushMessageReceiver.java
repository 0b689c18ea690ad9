/*
 * Receives callbacks from the push service through PushMessageReceiver. onBind saves userId and
 * channelId as config values, sets the bind flag through BaiDuPushUtils when errorCode is 0, and
 * always calls PushHttpUtil.postBindRequest; onUnbind clears the flag on success. Each
 * pass-through message is parsed as JSON and posted as a local notification whose tap opens
 * MsgPushActivity with the ctitle, cmsg, ctype and ckey fields. The static notificationId counter
 * is shared by all instances, so each posted notification gets its own id for the process's
 * lifetime.
 */
package com.raltelin.qianheshengyun.app.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BaiDuPushUtils;
import com.raltelin.qianheshengyun.app.module.MsgPushActivity;
import com.raltelin.qianheshengyun.app.push.PushHttpUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
    public static final String TAG = MyPushMessageReceiver.class.getSimpleName();
    /**
     * The same id is used to create the channel and to build the notification; on API level O and
     * later the two must match for the notification to show.
     */
    private static final String CHANNEL_ID = "push";
    private Intent intent;
    /**
     * Starts at Integer.MIN_VALUE and goes up by one after each posted notification, so the first
     * uses MIN_VALUE and the second MIN_VALUE + 1; it serves as both the PendingIntent request
     * code and the notification id, so each notification gets its own PendingIntent and earlier
     * ones are not replaced.
     */
    private static int notificationId = Integer.MIN_VALUE;

    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        // Saved before errorCode is checked, so the values of a failed bind are stored too.
        AppUtils.setConfigValue("userId", userId, context);
        AppUtils.setConfigValue("channelId", channelId, context);

        if (errorCode == 0) {
            BaiDuPushUtils.setBind(context, true);
        }
        // Runs whether or not the bind succeeded.
        PushHttpUtil.postBindRequest(context);
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {

        // Only the message body is used; customContentString is ignored.
        tipNotify(context , message);
    }

    /**
     * 显示推送通知。
     * @param mContext
     * @param strJson
     */
    public void tipNotify(Context mContext, String strJson) {
        try {
            // A null or empty message posts nothing; getString throws when any of ctitle, cmsg,
            // ctype or ckey is missing, so all four are required, and otherwise the exception is
            // printed and no notification appears.
            if(!TextUtils.isEmpty(strJson)) {
                JSONObject jsonMessage = new JSONObject(strJson);

                String ctitle = jsonMessage.getString("ctitle");
                String cmsg =  jsonMessage.getString("cmsg");
                String ctype = jsonMessage.getString("ctype");
                String ckey = jsonMessage.getString("ckey");


                Intent pushIntent = new Intent(mContext ,MsgPushActivity.class);
                pushIntent.putExtra( "ctitle" , ctitle);
                pushIntent.putExtra( "cmsg" , cmsg);
                pushIntent.putExtra( "ctype" , ctype);
                pushIntent.putExtra( "ckey" , ckey);

                pushIntent.setAction(Intent.ACTION_MAIN);
                pushIntent.addCategory(Intent.CATEGORY_LAUNCHER);


                // With FLAG_UPDATE_CURRENT, a PendingIntent that has the same request code would
                // have its extras replaced, which the unique notificationId avoids; FLAG_IMMUTABLE
                // is added from API level M, and newer Android releases require a mutability flag.
                PendingIntent pi = PendingIntent.getActivity(mContext, notificationId, pushIntent,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager channelManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Runs for every message; creating a channel whose id already exists keeps
                    // that channel's user settings.
                    channelManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
                }
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
                mBuilder.setSmallIcon(R.drawable.launcher);
                mBuilder.setTicker( cmsg);
                mBuilder.setWhen(System.currentTimeMillis());// 立即发生此通知
                mBuilder.setContentTitle(ctitle);
                mBuilder.setContentText(cmsg);
                mBuilder.setContentIntent(pi);
                // Only the default sound is used; setVibrate(null) below sets no vibration
                // pattern.
                mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                // Auto cancel removes the notification when the user taps it.
                mBuilder.setAutoCancel(true); // 自己维护通知的消失
                mBuilder.setVibrate(null);

                Notification notification = mBuilder.build();

                NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                mNotificationManager.notify(notificationId, notification);
                // Increased only after a successful notify, so a message that fails to parse does
                // not use up an id.
                notificationId += 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {

    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        // The bind flag is cleared only on success; a failed unbind leaves it as it was.
        if (errorCode == 0) {
            BaiDuPushUtils.setBind(context, false);
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
    }

    /**
     * 跳转到推送对应的页面.
     *
     * @param context
     * @param value
     * @param message
     */
    private void updateContent(Context context, String value, String message) {
        String ctype = JsonParseUtils.getString(message, "ctype");
        String ckey = JsonParseUtils.getString(message, "ckey");

        int ctypeInt = (ctype != null && !"".equals(ctype.trim())) ? Integer
                .parseInt(ctype) : 0;
        String resultString = "";
        if (!TextUtils.isEmpty(ckey)) {
            resultString = "";
        } else {
            resultString = "";
        }
        intent = new Intent(context.getApplicationContext(),MsgPushActivity.class);
        try {
            intent.putExtra("dalsaza_push_key", Integer.parseInt(ctype));
            intent.putExtra("dalsaza_push_descriptionMsg", value);
        } catch (Exception e) {
        }
        intent.putExtra("dalsaza_push_value", ckey);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        DalsazaIntent dalsazaIntent = new DalsazaIntent(MyPushMessageReceiver.class
                .getName(), intent, null);
        IntentBus.getInstance().startActivity(context, dalsazaIntent);
    }
}

/*
 * Keeps flash-sale and seckill reminders alive in the background. On creation it deletes stored
 * alarms older than the current minute, loads the remaining ones into memory and hands them to the
 * AlarmControllerFlashBuy singleton. Reminders that are switched on or off arrive through a local
 * broadcast, which updates the memory list, the database and the controller together. When the
 * controller reports that alarms have ended, onTimeEnd chooses for each one between posting a
 * notification and sending an ordered broadcast to the running app, based on screen state and
 * which screen is in front.
 */
package com.raltelin.qianheshengyun.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.db.alarm.AlarmClockDaoImpl;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.module.MsgPushActivity;
import com.raltelin.qianheshengyun.app.module.alarm.AlarmController;
import com.raltelin.qianheshengyun.app.module.alarm.AlarmUtils;
import com.raltelin.qianheshengyun.app.module.firstpage.flashbuy.AlarmControllerFlashBuy;
import com.raltelin.qianheshengyun.app.module.wap.AlarmWebViewActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class AlarmClockFlashBuyService extends Service {

    private static final String TAG = AlarmClockFlashBuyService.class.getSimpleName();

    /**
     * Channel ID used only on Android O and later, where a notification must name a channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "alarm_clock_flash_buy";

    public final static String SP_NAME_ALARM_CLOCK = "sp_name_alarm_clock";

    /**
     * 与 Context.RECEIVER_NOT_EXPORTED 取值相同
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    /**
     * Filled in onCreate. It stays null if loading throws: removeAlarm checks for null, but
     * addAlarm and onTimeEnd do not.
     */
    private List<AlarmClockEntity> alarmClockList;

    private InnerAlarmClockReceiver receiver;
    /**
     * Stays null if its construction in onCreate throws.
     */
    private AlarmClockDaoImpl alarmClockDaoImpl;

    /**
     * 未运行状态
     */
    public final static int NOT_RUNNING = 0;
    /**
     * 当前应用处于后台状态
     */
    public final static int BACKGROUND = 1;
    /**
     * 当前应用处于前台状态
     */
    public final static int RUNNING = 2;
    /**
     * 限时抢购页面
     */
    public final static int FLASH_SALES = 3;

    /**
     * 跳转秒杀
     */
    public final static int SECKILL = 4;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service, so binding returns no binder.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 注册广播监听
        receiver = new InnerAlarmClockReceiver();
        IntentFilter filter = new IntentFilter();
        // Senders must use this exact action and put the entity under the "alarmSaveParams" extra,
        // or the receiver ignores the broadcast.
        filter.addAction("alarm_clock_broadcast_action");
        // On API 33 and later the receiver is registered as not exported, using the local constant
        // that has the framework value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // The controller calls back with the batch of entities whose time has come, and they are
        // routed into onTimeEnd.
        AlarmControllerFlashBuy.getInstance().setOnTimeEndListener(new AlarmControllerFlashBuy.OnTimeEndListener() {
            @Override
            public void ontimeEnd(ArrayList<AlarmClockEntity> arrayList) {
                onTimeEnd(arrayList);
            }
        });

        // Any failure here is only printed, and the service keeps running with a null list and
        // DAO.
        try {
            alarmClockDaoImpl = new AlarmClockDaoImpl(this);
            // Expired rows are deleted before findAll, so stale reminders are never loaded or
            // scheduled again.
            alarmClockDaoImpl.deleteLessThanLocalTime(TimeUtils.DateToString(new Date(), DateStyle.YYYY_MM_DD_HH_MM));

            alarmClockList = alarmClockDaoImpl.findAll();
            registerAlarm();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only entities with a non-empty local start time are scheduled; the others stay in the memory
     * list but are never triggered from here.
     */
    private void registerAlarm() {
        for (AlarmClockEntity entity : alarmClockList) {
            if (!TextUtils.isEmpty(entity.getStartTimeLocal())) {
                AlarmControllerFlashBuy.getInstance().addAlarm(entity);
            }
        }
    }

    @Override
    public void onDestroy() {
        // 取消广播
        unregisterReceiver(receiver);
        // Dropping the reference after unregistering means the receiver cannot be reused once the
        // service is destroyed.
        receiver = null;
        super.onDestroy();
    }

    /**
     * Only adjacent duplicates of a type are skipped. For example, types "1","1","2" give one
     * reminder for the first "1" and one for "2". Entities of any type are removed from the memory
     * list only after they are handled.
     */
    public void onTimeEnd(ArrayList<AlarmClockEntity> arrayList) {
        if (arrayList == null) {
            return;
        }

        // Holds the type of the last handled entity, so the next entity is compared only with its
        // direct predecessor.
        String preAlarmClockType = "";

        for (AlarmClockEntity alarmClockEntity : arrayList) {
            LogUtils.i(TAG, "alarmClockEntity=" + alarmClockEntity.toString());

            if (preAlarmClockType.equals(alarmClockEntity.getType())) {
                continue;
            }

            preAlarmClockType = alarmClockEntity.getType();

            String url = AlarmUtils.getUrl(getApplicationContext(), alarmClockEntity);
            PowerManager powerManage = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // 如果关屏
            boolean screenOn = powerManage.isScreenOn();
            LogUtils.i(TAG, "screenOn=" + screenOn);
            // With the screen off, one notification is posted and the loop ends. Later entities in
            // the batch get no reminder and stay in the memory list.
            if (!screenOn) {
                sendNotificationMsgPush(getApplicationContext(), MsgPushActivity.class, false, alarmClockEntity, url);
                break;
            }

            // The result depends on whether AlarmWebViewActivity is on top and which page it
            // shows; see isApplicationRunning.
            int isRunning = isApplicationRunning(getApplicationContext(), AlarmWebViewActivity.class);
            LogUtils.i(TAG, "isRunning=" + isRunning);
            // There is no default branch, so an unexpected value sends nothing, but the entity is
            // still removed below.
            switch (isRunning) {
                // app 为后台状态或者未运行，则通知，让用户自己操作
                case AlarmClockFlashBuyService.BACKGROUND:
                case AlarmClockFlashBuyService.NOT_RUNNING:
                    sendNotificationMsgPush(getApplicationContext(), MsgPushActivity.class, false, alarmClockEntity, url);
                    break;
                // 处于app的正是需要跳转到的页面或者正中心申请购买页面
                case AlarmClockFlashBuyService.FLASH_SALES:
                    sendAlarmBroadcast(FLASH_SALES, alarmClockEntity, url);
                    break;

                // 处于app的页面不是需要跳转到的页面，直接跳转到需要跳转的页面
                case AlarmClockFlashBuyService.RUNNING:
                    sendAlarmBroadcast(RUNNING, alarmClockEntity, url);
                    break;

                case AlarmClockFlashBuyService.SECKILL:
                    sendAlarmBroadcast(SECKILL, alarmClockEntity, url);
                    break;
            }

            // 删除内存中对应的内容
            Iterator<AlarmClockEntity> iterator = alarmClockList.iterator();
            while (iterator.hasNext()) {
                AlarmClockEntity item = iterator.next();
                if (!TextUtils.isEmpty(alarmClockEntity.getProductCode()) && alarmClockEntity.isSame(item)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Clears a reminder by goods ID from the DAO and from AlarmController, which is a different
     * singleton from the flash-buy controller used elsewhere in this service.
     */
    public void clearData(String goodsId) {
        alarmClockDaoImpl.deleteOnStartTime(goodsId);
        AlarmController.getInstance().removeOnTime(goodsId);
    }

    /**
     * 判断某个界面是否在前台
     *
     * @param context          Context
     * @param activityClass ActivityClass
     * @return 是否在前台显示 {@link #NOT_RUNNING ;
     * } or {@link #BACKGROUND      ; } or
     * {@link #RUNNING} or {@link #FLASH_SALES} or {@link #SECKILL}
     */
    public int isApplicationRunning(Context context, Class<?> activityClass) {
        // The specific activity is checked first. If it is on top but shows neither the flash-sale
        // nor the seckill page, control falls through to the general foreground check and returns
        // RUNNING.
        if (AppUtils.isScreenOn(context) && AppUtils.isTopActivity(context, activityClass.getName())) {
            if (AlarmUtils.isFlashSaleswap(context)) {
                return FLASH_SALES;
            } else if (AlarmUtils.isSeckillswap(context)) {
                return SECKILL;
            }
        }

        if (AppUtils.isScreenOn(context) && AppUtils.isTopApp(context, context.getPackageName())) {
            return RUNNING;
        }

        // Reached only when the app is not in front with the screen on.
        if (AppUtils.isBackgroudApp(context, context.getPackageName())) {
            return BACKGROUND;
        }

        return NOT_RUNNING;
    }

    public void sendAlarmBroadcast(int type, AlarmClockEntity alarmClockEntity, String url) {
        // Receivers read the type, the entity and the URL from these extras. Ordered delivery
        // means receivers run one at a time in priority order.
        Intent intent = new Intent("com.dalsaza.huijiayou.timeisup");
        intent.putExtra("type", type);
        intent.putExtra("data", alarmClockEntity);
        intent.putExtra("url", url);
        sendOrderedBroadcast(intent, null);
    }

    /**
     * isRingOrShock is passed on as "isOnScreen", and every call in this service passes false. The
     * message is null for types other than "1" and "2".
     */
    public void sendNotificationMsgPush(Context context, Class<?> cls, boolean isRingOrShock, AlarmClockEntity mMsgPushBean, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("ctype", "2");
        intent.putExtra("isOnScreen", isRingOrShock);
        String message = null;
        if ("1".equals(mMsgPushBean.getType())) {
            message = "抢购即将开始，快来摆好pose！";
        } else if ("2".equals(mMsgPushBean.getType())) {
            message = "秒杀即将开始，手慢无~";
        }
        intent.putExtra("ckey", url);
        sendNotification(context, intent, message);
    }

    private void sendNotification(Context context, Intent resultIntent, String message) {
        // The fixed value 5000 serves as both the PendingIntent request code and the notification
        // ID. Each new reminder therefore replaces the previous notification, and
        // FLAG_UPDATE_CURRENT overwrites the earlier intent's extras.
        int requestCode = 5000;
        int pendingFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode, resultIntent, pendingFlags);

        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an existing ID does not duplicate it, so calling this for
            // every notification is harmless.
            channelManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "抢购提醒", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        // The notification plays the default sound only, with no vibration pattern, and is
        // dismissed when tapped.
        builder.setSmallIcon(R.drawable.launcher)
                .setTicker(message)
                .setWhen(System.currentTimeMillis())
                .setContentTitle("优选商城")
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setVibrate(null);
        Notification mNotification = builder.build();

        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        mManager.notify(requestCode, mNotification);
    }

    /**
     * 内部广播接收器
     */
    private class InnerAlarmClockReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            // Returns null when the extra is absent; operationsAlarm then does nothing.
            AlarmClockEntity alarmClockEntity = (AlarmClockEntity) mIntent.getSerializableExtra("alarmSaveParams");
            LogUtils.i(TAG, "收到操作闹钟数据alarmClockEntity=" + alarmClockEntity);

            // 操作闹钟
            operationsAlarm(alarmClockEntity);
        }

        private void operationsAlarm(AlarmClockEntity alarmClockEntity) {
            if (alarmClockEntity == null) {
                return;
            }

            // One broadcast action handles both directions, and isOpenAlarm chooses between adding
            // and removing.
            if (alarmClockEntity.isOpenAlarm()) {
                LogUtils.i(TAG, "添加闹钟！！！！");
                addAlarm(alarmClockEntity);
            } else {
                removeAlarm(alarmClockEntity);
            }
        }

        /**
         * 新添加闹钟内容
         *
         * @param alarmClockEntity 新的闹钟内容
         */
        private void addAlarm(AlarmClockEntity alarmClockEntity) {
            // Empty entities are rejected before they reach the list, the database or the
            // controller.
            if (alarmClockEntity == null || alarmClockEntity.isEmpty()) {
                return;
            }

            // The entity is appended without a duplicate check, so the same reminder sent twice
            // appears twice in memory.
            alarmClockList.add(alarmClockEntity);
            alarmClockDaoImpl.insert(alarmClockEntity);

            AlarmControllerFlashBuy.getInstance().addAlarm(alarmClockEntity);
        }

        /**
         * 删除闹钟
         *
         * @param rmAlarmClockEntity 待删除的闹钟内容
         */
        public void removeAlarm(AlarmClockEntity rmAlarmClockEntity) {
            // Only the first entry that isSame matches is removed, because of the break. The
            // database row is deleted by product code and start time, and the alarm is then
            // cancelled in the controller.
            if (alarmClockList != null) {
                Iterator<AlarmClockEntity> iterator = alarmClockList.iterator();
                while (iterator.hasNext()) {
                    AlarmClockEntity item = iterator.next();
                    if (rmAlarmClockEntity.isSame(item)) {
                        iterator.remove();

                        int count = alarmClockDaoImpl.deleteOnGoodsId(rmAlarmClockEntity.getProductCode(), rmAlarmClockEntity.getStartTime());

                        LogUtils.d(TAG, "----------remove obsolete data number ---" + count);

                        AlarmControllerFlashBuy.getInstance().removeAlarm(rmAlarmClockEntity);
                        break;
                    }
                }
            }
        }
    }
}

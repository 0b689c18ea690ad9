/*
 * Runs a started background service that takes broadcast requests to switch sale reminders on or
 * off, and posts a notification when a reminder's start time arrives. onCreate registers
 * InnerAlarmClockReceiver for "alarm_clock_broadcast_action". For an "on" request, onReceive
 * stores the bean and event code in fields, creates an AlermTimerTask and a CountDownThread, and
 * that thread schedules a Timer for the bean's local start time. When the timer fires, the task
 * posts the bean to mHandler, which builds a notification that opens the product detail screen. An
 * "off" request finds the thread by name and cancels its timer. Separately, onTimeEnd chooses
 * between a notification and an ordered broadcast based on screen and foreground state.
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
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;

import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.db.alarm.AlarmClockDaoImpl;
import com.raltelin.qianheshengyun.app.entity.SeckillStateBean;
import com.raltelin.qianheshengyun.app.module.MsgPushActivity;
import com.raltelin.qianheshengyun.app.module.alarm.AlarmController;
import com.raltelin.qianheshengyun.app.module.alarm.AlarmUtils;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SpSaveListUtil;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.wap.AlarmWebViewActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmClockService extends Service {

    private static final String TAG = AlarmClockService.class.getSimpleName();

    public final static String SP_NAME_ALARM_CLOCK = "sp_name_alarm_clock";

    /**
     * 与 Context.RECEIVER_NOT_EXPORTED 取值相同
     */
    private static final int RECEIVER_NOT_EXPORTED = 0x4;

    private List<SeckillStateBean> alarmClockList;
    /**
     * Holds each started CountDownThread in start order. Cancellation scans it by thread name and
     * removes the same index from remindList.
     */
    private List<Thread> listThreads = new ArrayList<>();

    private InnerAlarmClockReceiver receiver;
    private AlarmClockDaoImpl alarmClockDaoImpl;
    /**
     * This and the other m-prefixed reminder fields are overwritten by every onReceive call.
     * CountDownThread copies the bean and task into its own fields when it is constructed, so a
     * later broadcast does not change a thread that already exists.
     */
    private InnerAlarmClockReceiver.CountDownThread mCountDownThread;
    private SeckillStateBean mSeckillStateBean;
    private Timer mTimer;
    private String mEventCode;
    private Thread mThread;
    /**
     * msgId and id both start at 0 and are incremented together after every handled message, so
     * they stay equal. msgId serves as both the notification id and the PendingIntent request
     * code.
     */
    private int msgId = 0;
    int id = 0;

    private InnerAlarmClockReceiver.AlermTimerTask mTask;
    private List<SeckillStateBean> mSeckillData;
    private SpSaveListUtil spSaveListUtil;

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

    /**
     * Returns null, so clients cannot bind; the service is only usable as a started service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.e("onCreate", "AlarmClockService");
        // 注册广播监听
        receiver = new InnerAlarmClockReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("alarm_clock_broadcast_action");
        // On API 33 and above, the flag overload is used with 0x4 (the same value as
        // Context.RECEIVER_NOT_EXPORTED), so the receiver is not exported to other apps. Lower
        // levels use the plain two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // The DAO is used only by clearData.
        alarmClockDaoImpl = new AlarmClockDaoImpl(this);
    }

    @Override
    public void onDestroy() {
        // 取消广播
        unregisterReceiver(receiver);
        // Unregistering pairs with the registration in onCreate. Timers that are already scheduled
        // are not touched here.
        receiver = null;
        super.onDestroy();
    }


    /**
     * Handles reminders whose time has come, deciding for each entry whether to notify or
     * broadcast. The url passed on is always the empty string set inside the loop.
     */
    public void onTimeEnd(ArrayList<SeckillStateBean> arrayList) {

        for (int i = 0; i < arrayList.size(); i++) {
            LogUtils.e("闹钟时间到的回调处理", arrayList.toString());
        }


        if (arrayList == null) {
            return;
        }

        String preAlarmClockType = "";

        for (SeckillStateBean alarmClockEntity : arrayList) {
            LogUtils.i(TAG, "alarmClockEntity=" + alarmClockEntity.toString());

            // Only compares with the previous entry's type, so runs of the same type collapse. For
            // example, types "1","1","2" handle the first and third entries only.
            if (preAlarmClockType.equals(alarmClockEntity.type)) {
                continue;
            }

            preAlarmClockType = alarmClockEntity.type;

            String url = "";
            PowerManager powerManage = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // 如果关屏
            boolean screenOn = powerManage.isScreenOn();
            LogUtils.e("倒计时结束----", alarmClockEntity.productCode);
            LogUtils.i(TAG, "screenOn=" + screenOn);
            // With the screen off, one notification is posted and the break ends the whole loop,
            // so later entries are not processed.
            if (!screenOn) {
                sendNotificationMsgPush(getApplicationContext(), MsgPushActivity.class, false, alarmClockEntity, url);
                break;
            }

            // The top-activity check is made against AlarmWebViewActivity specifically.
            int isRunning = isApplicationRunning(getApplicationContext(), AlarmWebViewActivity.class);
            LogUtils.i(TAG, "isRunning=" + isRunning);
            // Every value isApplicationRunning can return has a case. BACKGROUND and NOT_RUNNING
            // share the notification path.
            switch (isRunning) {
                // app 为后台状态或者未运行，则通知，让用户自己操作
                case AlarmClockService.BACKGROUND:
                case AlarmClockService.NOT_RUNNING:
                    sendNotificationMsgPush(getApplicationContext(), MsgPushActivity.class, false, alarmClockEntity, url);
                    break;
                // 处于app的正是需要跳转到的页面或者正中心申请购买页面
                case AlarmClockService.FLASH_SALES:
                    sendAlarmBroadcast(FLASH_SALES, alarmClockEntity, url);
                    break;

                // 处于app的页面不是需要跳转到的页面，直接跳转到需要跳转的页面
                case AlarmClockService.RUNNING:
                    sendAlarmBroadcast(RUNNING, alarmClockEntity, url);
                    break;

                case AlarmClockService.SECKILL:
                    sendAlarmBroadcast(SECKILL, alarmClockEntity, url);
                    break;
            }
        }
    }

    /**
     * Removes the reminder for this goods id both from the database and from AlarmController's
     * on-time list.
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
        // The top-activity test comes first, so FLASH_SALES or SECKILL wins over RUNNING. If the
        // activity is on top but neither AlarmUtils check matches, control falls through to the
        // RUNNING test.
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

        // Reached only when the screen is off or the app is not on top.
        if (AppUtils.isBackgroudApp(context, context.getPackageName())) {
            return BACKGROUND;
        }

        return NOT_RUNNING;
    }

    /**
     * Sent as an ordered broadcast with no permission, so receivers get it one at a time in
     * priority order. The entity must be Serializable or Parcelable to be put as an extra.
     */
    public void sendAlarmBroadcast(int type, SeckillStateBean alarmClockEntity, String url) {
        Intent intent = new Intent("com.dalsaza.huijiayou.timeisup");
        intent.putExtra("type", type);
        intent.putExtra("data", alarmClockEntity);
        intent.putExtra("url", url);
        sendOrderedBroadcast(intent, null);
    }

    /**
     * The boolean is stored under the key "isOnScreen". Type "1" gets the flash-sale text, "2"
     * gets the seckill text, and any other type leaves the message null.
     */
    public void sendNotificationMsgPush(Context context, Class<?> cls, boolean isRingOrShock, SeckillStateBean mMsgPushBean, String url) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("ctype", "2");
        intent.putExtra("isOnScreen", isRingOrShock);
        String message = null;
        if ("1".equals(mMsgPushBean.type)) {
            message = "抢购即将开始，快来摆好pose！";
        } else if ("2".equals(mMsgPushBean.type)) {
            message = "秒杀即将开始，手慢无~";
        }
        intent.putExtra("ckey", url);
        sendNotification(context, intent, message);
    }

    private void sendNotification(Context context, Intent resultIntent, String message) {
        // The fixed code 5000 is used as both the PendingIntent request code and the notification
        // id. Each new notification therefore replaces the previous one, and FLAG_UPDATE_CURRENT
        // refreshes the stored extras.
        int requestCode = 5000;
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, requestCode, resultIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

        resultIntent.setAction(Intent.ACTION_MAIN);
        resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        Notification.Builder builder = new Notification.Builder(context);
        // Notification channels exist from API 26. Creating a channel with an existing id again
        // does not duplicate it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager channelManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            channelManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH));
            builder.setChannelId(CHANNEL_ID);
        }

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
     * Filled in the same order as listThreads in onReceive, so index i refers to the same reminder
     * in both lists.
     */
    private List<SeckillStateBean> remindList = new ArrayList<>();

    /**
     * 内部广播接收器
     */
    private class InnerAlarmClockReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context mContext, Intent mIntent) {
            LogUtils.e("InnerAlarmClockReceiver", "onReceive");
            // The bean comes from the "alarmSaveParams" extra. Its productCode is combined with
            // the "eventCode" extra to form the thread key.
            mSeckillStateBean = (SeckillStateBean) mIntent.getSerializableExtra("alarmSaveParams");
            mEventCode = mIntent.getStringExtra("eventCode");
            mTask = new AlermTimerTask();
            // The task gets its bean before the thread is constructed, because the thread captures
            // mTask at construction time.
            mTask.setTimeBean(mSeckillStateBean);
            // Only the exact string "1" starts a reminder. Any other value, including null, goes
            // to the cancel branch.
            if ("1".equals(mSeckillStateBean.switchStatus)) {
                LogUtils.e(TAG, "开启闹钟" + mSeckillStateBean.toString());
                // The thread name is the cancellation key. For example, eventCode "E1" and
                // productCode "P9" give "E1P9".
                mCountDownThread = new CountDownThread(mEventCode + mSeckillStateBean.productCode);
                listThreads.add(mCountDownThread);
                mCountDownThread.start();
                remindList.add(mSeckillStateBean);
            } else {//关闭闹钟
                LogUtils.e(TAG, "取消闹钟" + mSeckillStateBean.toString());
                // 根据线程名取消该线程
                for (int i = 0; i < listThreads.size(); i++) {
                    CountDownThread timer = (CountDownThread) listThreads.get(i);
                    if ((mEventCode + mSeckillStateBean.productCode).equals(timer.getName())) {
                        //找到后一起取消，因为timer和Thread是一起的
                        timer.getTimer().cancel();
                        timer.interrupt();
                        listThreads.remove(i);
                        remindList.remove(i);
                    }
                }
            }
        }



        /**
         * Routes by isOpenAlarm to addAlarm or removeAlarm. A null entity does nothing.
         */
        private void operationsAlarm(SeckillStateBean alarmClockEntity) {
            if (alarmClockEntity == null) {
                return;
            }

            if (alarmClockEntity.isOpenAlarm()) {
                LogUtils.e(TAG, "添加闹钟！！！！" + alarmClockEntity.toString());
                addAlarm(alarmClockEntity);
            } else {
                LogUtils.e(TAG, "删除闹钟！！！！" + alarmClockEntity.toString());
                removeAlarm(alarmClockEntity);
            }
        }

        /**
         * 新添加闹钟内容
         *
         * @param alarmClockEntity 新的闹钟内容
         */
        private void addAlarm(SeckillStateBean alarmClockEntity) {
            // Skips empty entities and any product whose productCode already appears in
            // mSeckillData. Otherwise it hands the entity to AlarmController.
            if (alarmClockEntity == null || alarmClockEntity.isEmpty()) {
                return;
            }

            //判断本地是否已经存在闹钟
            for (int i = 0; i < mSeckillData.size(); i++) {
                if (alarmClockEntity.productCode.equals(mSeckillData.get(i).productCode)) {
                    return;
                }
            }
            AlarmController.getInstance().addAlarm(alarmClockEntity);
        }

        /**
         * 删除闹钟
         *
         * @param rmAlarmClockEntity 待删除的闹钟内容
         */
        public void removeAlarm(SeckillStateBean rmAlarmClockEntity) {
            // Removes only the first item isSame matches, through the iterator so the list can
            // change during the walk. It then tells AlarmController. A null list does nothing.
            if (alarmClockList != null) {
                Iterator<SeckillStateBean> iterator = alarmClockList.iterator();
                while (iterator.hasNext()) {
                    SeckillStateBean item = iterator.next();
                    if (rmAlarmClockEntity.isSame(item)) {
                        iterator.remove();
                        AlarmController.getInstance().removeAlarm(rmAlarmClockEntity);
                        break;
                    }
                }
            }
        }

        /**
         * The thread only creates a Timer and schedules the task. The Timer runs the task on its
         * own thread, so this thread finishes right after scheduling.
         */
        class CountDownThread extends Thread {
            public CountDownThread(String name) {
                super(name);
            }

            private Timer mTimer;
            /**
             * Field initializers run at construction, copying the outer class's current bean and
             * task into this thread.
             */
            private final SeckillStateBean mBean = mSeckillStateBean;
            private final AlermTimerTask mAlarmTask = mTask;

            @Override
            public void run() {
                super.run();
                // Timer(String) starts a non-daemon timer thread named after this thread.
                mTimer = new Timer(getName());
                Date StartTime = TimeUtils.StringToDate(mBean.startTimeLocal);
                LogUtils.e("日期", StartTime.toString());
                // Timer.schedule with a past date runs the task immediately, so a start time that
                // has already passed still produces a notification.
                mTimer.schedule(mAlarmTask, StartTime);
            }

            public Timer getTimer() {
                return mTimer;
            }
        }


        /**
         * Runs on the Timer's thread and passes the bean to mHandler as a message with what = 1.
         * The notification is then built on the handler's looper thread.
         */
        class AlermTimerTask extends TimerTask {
            private SeckillStateBean seckillStateBean;

            @Override
            public void run() {
                LogUtils.e("闹钟到点了", "TimerTask" + seckillStateBean.productCode);
                Message message = Message.obtain();
                message.obj = seckillStateBean;
                message.what = 1;
                mHandler.sendMessage(message);
            }

            /**
             * Must be called before the task is scheduled; onReceive does this right after
             * creating the task.
             */
            public void setTimeBean(SeckillStateBean seckillStateBean) {
                this.seckillStateBean = seckillStateBean;
            }
        }
    }

    private String CHANNEL_ID = "huijiayou";
    private String CHANNEL_NAME = "seckillgoods";
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SeckillStateBean seckillStateBean = (SeckillStateBean) msg.obj;
                    LogUtils.e(AlarmClockService.this.getClass().getName(), "显示" + seckillStateBean.productCode + "通知");
                    // Always true, because id and msgId are only ever incremented together.
                    if (id == msgId) {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        Notification.Builder notification = new Notification.Builder(AlarmClockService.this);
                        //创建通知渠道
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel mChannel = null;
                            //配置通知渠道的属性
                            mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
                            notificationManager.createNotificationChannel(mChannel);
                            notification.setChannelId(CHANNEL_ID);
                        }
                        notification.setSmallIcon(R.drawable.ic_round_launcher);
                        notification.setTicker("显示秒杀通知");
                        notification.setContentTitle(seckillStateBean.productName + "马上开启秒杀啦");
                        notification.setContentText("手慢无~");
                        // Offsetting the timestamp by msgId milliseconds gives each notification a
                        // slightly different time.
                        notification.setWhen(System.currentTimeMillis() + msgId);
                        notification.setDefaults(Notification.DEFAULT_ALL);
                        notification.setAutoCancel(true);
                        notification.setPriority(Notification.PRIORITY_HIGH);
                        //一旦用户点击通知便开启商品详情页
                        Intent detailIntent = new Intent(AlarmClockService.this, BaseProductDetailActivity.class);
                        detailIntent.putExtra("goodsNum", seckillStateBean.productCode);
                        LogUtils.e("通知唯一码", msgId + "..........." + seckillStateBean.productCode + "seckill == " + seckillStateBean);

                        // Using msgId as the request code keeps PendingIntents for different
                        // products separate, so one product's goodsNum extra does not overwrite
                        // another's.
                        PendingIntent pendingIntent = PendingIntent.getActivity(AlarmClockService.this, msgId, detailIntent,
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                        notification.setContentIntent(pendingIntent);
                        notificationManager.notify(msgId, notification.build());
                    }
                    // Incremented after every message, so the next reminder uses the next id. For
                    // example, the first uses 0 and the second uses 1.
                    msgId++;
                    id++;
                    break;
            }
        }
    };

}

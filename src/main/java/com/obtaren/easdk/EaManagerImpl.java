/*
 * Acts as the SDK's single entry point. It is a lazily created singleton that checks arguments,
 * gates calls on an init flag and hands the real work to runnables posted through ThreadUtils.
 * Those runnables drive the dialog, trigger-event, banner, upload and login managers. init must
 * run first: it stores the application context, opens the database, sets up the agent in
 * tryInitUba, then in a posted task configures the managers and logs in, and a successful login
 * flushes cached push events and starts list downloads. The agent reports back through EventAgent,
 * whose profile and event callbacks clear, refresh or notify the same three managers. release
 * clears the init flag again.
 */
package com.obtaren.easdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import androidx.multidex.MultiDex;

import com.obtaren.ObtarenAgent;
import com.obtaren.ObtarenConfig;
import com.obtaren.EncryptEnum;
import com.obtaren.ObserverListener;
import com.obtaren.easdk.banner.BannerManager;
import com.obtaren.easdk.db.DaoManager;
import com.obtaren.easdk.dialog.DialogManager;
import com.obtaren.easdk.event.TriggerEventManager;
import com.obtaren.easdk.event.UploadEventManager;
import com.obtaren.easdk.event.UploadPushManager;
import com.obtaren.easdk.login.LoginManager;
import com.obtaren.easdk.util.LogUtils;
import com.obtaren.easdk.util.PreferencesUtils;
import com.obtaren.easdk.util.ThreadUtils;
import com.obtaren.easdk.view.collect.ActivityLifeManager;
import com.obtaren.easdk.view.tag.PageTagManager;
import com.obtaren.process.AgentProcess;
import com.obtaren.utils.ANSLog;

import java.util.HashMap;
import java.util.List;

public class EaManagerImpl {
    private static final String TAG = "EaManagerImpl";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static EaManagerImpl sInstance;
    /**
     * Set by init before the agent setup and cleared by release. checkStatus reads it to gate
     * pushToken, release, loadBanner, getBanner and setWeChatId, and to choose between caching and
     * sending in track.
     */
    private boolean mIsInit = false;
    /**
     * Count of started minus stopped activities, kept by ActivityLifeAgent.
     */
    private int pageViewCount = 0;
    private DialogManager mDialogManager;
    private TriggerEventManager mTriggerEventManager;
    private BannerManager bannerManager;

    /**
     * The three managers are built once per singleton and survive release, so a later init reuses
     * these same instances and calls their init again.
     */
    private EaManagerImpl() {
        mTriggerEventManager = new TriggerEventManager();
        mDialogManager = new DialogManager();
        bannerManager = new BannerManager();
    }

    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists, and the second test inside the lock stops two racing threads from each building one.
     */
    public static EaManagerImpl getInstance() {
        if (sInstance == null) {
            synchronized (EaManagerImpl.class) {
                if (sInstance == null) {
                    sInstance = new EaManagerImpl();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化SDK
     *
     * @param context 上下文
     * @param config  配置
     */
    public void init(Context context, final ObtarenEaConfig config) {
        LogUtils.i(TAG, "init:" + "Pid = " + android.os.Process.myPid() + "; Tid = " + android.os.Process.myTid());
        String appKey = config.getAppKey();
        // An empty app key stops init before anything is changed, including the log level.
        if (TextUtils.isEmpty(appKey)) {
            LogUtils.e(TAG, "appkey is empty");
            return;
        }
        // Applied before the repeat check, so a second init call can still change log verbosity
        // even though it initializes nothing else.
        LogUtils.logLevel = config.getLogLevelType().ordinal();
        if (mIsInit) {
            LogUtils.e(TAG, "service is inited already!");
            return;
        }
        mIsInit = true;
        // The application context stored here is what setDialogVisible, uploadPageTagState and
        // onUserProfile later look up; before init they return early.
        ContextManager.setContext(context.getApplicationContext());
        // 加载多dex文件
        MultiDex.install(context.getApplicationContext());
        // 初始化数据库管理
        DaoManager.getInstance().init(context.getApplicationContext());
        // 初始化uba
        if (!tryInitUba(context, config)) {
            return;
        }
        // Inside this task the config is stored, the lifecycle listener registered and the three
        // managers initialized before login starts, so the login callbacks run only after the
        // managers' init calls.
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                //初始化
                ConfigManager.getsInstance().setObtarenEaConfig(config);
                //设置Activity生命周期监听
                ActivityLifeManager.getInstance().init(new ActivityLifeAgent());
                mDialogManager.init();
                mTriggerEventManager.init();
                bannerManager.init();
                //登录
                LoginManager loginManager = new LoginManager();
                loginManager.init(config.getAppKey(), new LoginManager.LoginListener() {
                    @Override
                    public void success(boolean firstLogin) {
                        LogUtils.d(TAG, "Login success");
                        //登录成功后上传缓存的事件
                        UploadEventManager.getInstance().flushTrackCache();
                        // Runs on every successful login with true; only a first login also
                        // downloads the event lists and the banner list with false.
                        bannerManager.downloadBannerList(true);
                        if (firstLogin) {
                            downloadEvent(true);
                            bannerManager.downloadBannerList(false);
                        }
                    }

                    @Override
                    public void failed() {
                        LogUtils.d(TAG, "Login failed");
                    }
                });

            }
        });
    }

    /**
     * Returns false only when the agent is not yet initialized and no upload URL is configured,
     * which makes init stop before its posted setup. Any throwable thrown during agent setup is
     * logged and still yields true.
     */
    private boolean tryInitUba(Context context, ObtarenEaConfig config) {
        try {
            // forName does not return null; if the class is absent it throws
            // ClassNotFoundException, which the outer catch logs, and init goes on without the
            // agent.
            if (Class.forName("com.obtaren.ObtarenAgent") != null) {
                int debugMode = 0;
                // Maps the log level to the agent's debug mode. For example, DEBUG gives 1;
                // VERBOSE, INFO, WARN and ERROR give 2; any other level gives 0.
                switch (config.getLogLevelType()) {
                    case DEBUG:
                        debugMode = 1;
                        break;
                    case VERBOSE:
                    case INFO:
                    case WARN:
                    case ERROR:
                        debugMode = 2;
                        break;
                    default:
                        debugMode = 0;
                        break;
                }
                try {
                    if (!ANSLog.isShowLog) {
                        ObtarenAgent.setDebugMode(context, debugMode);
                    }
                } catch (Throwable e) {
                    LogUtils.e(TAG, "init uba setDebugMode", e);
                    // This retry is outside the inner try, so a second failure reaches the outer
                    // catch and skips the rest of the agent setup.
                    ObtarenAgent.setDebugMode(context, debugMode);
                }
                ObtarenConfig agentConfig = AgentProcess.getInstance().getConfig();
                boolean isAgentInited = true;
                try {
                    isAgentInited = AgentProcess.getInstance().isInited();
                } catch (Throwable e) {
                    LogUtils.e(TAG, "init uba check init", e);
                    // If the init check itself throws, a non-empty app key on the agent's config
                    // is taken to mean the agent was already initialized.
                    isAgentInited = !TextUtils.isEmpty(agentConfig.getAppKey());
                }
                String uba_url = config.getUploadURL();
                if (!isAgentInited) {
                    // 当没有设置过UploadUrl时提示并返回
                    if (TextUtils.isEmpty(uba_url)) {
                        LogUtils.e(TAG, "uploadUrl can not be empty!");
                        return false;
                    }
                    // Only an uninitialized agent gets this SDK's app key, lowercased, plus the
                    // fixed channel and AES encryption before init.
                    agentConfig.setAppKey(config.getAppKey().toLowerCase());
                    agentConfig.setChannel("obtaren");
                    agentConfig.setEncryptType(EncryptEnum.AES);
                    ObtarenAgent.init(context, agentConfig);
                }
                // 当设置过UploadUrl时，以新设置的为准
                if (!TextUtils.isEmpty(uba_url))
                    ObtarenAgent.setUploadURL(context, uba_url);
                // Registers the listener through which the agent reports profile changes and
                // events back to this SDK.
                ObtarenAgent.setObserverListener(context, ObtarenEaManager.getObserverListener());
            } else {
                LogUtils.e(TAG, "uba sdk is not exists");
            }
        } catch (Throwable e) {
            LogUtils.e(TAG, "init uba", e);
        }
        return true;
    }

    /**
     * uba 中多dex之间通信接口 外部不需要处理
     * 初始化uba的时候通过AnalysysAgent.setObserverListener传给uba 用来触发ea事件
     *
     * @return ObserverListener 传入UBA的接口
     */
    public ObserverListener getObserverListener() {
        LogUtils.i(TAG, "getObserverListener");
        // Each call returns a new EventAgent. All of them share this singleton's managers.
        return new EventAgent();
    }

    /**
     * 上传push token 外部触发
     */
    public void pushToken(final ObtarenEaConfig.pushTokenType type, String token) {
        // Only null is rejected; an empty token passes on to the upload.
        if (token == null) {
            LogUtils.e(TAG, "pushToken: token = null");
            return;
        }
        if (!checkStatus()) {
            return;
        }
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Turns the token type into a lowercase vendor key. A type matching none of the
                // branches, including null, leaves the key empty, and the upload is still posted.
                String pushkey = "";
                if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_HUAWEI) {
                    pushkey = "huawei";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_XIAOMI) {
                    pushkey = "xiaomi";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_OPPO) {
                    pushkey = "oppo";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_VIVO) {
                    pushkey = "vivo";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_MEIZU) {
                    pushkey = "meizu";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_JPUSH) {
                    pushkey = "jpush";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_GETUI) {
                    pushkey = "getui";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_BAIDU) {
                    pushkey = "baidu";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_ALIYUN) {
                    pushkey = "aliyun";
                } else if (type == ObtarenEaConfig.pushTokenType.TOKEN_TYPE_XINGE) {
                    pushkey = "xinge";
                }
                LogUtils.i(TAG, "pushkey = " + pushkey + "; pushToken: token = " + token);
                new UploadPushManager().uploadPush(pushkey, token);
            }
        });
    }

    /**
     * 外部接口，消息推送时触发采集
     *
     * @param type 推送状态（收到，点击）
     * @param msg  推送消息属性
     */
    public void track(final ObtarenEaConfig.PushEventType type, final HashMap<String, Object> msg) {
        if (msg == null) {
            LogUtils.e(TAG, "pushTrack: msg = null");
            return;
        }
        LogUtils.i(TAG, "pushTrack: msg = " + msg.toString());
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Defaults to the click event, so a null or unmatched type is tracked as a click;
                // only PUSH_RECEIVE becomes a delivery.
                String eventId = "$ea_push_click";
                if (type == ObtarenEaConfig.PushEventType.PUSH_CLICK) {
                    eventId = "$ea_push_click";
                } else if (type == ObtarenEaConfig.PushEventType.PUSH_RECEIVE) {
                    eventId = "$ea_push_delivery";
                }
                //初始化未完成放在缓存里，登录成功之后上传
                if (!checkStatus()) {
                    UploadEventManager.getInstance().trackCache(eventId, msg);
                } else {
                    UploadEventManager.getInstance().track(eventId, msg);
                }

            }
        });
    }

    /**
     * 外部接口  设置弹窗消息显示或隐藏
     *
     * @param flag 是否显示
     */
    public void setDialogVisible(boolean flag) {
        Context context = ContextManager.getContext();
        // A null context here means init has not stored one yet, so the call is dropped.
        if (context == null) {
            return;
        }
        DialogManager.setDialogVisible(flag);
    }

    /**
     * 外部接口
     * 配置页面收集功能
     *
     * @param isOpen true：开启页面收集功能
     */
    public void uploadPageTagState(boolean isOpen) {
        // Turning collection on needs the stored context; turning it off calls release without it.
        if (isOpen) {
            Context context = ContextManager.getContext();
            if (context == null) {
                return;
            }
            PageTagManager.getInstance().init(context);
        } else {
            PageTagManager.getInstance().release();
        }
    }

    /**
     * Counts visible activities: start, start, stop leaves 1. The count never drops below zero,
     * even when a stop arrives with no matching start.
     */
    public class ActivityLifeAgent implements ActivityLifeManager.ActivityStateListener {

        @Override
        public void activityStart(Activity activity) {
            pageViewCount++;
        }

        @Override
        public void activityStop(Activity activity) {
            if (pageViewCount > 0) {
                pageViewCount--;
            }
        }
    }

    /**
     * Callbacks the agent invokes. Each one posts its work through ThreadUtils instead of running
     * it in the caller.
     */
    public class EventAgent implements ObserverListener {

        @Override
        public void onUserProfile(final String key, final String value) {
            LogUtils.i(TAG, "key = " + key + "; value = " + value);
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // 判断用户是否登录，以及用户是否发生切换
                    if (key.equals("xwho")) {
                        Context context = ContextManager.getContext();
                        if (context == null) {
                            return;
                        }

                        String oldWho = PreferencesUtils.getString(context, "xwho", "");
                        // User state is decided from the stored id before the change check, so it
                        // is set on every xwho report. An empty stored id marks a new user.
                        if (oldWho.isEmpty()) {
                            DaoManager.getInstance().setUserState(DaoManager.NEW_USER);
                        } else {
                            DaoManager.getInstance().setUserState(DaoManager.OLD_USER);
                        }
                        //检查who是否变化
                        if (value.equals(oldWho)) {
                            return;
                        }
                        //清空内存中的触达事件 Dialog和PageTrigger
                        mTriggerEventManager.clearEventList();
                        mDialogManager.clearDialogList();
                        PreferencesUtils.putString(context, "xwho", value);
                        downloadEvent(false);
                        bannerManager.downloadBannerList(false);
                        // An alias linking old to new id is uploaded only when switching from a
                        // previous non-empty id, not on the first login.
                        if (!TextUtils.isEmpty(oldWho)) {//重新登陆的时候触发
                            new UploadPushManager().pushAlias(oldWho, value);
                        }
                    } else if (key.equals("calibration_time")) {
                        // Long.valueOf throws NumberFormatException for a non-numeric value; it is
                        // thrown inside the posted task.
                        UploadEventManager.getInstance().setCalibrationTime(Long.valueOf(value));
                    }
                }
            });
        }

        /**
         * 事件回调，通知弹窗、触发事件和banner管理
         */
        @Override
        public void onEventMessage(final String event) {
            LogUtils.i(TAG, "event = " + event);
            ThreadUtils.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // Every event goes to the dialog, trigger and banner managers, in that order.
                    mDialogManager.notifyEvent(event);
                    mTriggerEventManager.notifyEvent(event);
                    bannerManager.notifyEvent(event);
                }
            });
        }
    }

    /**
     * 释放SDK
     */
    public void release() {
        LogUtils.i(TAG, "release");
        // Does nothing unless init ran. After release, checkStatus fails until init is called
        // again.
        if (!checkStatus()) {
            return;
        }
        mIsInit = false;
        mDialogManager.release();
        // The dialog manager and ThreadUtils are released here; the trigger and banner managers
        // are left as they are.
        ThreadUtils.getInstance().release();
    }

    /**
     * Synchronized on the singleton, so each read of the flag takes the instance lock.
     */
    private synchronized boolean checkStatus() {
        if (!mIsInit) {
            LogUtils.e(TAG, "service is not init,please call interface init");
            return false;
        }
        return true;
    }

    public void loadBanner(final ObtarenBannerConfig config, final FrameLayout layout) {
        // Both arguments are required; a missing one is logged and the call dropped.
        if (config == null || layout == null) {
            LogUtils.e(TAG, "config == null || layout == null");
            return;
        }
        if (!checkStatus()) {
            return;
        }
        LogUtils.i(TAG, "loadBanner locationID = " + config.getLocationID());
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Exceptions from loading are logged inside the task, so a failed load does not
                // reach the task runner.
                try {
                    bannerManager.loadBanner(config, layout);
                } catch (Exception e) {
                    LogUtils.e(TAG, "downloadBannerList:", e);
                }
            }
        });
    }

    public void getBanner(final List<String> locationIds, final ObtarenEaBannerListener listener) {
        // An empty list is rejected as well as null.
        if (locationIds == null || locationIds.size() == 0 || listener == null) {
            LogUtils.e(TAG, "locationIds == null || listener == null");
            return;
        }
        if (!checkStatus()) {
            return;
        }
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    bannerManager.getBanner(locationIds, listener);
                } catch (Exception e) {
                    LogUtils.e(TAG, "downloadBannerList:", e);
                }
            }
        });
    }

    /**
     * 外部接口
     * 关联微信公众号
     */
    public void setWeChatId(final String unionId, final String appId, final String openId) {
        // appId and openId must be non-empty, but unionId may be empty or null.
        if (TextUtils.isEmpty(appId)) {
            LogUtils.e(TAG, "setWeChatId: appId is empty");
            return;
        }
        if (TextUtils.isEmpty(openId)) {
            LogUtils.e(TAG, "setWeChatId: openId is empty");
            return;
        }
        if (!checkStatus()) {
            return;
        }
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                new UploadPushManager().uploadWeChatId(unionId, appId, openId);
            }
        });
    }

    /**
     * Posts downloads of the dialog list and then the trigger-event list. Both login success and a
     * user switch call it.
     */
    private void downloadEvent(final boolean appStart) {
        ThreadUtils.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LogUtils.i(TAG, "start upload event message");
                //请求弹窗信息
                mDialogManager.downloadDialogList();
                mTriggerEventManager.downloadEventList();
            }
        });
    }
}

/*
 * Runs the app's launch screen. It closes duplicate launcher starts and asks the user to accept
 * the privacy and service terms. It then starts SDKs, refreshes the token, parses deep links and
 * push extras, requests settings and the ad, and reports a location. Leaving the screen is driven
 * by messages to one main-thread handler from several racing sources: a fallback timer, the
 * settings reply and its ad, an ad countdown or three-second timer, the skip and ad taps, and
 * update callbacks. The needUpdate flag works as a latch: after the first LOAD_MAIN_UI or
 * LOAD_MAIN_UI_OR_GUIDE message navigates, later ones do nothing, and it also holds navigation
 * back during an update download. Any jump target from the launch intent or an ad tap sits in
 * jumpRules and goes to the home flow through the event bus.
 */
package com.raltelin.qianheshengyun.app.module.init;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.obtaren.ANSAutoPageTracker;
import com.obtaren.ObtarenAgent;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.ChannelUtil;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.SubThreadManager;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewUtil;
import com.dalsaza.libs.core.view.CountdownTextView;
import com.dalsaza.libs.core.view.NoTouchSeekBar;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.HotWord;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SearchHotWordsResponse;
import com.raltelin.library.common.entity.UpdateInfo;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.hot.inter.HotListener;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.params.HomeParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.PreferencesUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.ApplicationSettingController;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.manager.GlobalSettingManager;
import com.raltelin.qianheshengyun.app.common.util.BaiDuPushUtils;
import com.raltelin.qianheshengyun.app.common.util.HJYConfig;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.SplashImageDisplayUtil;
import com.raltelin.qianheshengyun.app.common.util.cachefile.CacheFileManager;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.UpdateDialog;
import com.raltelin.qianheshengyun.app.common.view.UpdatePupWindow;
import com.raltelin.qianheshengyun.app.entity.CategoryModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.ConfigUpdateInfoEntity;
import com.raltelin.qianheshengyun.app.entity.LocationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.RecConfigResponseEntity;
import com.raltelin.qianheshengyun.app.entity.SplashADPageEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.SearchHotWordsRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.SettingConfigResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.StoreSite;
import com.raltelin.qianheshengyun.app.entity.responseentity.UpdateTokenResp;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.WelcomePagerActivity;
import com.raltelin.qianheshengyun.app.module.update.UpdateController;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.raltelin.qianheshengyun.app.push.PushHttpUtil;
import com.kf5.sdk.system.utils.SPUtils;
import com.networkbench.agent.impl.NBSAppAgent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.share.AppKeysUtils;
import com.umeng.share.ShareUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click, image-load and page-tracking callbacks, so the views,
 * SplashImageDisplayUtil and the tracker all call back into this activity.
 */
public class NewSplashActivity extends BaseActivity implements View.OnClickListener, SplashImageDisplayUtil.LoadImageComplete,ANSAutoPageTracker {
    private static final String TAG = NewSplashActivity.class.getSimpleName();
    private static final int SETTING_POLL_MAX_TIMES = 2;
    /**
     * Counts failed settings requests. Each failure up to SETTING_POLL_MAX_TIMES triggers one more
     * request, so at most three settings requests are sent per splash.
     */
    private int SETTING_FAIL_TIMES = 0;
    /**
     * Hold time in milliseconds. It is the worker sleep in startHome, the base of the ad delay in
     * setConfigOption and the delay for most fallback navigation messages.
     */
    private int DEFAULT_MAX_HOLD_TIME = 1000;
    private LinearLayout ll_splash;
    /**
     * Page id given to RecordAgent in onResume and onPause.
     */
    private String mPageName = "1091";
    /**
     * Navigation latch read by the handler. While it is true, SHOW_AD_VIEW, LOAD_MAIN_UI and
     * LOAD_MAIN_UI_OR_GUIDE are dropped. It becomes true during a plugin download and just before
     * a navigation, so later messages are ignored. The update dialog callbacks set it back to
     * false so navigation can go on.
     */
    private boolean needUpdate = false;
    private View mPoplocation;
    private static final int SHOW_AD_VIEW = 1;
    private static final int LOAD_MAIN_UI = 2;
    private static final int LOAD_MAIN_UI_OR_GUIDE = 3;
    /**
     * Stays true until a settings reply succeeds. While it is true, startHome queues a fallback
     * navigation after its sleep.
     */
    private boolean networkSlow = true;
    /**
     * Set from the launch action in obtainActionData. When it is non-null, startHome sends the
     * channel to the home flow and the settings reply skips the ad.
     */
    private String channelType;
    private RelativeLayout rl_root;
    private LinearLayout llTishi;
    private NoTouchSeekBar mPluginSeekBar;
    private static final int REQUEST_CODE_WRITE_SETTINGS = 1001;

    /**
     * 是否需要导航页
     */
    private boolean GUIDE_ABLE = false;
    /**
     * 补丁存放文件路径
     */
    private static final String DIR = "apatch";
    private static final String TULIPSPORT_PATCHES = "/hotfix";

    private String mKey;
    private String mValue;

    /**
     * Jump target passed to the home or guide screen. Push or deep-link parsing sets it at
     * startup, and lookAD replaces it when the ad is tapped.
     */
    private JumpRules jumpRules;

    private ImageView mImAd;
    private RelativeLayout mRlAdView;
    private CountdownTextView mTvJump;
    private TextView mTvLook;
    private ImageView mImLook;
    private RelativeLayout mRlLook;
    private LinearLayout mLayoutJump;
    private TextView mTextArrow;

    private ImageView top_first, top_second, bottom_first, bottom_second;
    private RelativeLayout rl_bottom;
    private TextView bottom_textview;
    private JYDialog permissionDialog;
    private SettingConfigResponseEntity settingConfigResponseEntity;
    /**
     * Becomes "true" when a skip control is tapped, so the delayed message 4 does not open the
     * main UI a second time.
     */
    private String isClick = "false";
    /**
     * Ad entity kept by showAdImage, so the image-load callbacks and the animation end can pass it
     * to isJumpHome.
     */
    private SplashADPageEntity splashADPageEntity;
    private static String getVersionName(Context context) {
        try {
            // Reads this package's versionName through the package manager. The method returns
            // null if the lookup throws.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前应用程序的版本号
     */
    private static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the lookup throws, so 0 means the version code could not be read.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // On API 26 and 27 no orientation is requested here. Every other level locks the splash to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // If the task already holds another activity below this one and the start came from the
        // launcher icon (MAIN plus LAUNCHER), the splash finishes at once. The running task then
        // shows again instead of the launch flow starting over.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ApplicationSettingController.checkSetting(NewSplashActivity.this);
        setSwipeBackEnable(false);
        // initView must run before the dialog and checkCanGo. openApplication and the handler
        // paths use the fields it fills, such as llTishi, mPluginSeekBar and mRlAdView.
        initView();

        initListener();
        String agreeProtocal = SPUtils.getAgreeProtocal();
        LogUtils.e("agreeProtocal", agreeProtocal);
        // A stored value of "0" means the terms were not accepted yet, so the dialog is shown. Any
        // other value goes straight to checkCanGo. The dialog cannot be cancelled, so the user
        // must choose agree or disagree.
        if ("0".equals(agreeProtocal)) {
            final Dialog agreeProtocolDialog = new Dialog(this, R.style.ProtocolDialog);//创建Dialog并设置样式主题
            agreeProtocolDialog.setContentView(R.layout.dialog_agree_protocol);
            agreeProtocolDialog.setCancelable(false);
            agreeProtocolDialog.show();
            TextView tv_protocol = (TextView) agreeProtocolDialog.findViewById(R.id.tv_protocol);
            TextView tv_disArgee = (TextView) agreeProtocolDialog.findViewById(R.id.tv_disArgee);
            TextView tv_agree = (TextView) agreeProtocolDialog.findViewById(R.id.tv_agree);
            SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.protocol));
            // The clickable ranges are fixed character offsets into R.string.protocol: 67 to 73
            // opens the privacy page and 60 to 65 opens the service agreement, each in
            // NormalWebViewActivity. If the string resource changes, these offsets must change
            // with it, and the string must be at least 73 characters long or setSpan throws.
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = ServiceConfig.SECRET_PROTOCOL;
                    Intent webIntent = new Intent(mContext, NormalWebViewActivity.class);
                    webIntent.putExtra("url", url);
                    startActivity(webIntent);
                }
            }, 67, 73, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String url = ServiceConfig.REGISTER_SERVICE_AGREEMENT;
                    Intent webIntent = new Intent(mContext, NormalWebViewActivity.class);
                    webIntent.putExtra("url", url);
                    startActivity(webIntent);
                }
            }, 60, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_protocol.setText(style);
            // LinkMovementMethod makes the clickable spans respond to taps.
            tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The value must be saved before checkCanGo runs, because checkCanGo reads it
                    // again and does nothing while it is still "0".
                    SPUtils.saveAgreeProtocal("1");
                    agreeProtocolDialog.dismiss();
                    checkCanGo();
                }
            });
            tv_disArgee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the dialog and the splash without saving anything, so the
                    // dialog appears again on the next launch.
                    agreeProtocolDialog.dismiss();
                    finish();

                }
            });

        } else {
            checkCanGo();
        }


    }

    /**
     * 提交用户行为集合
     */
    private void addListenerUserBehavior() {
        RequestParams requestParams;
        // Posts the ApiListenerUserBehaviors call with no body object. The reply is parsed as
        // UpdateTokenResp and only logged.
        requestParams = JYHttpHandler.getRequest(NewSplashActivity.this, null, "com_cmall_familyhas_api_ApiListenerUserBehaviors");
        HttpHelper httpHelper = new HttpHelper(this);
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiListenerUserBehaviors";
        httpHelper.doPost(url, requestParams, UpdateTokenResp.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                Log.e(TAG, "onHttpRequestSuccess: ");

            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
                Log.e(TAG, "onHttpRequestFailed: ");
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
            }
        });
    }

    /**
     * 更新Token
     */
    private void updateToken() {
        RequestParams requestParams;
        // Refreshes the login token. The result code in the reply decides whether the stored
        // session is kept or wiped.
        requestParams = JYHttpHandler.getNativeRequest(this, null, ServiceConfig.UPDATE_TOKEN_LOGIN);
        HttpHelper httpHelper = new HttpHelper(this);
        httpHelper.doPost(ServiceConfig.LOGIN_URL, requestParams, UpdateTokenResp.class, new RequestListener() {
            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                UpdateTokenResp response = (UpdateTokenResp) context.getResponseObject();
                if (response != null) {
                    // On result code 1 with a non-empty api_token, the token is stored in the
                    // "isLogin" preferences group. If a login record exists, ObtarenAgent is
                    // aliased to its member code.
                    if (response.getResultCode() == 1) {
                        if (!TextUtils.isEmpty(response.getApi_token())) {
                            SPUtil.putString("isLogin",
                                    "api_token", response.getApi_token());
                            Login loginMsg = MyPreferences.getLoginMsg(NewSplashActivity.this);

                            if (loginMsg != null) {
                                ObtarenAgent.alias(NewSplashActivity.this, loginMsg.getMem_code());
                            }

                        }
                    } else if (response.getResultCode() == 30) {

                        // Result code 30 ends the session. It clears the stored login, the second
                        // login record and the collected product codes, and empties the cart
                        // through the SHOPPING_CART_MANAGER bus task. It then resends the push
                        // binding, resets the ObtarenAgent identity and registers its project
                        // property again.
                        MyPreferences.cleanLogin(NewSplashActivity.this);
                        MyPreferences.cleanAvLogin(NewSplashActivity.this);
                        MyPreferences.cleanCollectProductCode(NewSplashActivity.this);
                        CollectAgentHelper.instance().addDeviceAppEnd("12", "");
                        //设置用户类型为非供应商
                        UserManager.getInstance().setBuyerType("4497469400050002");
                        CartParams cartParams = new CartParams("SHOPPING_CART_MANAGER", "CLEAR_ALL_GOODS", NewSplashActivity.this, null);
                        EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", cartParams);
                        PushHttpUtil.postBindRequest(NewSplashActivity.this);

                        ObtarenAgent.reset(NewSplashActivity.this);
                        ObtarenAgent.registerSuperProperty(NewSplashActivity.this,"project_name","示例商城APP");

                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
                super.onHttpRequestComplete(url, context);
            }
        });
    }

    private void requestPermissions() {
        // RxPermissions emits one Boolean that is true only when all four permissions are granted.
        // The subscriber ignores that value: it clears the first-start flag, hides the hint view
        // and runs openApplication either way.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                SPUtil.putBoolean("SP_KEY_IS_FIRST_START_APP", false);
                llTishi.setVisibility(View.GONE);
                openApplication();
            }
        });


    }

    /**
     * 手动授权弹窗，没有限制用户可以取消授权
     *
     * @param context
     * @param permissionName
     * @param allowCancel    当前权限是否允许取消提示
     */
    public void showPermissionDialog1(final Context context, String permissionName, Boolean allowCancel) {
        // allowCancel is passed to JYDialog. It also decides whether the dismiss-only button is
        // shown.
        permissionDialog = new JYDialog(context, null, allowCancel);
        permissionDialog.setContent(permissionName + "权限，请到 “应用信息 -> 权限” 中授予！");
        permissionDialog.setTitleIsVisible(false);
        permissionDialog.setRightButtonTextColor(context.getResources().getColor(R.color.color_d10e4c));
        permissionDialog.setRightButtonTextStyle();
        if (allowCancel) {
            // The button set through setOkText carries the cancel label and only closes the
            // dialog. The button set through setCancelText carries the go-to-settings label.
            permissionDialog.setOkText("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                }
            });
        } else {
            permissionDialog.setShowOk(false);
        }
        permissionDialog.setCancelText("去授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动APP权限设置页
                openAppSettingDetail1(context);
                permissionDialog.dismiss();
            }
        }).show();
    }

    /**
     * 打开应用信息页面
     */
    private void openAppSettingDetail1(Context context) {
        // Opens the system app-details screen for this package. NEW_TASK lets a non-activity
        // context start it. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back
        // stack and recents once the user leaves it.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 30003, the install-from-unknown-sources permission is checked;
        // canRequestPackageInstalls is an API 26 call. If the permission is granted, a
        // "callBackDownApk" broadcast is sent. If not, a toast is shown and the splash closes.
        if (requestCode == 30003) {
            PackageManager packageManager = getPackageManager();
            //判断8.0及以上的对应权限
            if (packageManager.canRequestPackageInstalls()) {
                //发送广播自动接收下载
                sendBroadcast(new Intent("callBackDownApk"));
            } else {
                ToastUtils.showToast(NewSplashActivity.this, "请允许安装未知来源权限");
                finish();
            }
        }
    }

    private void openApplication() {
        // Closes a dialog left open by showPermissionDialog1, if there is one.
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
        //初始化第三方配置信息
        AppApplication.instance.loadOtherSDK();
        updateToken();
        addListenerUserBehavior();
        PrefUtils.putBoolean(this, "msg_notice_open", false);
        PrefUtils.putBoolean(this, "coupon_notice_open", false);
        //初始化
        initData();
        ///检查token是否可用
        checkToken();
        // startTime must be set before sendSettingRequest, because setConfigOption measures the ad
        // delay from it. After this, the navigation and settings requests go out, startHome starts
        // its fallback timer and LocationMethod waits 200 ms before reading the location.
        startTime = System.currentTimeMillis();
        /*请求广告页*/
        sendNavigationRequest();
        /*请求版本*/
        sendSettingRequest();
        //请求主界面
        startHome();
        //上报定位
        LocationMethod();

    }

    /**
     * 获取推荐配置
     */
    private void getRecConfig() {
        RequestParams bodyParam = null;
        // Requests the recommendation config. On result code 1, the shared requestListener stores
        // getConfig and upConfig.
        bodyParam = JYHttpHandler.getRequest(AppApplication.instance, null, "com_cmall_familyhas_api_ApiGetRecommendConfig");
        HttpHelper httpHelper = new HttpHelper(AppApplication.instance);
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetRecommendConfig";
        httpHelper.doPost(url, bodyParam, RecConfigResponseEntity.class, requestListener);
    }

    private Handler mHandlerLocation;
    /**
     * All callbacks are empty. The listener is only used to register and then remove a GPS update
     * request in LocationMethod.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onLocationChanged(Location location) {
        }
    };

    private void LocationMethod() {
        // The handler is created on the calling thread. onDestroy clears it, so a pending location
        // read does not run after the splash is gone.
        mHandlerLocation = new Handler();
        mHandlerLocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //获取地理位置管理器
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    // Either fine or coarse location permission is enough. With neither, the read
                    // is skipped without any message.
                    if (ActivityCompat.checkSelfPermission(NewSplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(NewSplashActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // The listener is registered for GPS and removed at once, so it gets no
                    // updates. The reported value comes from getLastKnownLocation below.
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
                    locationManager.removeUpdates(locationListener);
                    List<String> providers = locationManager.getProviders(true);
                    String locationProvider = null;
                    // Among the enabled providers, GPS is chosen first and the network provider
                    // second.
                    if (providers.contains(LocationManager.GPS_PROVIDER)) {
                        locationProvider = LocationManager.GPS_PROVIDER;
                    } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                        locationProvider = LocationManager.NETWORK_PROVIDER;
                    }
                    //获取地理位置信息
                    Location location = locationManager.getLastKnownLocation(locationProvider);
                    // Only a cached location is reported, with an empty city and the coordinates
                    // as decimal strings. The catch below discards any exception from this block.
                    if (location != null) {
                        sendLocationRequest("", location.getLatitude() + "", location.getLongitude() + "");
                    }
                } catch (Exception e) {

                }

            }
        }, 200);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page tracking for mPageName. onPause ends it.
        RecordAgent.onResume(this, mPageName);
    }

    /**
     * Goes on to openApplication only after the stored agreement is no longer "0". Both onCreate
     * and the agree button call this method.
     */
    public void checkCanGo() {
            /*同意隐私才能进入*/
        if ("0".equals(SPUtils.getAgreeProtocal())) {
        } else {
            openApplication();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Applies the share keys from stored preferences each time the splash pauses, including
        // when it leaves for the home screen.
        ShareUtils.initShareKey(this, MyPreferences.getKeys(this.getApplicationContext()));
        RecordAgent.onPause(this, mPageName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending navigation, ad and location messages so none fires after the activity is
        // destroyed. UpdateController is released first.
        UpdateController.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mHandlerLocation != null) {
            mHandlerLocation.removeCallbacksAndMessages(null);
        }
    }

    private void initView() {
        rl_root = (RelativeLayout) findViewById(R.id.root_view);
        llTishi = (LinearLayout) findViewById(R.id.ll_tishi);
        ll_splash = (LinearLayout) findViewById(R.id.ll_splash);
        mPoplocation = findViewById(R.id.poplocation);
        mImAd = (ImageView) findViewById(R.id.im_ad);
        mRlAdView = (RelativeLayout) findViewById(R.id.rl_ad_view);
        mTvJump = (CountdownTextView) findViewById(R.id.tv_jump);
        mTvLook = (TextView) findViewById(R.id.tv_look);
        mImLook = (ImageView) findViewById(R.id.im_look);
        mRlLook = (RelativeLayout) findViewById(R.id.rl_look);
        mLayoutJump = (LinearLayout) findViewById(R.id.splash_jump_layout);
        mTextArrow = (TextView) findViewById(R.id.tv_jump_arrow);
        mPluginSeekBar = (NoTouchSeekBar) findViewById(R.id.sb_plugin_seekbar);
        top_first = (ImageView) findViewById(R.id.splash_img_top_first);
        top_second = (ImageView) findViewById(R.id.splash_img_top_second);
        bottom_first = (ImageView) findViewById(R.id.splash_img_bottom_first);
        bottom_second = (ImageView) findViewById(R.id.splash_img_bottom_second);
        rl_bottom = (RelativeLayout) findViewById(R.id.splash_ll_bottom);
        bottom_textview = (TextView) findViewById(R.id.splash_bottom_text);
    }

    /**
     * Moves an image along X through three stops (start, overshoot, rest) in 500 ms, using the
     * alpha holder passed in.
     */
    private void startXAnimation(ImageView imageView, float xFrom, float XTo1, float XTo2, PropertyValuesHolder fade) {
        PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat("translationX", xFrom, XTo1, XTo2);
        ObjectAnimator.ofPropertyValuesHolder(imageView, translationX, fade).setDuration(500).start();
    }

    private long startTime;

    private void startAnimation(View v, boolean show) {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Moves the view down from its place to the screen height minus 320 dp while it fades out,
        // speeding up over 500 ms. The bottom text fades out at the same time. When show is true,
        // the end of this animation brings in the bottom pair, the ad view and the ad timing.
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // 沿Y轴向下移动并同时淡出
        PropertyValuesHolder moveDown = PropertyValuesHolder.ofFloat("translationY", 0, height - DensityUtil.dip2px(this, 320));
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(v, moveDown, fadeOut);
        oa.setInterpolator(new AccelerateInterpolator());
        oa.setDuration(500).start();
        startAlphaAnimation(bottom_textview, 1.0f, 0.0f, 500);
        if (show) {
            oa.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // centerX is the left edge that centers the two top images plus a 15 dp gap.
                    // Example: a width of 1080, top images 300 and 400 px wide and a 40 px gap
                    // give (1080 - 740) / 2 = 170. Each bottom image moves by its top partner's
                    // left edge minus centerX, first 15 dp past that point and then back.
                    // bottom_first moves with the sign reversed.
                    float centerX = (width - (top_second.getWidth() + top_first.getWidth() + DensityUtil.dip2px(NewSplashActivity.this, 15))) / 2;
                    PropertyValuesHolder fadeIn = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
                    float top_second_XTo2 = top_second.getLeft() - centerX;
                    float top_first_XTo2 = top_first.getLeft() - centerX;
                    rl_bottom.setVisibility(View.VISIBLE);
                    startXAnimation(bottom_first, 0, -top_first_XTo2 - DensityUtil.dip2px(NewSplashActivity.this, 15), -top_first_XTo2, fadeIn);
                    startXAnimation(bottom_second, 0, top_second_XTo2 + DensityUtil.dip2px(NewSplashActivity.this, 15), top_second_XTo2, fadeIn);
                    mRlAdView.setVisibility(View.VISIBLE);
                    startAlphaAnimation(mRlAdView, 0.0f, 1.0f, 500);
                    // The skip and countdown rules for the ad start only after the drop animation
                    // ends.
                    isJumpHome(splashADPageEntity);
                    super.onAnimationEnd(animation);
                }
            });
        }
    }

    private void startAlphaAnimation(View view, float form, float transform, long duration) {
        // Animates alpha from form to transform over the given duration.
        ObjectAnimator.ofFloat(view, "alpha", form, transform).setDuration(duration).start();
    }

    private void initListener() {
        // One click handler serves the skip text, its arrow, the skip layout and the whole ad
        // area. onClick tells them apart by view id.
        ViewUtil.setViewListener(this, mTvJump, mTextArrow, mLayoutJump, mRlAdView);
    }

    private void initData() {
        //获取推送等的key
        initKeys();
        //数据统计_初始化
        initDataCollect();
        // Saves the screen size. checkIntent then fills jumpRules or channelType from the launch
        // intent before any navigation message can fire.
        MyPreferences.saveScreenSize(getApplicationContext(), AppUtils.getScreen(this));
        checkIntent(getIntent());
    }


    /**
     * 数据收集_初始化
     */
    private void initDataCollect() {
        //应用启动
        CollectAgentHelper.instance().postEvent("launch");
        //初始化数据采集
        CollectAgentHelper.instance().init(getApplicationContext(), "YOUR_COLLECT_APP_CODE",
                "SI2003");
        // Sets device attributes for the collection SDK: key "4" gets the channel, "12" the
        // logged-in phone and "17" the sqNum config value.
        CollectAgentHelper.instance().addDeviceAppEnd("4", AppUtils.getChannel(getApplicationContext()));
        CollectAgentHelper.instance().addDeviceAppEnd("12", LoginUtils.getLoginMsg(getApplicationContext()).getUser_phone());
        CollectAgentHelper.instance().addDeviceAppEnd("17", AppUtils.getConfigValue("sqNum", this));
    }

    /**
     * 检查通过Intent发送过来的值
     */
    private void checkIntent(Intent intent) {
        // Deep-link parsing runs first and push parsing second, so a push key replaces any
        // jumpRules set from the URI.
        if (intent != null) {
            /** 1、检查是否是外部唤起的SchemeUrl请求 */
            obtainActionData(intent);
            /**2、检查是否是百度推送 */
            obtainPushData(intent);
        }
    }

    /**
     * 检查通过百度推送发送过来的值
     */
    private void obtainPushData(Intent intent) {
        // -1 means the push key is absent. Only a present key produces jumpRules, built from the
        // key and its string value.
        int pushKey = intent.getIntExtra("dalsaza_push_key", -1);
        String pushValue = intent.getStringExtra("dalsaza_push_value");
        LogUtils.i(TAG, "mPushKey=" + pushKey);
        LogUtils.i(TAG, "mPushValue=" + pushValue);
        if (pushKey != -1) {
            jumpRules = JumpRulesTransformUtils.pushTransformNative(pushKey, pushValue);
        }
    }

    /**
     * 检查是否是外部唤起的SchemeUrl请求
     */
    private void obtainActionData(Intent intent) {
        // Only ACTION_VIEW intents that carry data are parsed as links. The live and shortcut
        // actions below only set channelType, read from getIntent(), which is the same intent
        // initData passes in.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();// 从Uri中获取信息方法
            if (data != null) {
                Log.e("TAG", "=======uri不为空=====" + data);
                try {
                    String qmsg = data.toString();
                    // The whole URI is percent-decoded before it is split, so an encoded "&"
                    // inside a value also splits it.
                    qmsg = Uri.decode(qmsg);
                    LogUtils.e("response", qmsg + ",,,,,,,,,,,,,,,,,,,,,,,");
                    // The decoded URI is split on "&". The key is the last character of the first
                    // part; the value is either the text after "dalsaza_value=" in the second part
                    // (keys "2" and "5") or that part's last character.
                    String[] parts = qmsg.split("&");
                    // Only the first two parts are read. Any later parts are logged and ignored.
                    for (int i = 0; i < parts.length; i++) {
                        String part = parts[i];
                        Log.e("TAG", "=======str=====" + i + ": " + parts[i]);
                        if (i == 0) {
                            // The key is a single character, so a first part ending in "=12" gives
                            // mKey "2".
                            mKey = part.substring(part.length() - 1, part.length());
                        }
                        if (i == 1) {
                            String secondPart = parts[1];
                            if (!TextUtils.isEmpty(mKey)) {
                                if ("2".equals(mKey)) {
                                    // The value starts right after the marker "dalsaza_value=".
                                    // If the marker is absent, indexOf gives -1 and the value
                                    // starts at index 13 of the part.
                                    mValue = secondPart.substring(secondPart.indexOf("dalsaza_value=") + "dalsaza_value=".length(), secondPart.length());
                                } else {
                                    // For keys other than "2", the value is one trailing
                                    // character: a second part ending "v=9" gives "9". Key "5"
                                    // replaces it just below.
                                    mValue = part.substring(part.length() - 1, part.length());
                                }
                            }
                            if (!TextUtils.isEmpty(mKey) && "5".equals(mKey)) {
                                //判断推送二维码分享
                                mValue = secondPart.substring(secondPart.indexOf("dalsaza_value=") + "dalsaza_value=".length(), secondPart.length());
                            }
                        }
                    }
                    Log.e("TAG", "=======mKey=====" + mKey + "=====mValue====" + mValue);
                    // A jump rule needs both a key and a value. A URI containing "r.mall.example"
                    // replaces that rule and is passed whole as a key "2" target.
                    if (!TextUtils.isEmpty(mKey) && !TextUtils.isEmpty(mValue)) {
                        jumpRules = JumpRulesTransformUtils.actionTransformNative(mKey, mValue);
                    }
                    if (qmsg != null && (qmsg.contains("r.mall.example"))) {
                        jumpRules = JumpRulesTransformUtils.actionTransformNative("2", qmsg);
                    }
                } catch (Exception e) {
                    // A parse failure is printed. mKey, mValue and jumpRules keep whatever they
                    // held before it.
                    e.printStackTrace();
                }
            }
        } else if (TextUtils.equals(getIntent().getAction(), HJYConfig.ChannelConfig.HJY_TV_LIVE)) {
            channelType = HJYConfig.ChannelConfig.HJY_TV_LIVE;
        } else if (TextUtils.equals(getIntent().getAction(), HJYConfig.ChannelConfig.HJY_SHORTCUT_SCAN)) {
            channelType = HJYConfig.ChannelConfig.HJY_SHORTCUT_SCAN;
        } else if (TextUtils.equals(getIntent().getAction(), HJYConfig.ChannelConfig.HJY_SHORT_SEARCH)) {
            channelType = HJYConfig.ChannelConfig.HJY_SHORT_SEARCH;
        }
    }

    private void sendVersionCheck() {
        // Runs the update check with SplashUpdateStatusOper around the dialog callbacks. The
        // HotListener reports hot-file results and plugin download progress.
        UpdateController.getInstance().getUpdateFromNet(NewSplashActivity.this, true, false, true,
                getUpdateStatusOper(), new HotListener() {
                    @Override
                    public void unDownLoadHotFile() {
                        LogUtils.i(TAG, "unDownLoadHotFile");
                    }

                    @Override
                    public void downLoadSucceedHotFile() {
                        LogUtils.i(TAG, "downLoadSucceedHotFile");
                    }

                    @Override
                    public void downLoadPluginProgress(float progress) {
                        LogUtils.i(TAG, "downLoadPluginProgress");

                        // While a plugin downloads, needUpdate stays true, so every guarded
                        // navigation message is dropped and the bar shows progress.
                        needUpdate = true;
                        showSeekBar(progress);
                    }

                    @Override
                    public void downLoadPluginFinish() {
                        LogUtils.i(TAG, "downLoadPluginFinish");
                        // When the download ends, the latch opens and the held-back navigation is
                        // sent.
                        needUpdate = false;
                        closeSeekBar();
                        handler.sendEmptyMessage(LOAD_MAIN_UI_OR_GUIDE);
                    }
                });
    }


    /**
     * 显示进度条
     */
    private void showSeekBar(float progress) {
        LogUtils.i(TAG, "progress=" + progress);
        LogUtils.i(TAG, "Thread.currentThread().getName()=" + Thread.currentThread().getName());
        mPluginSeekBar.setVisibility(View.VISIBLE);
        // progress is a fraction, so 0.42 is set as 42.
        mPluginSeekBar.setProgress((int) (progress * 100));
    }

    /**
     * 隐藏进度条
     */
    private void closeSeekBar() {
        mPluginSeekBar.setVisibility(View.GONE);
    }

    /**
     * token为空时清除登录信息
     */
    private void checkToken() {
        // A stored login with an empty user token counts as logged out and is cleared. With no
        // stored login, nothing happens.
        if (LoginUtils.getLoginMsg(NewSplashActivity.this) != null) {
            if (TextUtils.isEmpty(LoginUtils.getLoginMsg(NewSplashActivity.this).getUser_token())) {

                MyPreferences.cleanLogin(NewSplashActivity.this);
            }
        }
    }

    /**
     * 控制请求版本升级
     */
    private void sendSettingRequest() {
        GlobalSettingManager settingManager = new GlobalSettingManager();
        if (getApplicationContext() != null) {
            settingManager.requestSetting(NewSplashActivity.this, new GlobalSettingManager.Handler() {
                @Override
                public void onSuccess(Object result) {
                    // If this runs before startHome's sleep ends, startHome does not queue its
                    // fallback navigation.
                    networkSlow = false;
                    // Launches from a channel action skip the ad, because startHome handles their
                    // navigation.
                    if (channelType == null) {
                        setConfigOption((SettingConfigResponseEntity) result);

                    }
                    // isCheckVersionOver lets the update check run only once, even across retries
                    // and both reply paths.
                    if (!isCheckVersionOver) {
                        sendVersionCheck();
                        isCheckVersionOver = true;
                    }

                    setPageGray(rl_root);

                }

                @Override
                public void onFailure(String errorMsg) {
                    // Example: the first failure sets the count to 1 and retries, and the second
                    // sets 2 and retries. The third sets 3, which exceeds SETTING_POLL_MAX_TIMES,
                    // so navigation is queued one hold time later and the update check still runs
                    // once.
                    SETTING_FAIL_TIMES++;

                    if (SETTING_FAIL_TIMES <= SETTING_POLL_MAX_TIMES) {

                        sendSettingRequest();
                    } else {

                        //请求版本失败，直接跳转
                        handler.sendEmptyMessageDelayed(LOAD_MAIN_UI_OR_GUIDE, DEFAULT_MAX_HOLD_TIME);

                        if (!isCheckVersionOver) {
                            sendVersionCheck();
                            isCheckVersionOver = true;
                        }
                    }
                }
            });
        }
    }

    /**
     * Makes sendVersionCheck run at most once per splash.
     */
    private boolean isCheckVersionOver = false;


    private SplashUpdateStatusOper getUpdateStatusOper() {
        // Each call builds a new SplashUpdateStatusOper around a new dialog callback object.
        return new SplashUpdateStatusOper(this, getUpdateDialogOperate());
    }

    public UpdateDialog.IUpdateDialog getUpdateDialogOperate() {
        UpdateDialog.IUpdateDialog mIUpdateDialog = new UpdateDialog.IUpdateDialog() {
            @Override
            public void onNextUpdate(UpdateInfo updateInfo) {
                // Postponing records event 1125, opens the latch, saves the update info marked as
                // the user's choice, closes the countdown and navigates.
                RecordAgent.onEvent(getApplicationContext(), "1125");
                setIsNeedUpdate(false);
                updateInfo.setUserOper();
                UpdateController.getInstance().saveUpdateInfo(getApplicationContext(), updateInfo);
                mTvJump.setClose(true);
                handler.sendEmptyMessage(LOAD_MAIN_UI_OR_GUIDE);
            }

            @Override
            public void onNowUpdate(UpdateInfo updateInfo) {
                // Updating now records event 1124 and saves the info with the user's choice reset.
                // It does not navigate.
                RecordAgent.onEvent(getApplicationContext(), "1124");
                updateInfo.resetUserOperation();
                UpdateController.getInstance().saveUpdateInfo(getApplicationContext(), updateInfo);
            }

            @Override
            public void onLoading(String title, boolean flag) {
                // flag makes the window touchable outside its bounds and is passed inverted to
                // UpdatePupWindow. The window is anchored under mPoplocation with a -1 px vertical
                // offset.
                UpdatePupWindow window = new UpdatePupWindow(
                        NewSplashActivity.this, title,
                        !flag);
                window.setTouchable(true);
                window.setOutsideTouchable(flag);
                window.setFocusable(true);
                window.setCancelVisiable(View.GONE);
                window.setmUpdateWindowDismiss(new UpdatePupWindow.UpdateWindowDismiss() {
                    @Override
                    public void onUpdatePopWindowDismiss() {
                        // Closing the window opens the latch and navigates. A forced-download
                        // error closes the splash instead.
                        setIsNeedUpdate(false);
                        handler.sendEmptyMessage(LOAD_MAIN_UI_OR_GUIDE);
                    }
                });
                window.setmForceUpdateError(new UpdatePupWindow.ForceUpdateError() {
                    @Override
                    public void onForceDownLoadError() {
                        finish();
                    }
                });
                window.showAsDropDown(mPoplocation, 0, -1);
            }

        };
        return mIUpdateDialog;
    }

    public void setIsNeedUpdate(boolean update) {
        // The update callbacks use this to open or close the navigation latch.
        this.needUpdate = update;
    }

    /**
     * 控制请求广告页
     */
    private void sendNavigationRequest() {
        GlobalSettingManager settingManager = new GlobalSettingManager();
        if (getApplicationContext() != null) {
            // Nothing in this class reads the reply to this request.
            settingManager.requestNavigation(NewSplashActivity.this);
        }
    }

    /**
     * 处理请求成功返回的结果
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread where the field was built, during activity construction.
            // SHOW_AD_VIEW expects a SettingConfigResponseEntity in msg.obj.
            switch (msg.what) {
                //广告页
                case SHOW_AD_VIEW:
                    if (!needUpdate) {
                        Log.d("data===", "handler：SHOW_AD_VIEW");
                        showAdView(((SettingConfigResponseEntity) msg.obj).pageJump);
                    }
                    break;
                case LOAD_MAIN_UI:
                    if (!needUpdate) {
                        Log.d("data===", "handler：LOAD_MAIN_UI");
                        // Closing the latch before navigating turns later guarded messages into
                        // no-ops, so the home screen opens only once.
                        needUpdate = true;
                        loadMainUI();
                    }
                    break;
                case LOAD_MAIN_UI_OR_GUIDE:
                    if (!needUpdate) {
                        Log.d("data===", "handler：LOAD_MAIN_UI_OR_GUIDE");
                        // Same latch step as LOAD_MAIN_UI, but the guide may be chosen instead of
                        // home.
                        needUpdate = true;
                        loadMainUIOrGuide();
                    }
                    break;
                // Message 4 is the three-second timer from isJumpHome. It does not check
                // needUpdate, only whether the user has tapped skip.
                case 4:
                    Log.d("data===", "handler：4" + "===" + isClick);
                    if (isClick.equals("false")) {
                        loadMainUI();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void startHome() {
        // Worker-thread task. After sleeping DEFAULT_MAX_HOLD_TIME, it either hands a channel
        // launch straight to the home flow or, if no settings reply has arrived, queues
        // LOAD_MAIN_UI_OR_GUIDE one more hold time later. That is about two seconds after
        // openApplication.
        SubThreadManager.getInstance().fetchData(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(DEFAULT_MAX_HOLD_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (channelType != null) {
                    Intent intent = new Intent();
                    intent.putExtra("ChannelType", channelType);
                    // Channel launches carry ChannelType instead of jumpRules and leave without
                    // showing the ad.
                    HomeParams params = new HomeParams("INIT_MANAGER", "INITMANAGER_INITEVENT_INIT", NewSplashActivity.this, null);
                    params.setDalsazaIntent(new DalsazaIntent(NewSplashActivity.class.getName(), intent, null));
                    EventSubBus.getInstance().postTask("INIT_MANAGER", params);
                    finish();
                    overridePendingTransition(R.anim.anim_enter, R.anim.anim_scale);
                } else {
                    if (networkSlow) {
                        handler.sendEmptyMessageDelayed(LOAD_MAIN_UI_OR_GUIDE, DEFAULT_MAX_HOLD_TIME);
                    }
                }
            }
        });
    }

    /**
     * 配置启动页导航
     */
    private void setConfigOption(SettingConfigResponseEntity settingConfigResponseEntity) {
        if (settingConfigResponseEntity != null) {
            // Remaining hold time before the ad may show, floored at zero. With a 1000 ms hold and
            // the settings reply arriving 300 ms after startTime, remainingHold is -(300 - 1000) =
            // 700 ms; a reply after 1400 ms gives -400, clamped to 0, so the ad message goes out at
            // once.
            long remainingHold = -(System.currentTimeMillis() - startTime - DEFAULT_MAX_HOLD_TIME);
            if (remainingHold < 0) {
                remainingHold = 0;
            }
            // The entity is kept so lookAD can read pageJump. updateInfo may start refresh
            // requests before the ad appears.
            this.settingConfigResponseEntity = settingConfigResponseEntity;
            updateInfo(this.settingConfigResponseEntity);
            Message message = new Message();
            message.what = SHOW_AD_VIEW;
            message.obj = this.settingConfigResponseEntity;
            handler.sendMessageDelayed(message, remainingHold);
            LogUtils.i(TAG, "timeDe=" + remainingHold);
            LogUtils.i(TAG, "settingConfigResponseEntity=" + this.settingConfigResponseEntity.toString());

        } else {
            // With no settings body, the splash waits one hold time and then leaves.
            handler.sendEmptyMessageDelayed(LOAD_MAIN_UI_OR_GUIDE, DEFAULT_MAX_HOLD_TIME);
        }
    }

    private void showAdView(SplashADPageEntity splashADPageEntity) {
        // With no ad or no picture URL there is no ad screen, so navigation is queued at once.
        if (splashADPageEntity == null || TextUtils.isEmpty(splashADPageEntity.picUrl)) {
            Log.d("data===", "=======showAdView直接跳转");
            handler.sendEmptyMessageDelayed(LOAD_MAIN_UI_OR_GUIDE, 0);
        } else {
            Log.d("data===", "=======showAdView展示首页广告位");
            showAd(splashADPageEntity);
        }
    }

    private void showAd(SplashADPageEntity splashADPageEntity) {
        showAdImage(splashADPageEntity);
    }

    /**
     * 展示广告位
     */
    private void showAdImage(SplashADPageEntity splashADPageEntity) {
        this.splashADPageEntity = splashADPageEntity;
        if (!TextUtils.isEmpty(splashADPageEntity.picUrl)) {
            boolean isHorizontalMiddle = false;
            boolean isTopCenter = false;
            // picType "1" centers the image horizontally and "2" aligns it top center. "0" and any
            // other value leave both off.
            if ("0".equals(splashADPageEntity.picType)) {
                isHorizontalMiddle = false;
                isTopCenter = false;
            } else if ("1".equals(splashADPageEntity.picType)) {
                isHorizontalMiddle = true;
                isTopCenter = false;
            } else if ("2".equals(splashADPageEntity.picType)) {
                isHorizontalMiddle = false;
                isTopCenter = true;
            }
            SplashImageDisplayUtil splashImageDisplayUtil = new SplashImageDisplayUtil();
            // This activity is passed as the LoadImageComplete callback, so loadComplete or
            // loadFail continues into isJumpHome.
            splashImageDisplayUtil.setImageRes(mImAd, splashADPageEntity.picUrl, isHorizontalMiddle, isTopCenter, this, this);

            mRlAdView.setVisibility(View.VISIBLE);
            // While the ad shows, the ad container replaces the bottom branding area.
            rl_bottom.setVisibility(View.GONE);

        } else {
            mRlAdView.setVisibility(View.GONE);
        }

    }

    /**
     * 展示右上角跳转按钮
     */

    private void showJumpView(SplashADPageEntity splashADPageEntity) {
        mRlLook.setVisibility(View.VISIBLE);
        // The look button shows an image when buttonType matches this code, otherwise styled text.
        // A bad color or size is printed and the current style is kept.
        if ("4497471600190001".equals(splashADPageEntity.buttonType)) {//按钮类型为图片
            if (!TextUtils.isEmpty(splashADPageEntity.buttonPic)) {
                ImageLoadManager.getInstance().getFrame().loadImage(this, splashADPageEntity.buttonPic, mImLook);
            }
            mImLook.setVisibility(View.VISIBLE);
            mTvLook.setVisibility(View.INVISIBLE);
        } else {//按钮类型为文字
            if (!TextUtils.isEmpty(splashADPageEntity.buttonText)) {
                mTvLook.setText(splashADPageEntity.buttonText);
            }
            if (!TextUtils.isEmpty(splashADPageEntity.buttonColor)) {
                try {
                    mTvLook.setTextColor(Color.parseColor(splashADPageEntity.buttonColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(splashADPageEntity.buttonTextSize)) {
                try {
                    // The size is a whole number in setTextSize's default unit, scaled pixels, so
                    // "14" gives 14 sp.
                    int size = Integer.parseInt(splashADPageEntity.buttonTextSize);
                    mTvLook.setTextSize(size);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(splashADPageEntity.buttonBackground)) {
                try {
                    mTvLook.setBackgroundColor(Color.parseColor(splashADPageEntity.buttonBackground));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mImLook.setVisibility(View.INVISIBLE);
            mTvLook.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 展示右侧跳过倒计时按钮
     */

    private void showCountdown(SplashADPageEntity splashADPageEntity) {
        // A countdown runs only when ynCountdown matches this code. Otherwise navigation follows
        // one hold time later.
        if ("4497471600200001".equals(splashADPageEntity.ynCountdown)) {//需要倒计时
            long time = 0;
            try {
                // A residenceTime of "3" gives time 4 and a countdown from 3. An unparsable value
                // leaves time 0, so -1 is passed.
                time = Long.parseLong(splashADPageEntity.residenceTime) + 1;
            } catch (NumberFormatException ee) {
                ee.printStackTrace();
            }
            mTvJump.start("", time - 1, "s", View.INVISIBLE, new CountdownTextView.CountdownListener() {
                @Override
                public void start() {

                }

                @Override
                public void end() {
                    LogUtils.i(TAG, "end");
                    // The end of the countdown navigates through the latch-guarded message.
                    handler.sendEmptyMessage(LOAD_MAIN_UI_OR_GUIDE);
                }
            });
            mLayoutJump.setVisibility(View.VISIBLE);
        } else {//不需要倒计时
            mLayoutJump.setVisibility(View.GONE);
            handler.sendEmptyMessageDelayed(LOAD_MAIN_UI_OR_GUIDE, DEFAULT_MAX_HOLD_TIME);
        }

    }

    private void lookAD() {
        // Without a settings reply or a pageJump, the tap does nothing.
        if (settingConfigResponseEntity == null || settingConfigResponseEntity.pageJump == null) {
            return;
        }
        String adType = settingConfigResponseEntity.pageJump.showmoreLinktype;
        String adUrl = settingConfigResponseEntity.pageJump.showmoreLinkvalue;
        if (!TextUtils.isEmpty(adType)) {
            adType = adType.trim();
        }
        if (!TextUtils.isEmpty(adUrl)) {
            adUrl = adUrl.trim();
        }
        // The trimmed link type and value become the new jumpRules, replacing any from the launch
        // intent.
        jumpRules = JumpRulesTransformUtils.adViewTransformNative(adType, adUrl);

        Map<String, Object> map = new ResourceClick.Builder().page_name("启动页").resource_name("点击进入").ygActivityName(settingConfigResponseEntity.pageJump.ygActivityName).activityPnm(settingConfigResponseEntity.pageJump.activityPnm).location("1").url(NewSplashActivity.class.getSimpleName()).buildMap();
        // For type 1 rules, the target value is added to the click record as location_url.
        if (jumpRules.type == 1) {
            map.put("location_url", jumpRules.value);
        }
        RecordAgent2FZ.getInstance().resourceClick(this, map);
        // LOAD_MAIN_UI skips the guide and passes the new jumpRules to home.
        handler.sendEmptyMessage(LOAD_MAIN_UI);
    }


    /**
     * 根据配置中的更新标记刷新本地数据
     */
    private void updateInfo(SettingConfigResponseEntity settingConfigResponseEntity) {
        // An entry with key "rc" and value "1" refreshes the hot words. An entry with "cg" and "1"
        // fetches the categories again. Null entries are skipped, and an empty or null list does
        // nothing.
        List<ConfigUpdateInfoEntity> list = settingConfigResponseEntity.getList();
        if (list != null && list.size() > 0) {
            for (ConfigUpdateInfoEntity item : list) {
                if (item != null) {
                    if ("rc".equals(item.getUpdateKey())) {
                        if ("1".equals(item.getUpdateValue())) {
                            updataHotWords(this);
                        }
                    }

                    if ("cg".equals(item.getUpdateKey())) {
                        if ("1".equals(item.getUpdateValue())) {
                            //请求分类
                            sendClassifyModelRequest();
                        }
                    }

                }
            }
        }
    }

    /**
     * 进入主页
     */

    public void loadMainUI() {

        // The home screen opens indirectly: the INIT_MANAGER bus task gets a DalsazaIntent that
        // names this class and carries jumpRules when one exists.
        Intent intent = new Intent();
        if (jumpRules != null) {
            intent.putExtra("jumpRules", jumpRules);
            LogUtils.e("jumpRules-----------", jumpRules.type + ",..........." + jumpRules.value);
        }
        HomeParams params = new HomeParams("INIT_MANAGER", "INITMANAGER_INITEVENT_INIT", this, null);
        params.setDalsazaIntent(new DalsazaIntent(NewSplashActivity.class.getName(), intent, null));
        EventSubBus.getInstance().postTask("INIT_MANAGER", params);
        finish();
        overridePendingTransition(R.anim.anim_enter, R.anim.anim_scale);
        // Marks the guide as shown once the splash has left.
        PreferencesUtils.putString(this, "GUIDE_IS_SHOW", "1");
    }

    /**
     * 进入引导或主页
     */

    public void loadMainUIOrGuide() {
        // The guide opens only when GUIDE_ABLE is true and the app version has risen since the
        // guide last showed. With GUIDE_ABLE false, loadMainUI is used. Saving the current version
        // code keeps the guide hidden until the next version.
        if (isFirstRun() && GUIDE_ABLE) {
            Intent intent = new Intent(this, WelcomePagerActivity.class);
            intent.putExtra("jumpRules", jumpRules);
            startActivity(intent);
            finish();
            PreferencesUtils.putInt(this, "GUIDE_SHOW_VERSION", AppUtils.getAppVersionCode(this));
        } else {
            loadMainUI();
        }
    }

    /**
     * 判断是否进入引导页
     */
    private boolean isFirstRun() {
        int oldVersion = PreferencesUtils.getInt(this, "GUIDE_SHOW_VERSION");
        int nowVersion = AppUtils.getAppVersionCode(this);
        // Example: a stored 120 and a current 121 give true. Equal codes give false.
        return nowVersion > oldVersion;
    }


    /**
     * 给各种key设值
     */
    private void initKeys() {
        // Uses the key map from stored preferences for push, analytics and monitoring setup. Those
        // inits fall back to AppKeysUtils keys when their entry is missing.
        HashMap<String, String> maps = MyPreferences.getKeys(this.getApplicationContext());
        initBaiduPush(maps);
        initUM(maps);
        initBFD();
        initTingYun(maps);
    }

    /**
     * 听云初始化
     */
    private void initTingYun(HashMap<String, String> maps) {
        String NBS_APP_AGENT_KEY = "";
        try {
            // A missing or empty entry, or an exception such as a null map, falls back to the key
            // from AppKeysUtils.
            NBS_APP_AGENT_KEY = maps.get("androidnbsAppAgentKey");
            if (!TextUtils.isEmpty(NBS_APP_AGENT_KEY)) {
                LogUtils.i("key", "androidnbsAppAgentKey is configured");
            } else {
                NBS_APP_AGENT_KEY = AppKeysUtils.getInstance().getNBS_APP_AGENT_KEY(this);
            }

        } catch (Exception e) {
            NBS_APP_AGENT_KEY = AppKeysUtils.getInstance().getNBS_APP_AGENT_KEY(this);
            e.printStackTrace();
        }

        // The monitoring agent starts only in the PRODUCT and PRODUCT_LOG package modes.
        if (ApplicationSettingController.PackMode.PRODUCT.equals(ApplicationSettingController.package_mode)
                || ApplicationSettingController.PackMode.PRODUCT_LOG.equals(ApplicationSettingController.package_mode)) {//正式版本才收集
            NBSAppAgent.setLicenseKey(NBS_APP_AGENT_KEY).withLocationServiceEnabled(true)
                    .start(this.getApplicationContext());
        }
    }

    private void initBFD() {

    }

    /**
     * 友盟Key设置完毕后的操作
     */
    private void initUM(HashMap<String, String> maps) {
        String umKeyAndroid;
        /*友盟推送*/
        try {
            // Uses the same fallback to AppKeysUtils as initTingYun.
            umKeyAndroid = maps.get("umKeyAndroid");
            if (TextUtils.isEmpty(umKeyAndroid)) {
                umKeyAndroid = AppKeysUtils.getInstance().getUMKEY(this);
            }
        } catch (Exception e) {
            umKeyAndroid = AppKeysUtils.getInstance().getUMKEY(this);
            e.printStackTrace();
        }

        /*友盟初始化*/
        try {
            // Init uses the channel from ChannelUtil. The catch below discards any exception from
            // this block, so the launch continues.
            UMConfigure.init(NewSplashActivity.this, umKeyAndroid, ChannelUtil.getChannel(this.getApplicationContext()), UMConfigure.DEVICE_TYPE_PHONE, "");
            MobclickAgent.enableEncrypt(true);
            MobclickAgent.onEvent(getApplicationContext(), "app oncreate");
            //设置debug模式，方便查看技术日志
            MobclickAgent.setDebugMode(true);

            // 以下2句是获取用户资料有关
            UMShareConfig config = new UMShareConfig();
            config.isNeedAuthOnGetUserInfo(true);
            UMShareAPI.get(this).setShareConfig(config);
        } catch (Exception e) {

        }
        // UMShareAPI.get runs even when the block above failed.
        UMShareAPI.get(this);
    }

    /**
     * 百度推送Key设置完毕后的操作
     */
    private void initBaiduPush(HashMap<String, String> maps) {
        BaiDuPushUtils util = new BaiDuPushUtils();
        String baiduPushKeyAndroid = null;
        try {
            baiduPushKeyAndroid = maps.get("baiduPushKeyAndroid");
        } catch (Exception e) {
            baiduPushKeyAndroid = AppKeysUtils.getInstance().getBAI_DU_PUSH_KEY_RELEASE(this);
            e.printStackTrace();
        }
        // In PRODUCT and PRODUCT_LOG modes the map key is used, or the release key when it is
        // empty. Every other mode uses the beta key.
        if (ApplicationSettingController.PackMode.PRODUCT.equals(ApplicationSettingController.package_mode) || ApplicationSettingController.PackMode.PRODUCT_LOG.equals(ApplicationSettingController.package_mode)) {//正式版本
            baiduPushKeyAndroid = TextUtils.isEmpty(baiduPushKeyAndroid) ? AppKeysUtils.getInstance().getBAI_DU_PUSH_KEY_RELEASE(this) : baiduPushKeyAndroid;
            util.initWithApiKey(this, getResources(), getPackageName(), baiduPushKeyAndroid);
        } else {
            util.initWithApiKey(this, getResources(), getPackageName(), AppKeysUtils.getInstance().getBAI_DU_PUSH_KEY_BETA(this));
        }


    }

    //更新热词
    private void updataHotWords(Context context) {
        SearchHotWordsRequest searchHotWordsRequest = new SearchHotWordsRequest();
        // Asks for 10 hot words. The shared requestListener stores the reply.
        searchHotWordsRequest.setNum(10);
        HttpHelper httpHelper = new HttpHelper(this);

        RequestParams bodyParam = JYHttpHandler.getRequest(this, searchHotWordsRequest, "com_cmall_productcenter_service_api_ApiSearchHotword");
        String url = ServiceConfig.ERP_URL + "com_cmall_productcenter_service_api_ApiSearchHotword";
        httpHelper.doPost(url, bodyParam, SearchHotWordsResponse.class, requestListener);
    }

    //获取门店区域
    public void sendAdressRequest(Context context) {
        // Store-district request. The shared listener matches its URL but keeps nothing from the
        // reply.
        HttpHelper httpHelper = new HttpHelper(context);
        RequestParams bodyParam = JYHttpHandler.getRequest(context, null, "com_cmall_familyhas_api_ApiForGetStoreDistrict");
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetStoreDistrict";
        httpHelper.doPost(url, bodyParam, StoreSite.class, requestListener);
    }

    //获取全部分类数据(品牌分类，底部商品分类)
    private void sendClassifyModelRequest() {
        HttpHelper httpHelper = new HttpHelper(this);
        // requestListener caches the category reply to a file.
        RequestParams bodyParam = JYHttpHandler.getRequest(this, null, "com_cmall_familyhas_api_APiForCategoryNew");
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForCategoryNew";
        httpHelper.doPost(url, bodyParam, CategoryModelEntityResponse.class, requestListener);
    }

    @Override
    public void onClick(View v) {
        // A tap on the ad area opens the ad target. The three skip ids all lead to the skip path.
        switch (v.getId()) {
            case R.id.rl_ad_view:
                RecordAgent.onEvent(this, "1675");
                lookAD();
                break;
            case R.id.splash_jump_layout:
            case R.id.tv_jump:
            case R.id.tv_jump_arrow:
                LogUtils.i(TAG, "tv_jump");
                RecordAgent.onEvent(this, "1674");
                mTvJump.setClose(true);
                handler.sendEmptyMessage(LOAD_MAIN_UI_OR_GUIDE);
                // Marks the skip, so the pending message 4 does nothing.
                isClick = "true";
                RecordAgent2FZ.getInstance().btnClick(this, new BtnClick.Builder().page_name("启动页").btn_name("跳过").is_default_page(false).buildMap());
                break;

        }
    }

    @Override
    public void loadFail() {
        Log.d("data===", "====loadFail====================");
        // A failed image load still goes on to isJumpHome, so the splash continues even without
        // the ad picture.
        isJumpHome(splashADPageEntity);
    }

    @Override
    public void loadComplete() {
        Log.d("data===", "====loadComplete");
        // A successful load takes the same path as a failure; only the ad flags decide what
        // happens next.
        isJumpHome(splashADPageEntity);
    }

    /**
     * 根据运维配置判断广告页
     *
     * @param entity
     */
    private void isJumpHome(SplashADPageEntity entity) {
        Log.d("data===", "---" + entity + "===");
        if (entity != null) {
            // ynCountdown decides the timing: with a match, showCountdown drives navigation;
            // without one, message 4 fires after 3000 ms. ynJumpButton only decides what is
            // hidden. In the countdown case, mRlLook is hidden when ynJumpButton does not match.
            // In the timer case, mLayoutJump is always hidden and mRlLook is hidden too when
            // ynJumpButton does not match.
            if ("4497471600180002".equals(entity.ynJumpButton) && "4497471600200001".equals(entity.ynCountdown)) {
                Log.d("data===", "=======isJumpHome都显示");
                showCountdown(entity);
            } else if ("4497471600180002".equals(entity.ynJumpButton) && !"4497471600200001".equals(entity.ynCountdown)) {
                Log.d("data===", "=======isJumpHome只显示按钮");
                mLayoutJump.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(4, 3000L);
            } else if (!"4497471600180002".equals(entity.ynJumpButton) && "4497471600200001".equals(entity.ynCountdown)) {
                Log.d("data===", "=======isJumpHome只显示倒计时");
                showCountdown(entity);
                mRlLook.setVisibility(View.GONE);
            } else {
                Log.d("data===", "=======isJumpHome都隐藏，直接跳转到首页");
                mRlLook.setVisibility(View.GONE);
                mLayoutJump.setVisibility(View.GONE);
                handler.sendEmptyMessageDelayed(4, 3000L);
            }
        } else {
            Log.d("data===", "=======isJumpHome对象为空，直接跳转到首页");
            handler.sendEmptyMessageDelayed(4, 3000L);
        }

    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties for ANSAutoPageTracker come from RecordAgent2FZ under this class's
        // simple name.
        return RecordAgent2FZ.getInstance().getPageProperties(NewSplashActivity.class.getSimpleName());
    }

    /**
     * 上报定位
     */
    private void sendLocationRequest(String city, String latitude, String longitude) {
        // The location is sent with the sqNum config value. The reply is not used.
        LocationRequestEntity entity = new LocationRequestEntity();
        entity.setSqNum(AppUtils.getConfigValue("sqNum", getApplicationContext()));
        entity.setCity(city);
        entity.setLatitude(latitude);
        entity.setLongitude(longitude);
        RequestParams bodyParam = JYHttpHandler.getRequest(getApplicationContext(), entity, "com_cmall_familyhas_api_ApiUpdateMemberCurrentAddress");
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiUpdateMemberCurrentAddress";
        HttpHelper httpHelper = new HttpHelper(getApplicationContext());
        httpHelper.doPost(url, bodyParam, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
            }
        });
    }

    /**
     * One listener serves several requests. It chooses a branch by comparing the URL with the same
     * ERP_URL strings used when posting, so an endpoint name must match in both places. An empty
     * URL, a null context or a null response object is ignored.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, final HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            if (TextUtils.isEmpty(url) || context == null || context.getResponseObject() == null) {
                return;
            }
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_productcenter_service_api_ApiSearchHotword")) {
                if (context != null) {
                    SearchHotWordsResponse searchHotWordsResponse = (SearchHotWordsResponse) context.getResponseObject();
                    // The fetch time is stored with the words. An empty list keeps the cached
                    // words as they were.
                    searchHotWordsResponse.setTime(System.currentTimeMillis());
                    List<HotWord> hotwordList = searchHotWordsResponse.getHotwordList();
                    if (hotwordList != null && hotwordList.size() > 0) {
                        MyPreferences.saveHotWords(NewSplashActivity.this, searchHotWordsResponse);
                    }
                }
            } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetStoreDistrict")) {

            } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiForCategoryNew")) {
                final CategoryModelEntityResponse classifyModelResponse = (CategoryModelEntityResponse) context.getResponseObject();
                if (classifyModelResponse != null && classifyModelResponse.getResultCode() == 1) {
                    //将返回的全部分类数据缓存至本地
                    SubThreadManager.getInstance().fetchData(new Runnable() {
                        @Override
                        public void run() {
                            CacheFileManager.getInstance().setObjToFile(classifyModelResponse, "classify_reponse", getApplicationContext());
                        }
                    });
                }
            } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetRecommendConfig")) {
                RecConfigResponseEntity response = (RecConfigResponseEntity) context.getResponseObject();
                if (response.getResultCode() == 1) {//发送成功
                    // Both recommendation values are stored in the HJY_REC_CONFIG preferences
                    // group.
                    SPUtil.putString("HJY_REC_CONFIG", "getConfig", response.getConfig);
                    SPUtil.putString("HJY_REC_CONFIG", "upConfig", response.upConfig);
                }

            }
        }
    };

    /**
     * 不能响应手机返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot close the splash. Other keys return false without
        // calling the superclass.
        return (keyCode == KeyEvent.KEYCODE_BACK);
    }

    @Override
    public String registerPageUrl() {
        // No page URL is registered for tracking, so this returns null.
        return null;
    }
}

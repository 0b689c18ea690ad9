/*
 * Embeds an H5 page as one group model of the home page list. When the group view attaches, it
 * sets up the HomePageWebView from the entity's link and loads it. Links the page follows and
 * JavaScript calls, exposed under the name "share", become Messages on mHandler. mHandler then
 * opens goods detail, search, category, another web page or an action-based screen, or shows the
 * share panel once permissions are granted. Pay requests go to the online-pay manager, and the
 * outcome comes back through payHandler as a nativeBridgeJs call. Login-gated calls resume through
 * an RxBus event or through onActivityResult with request code 102, and onModelCreate must run
 * first because almost every path uses mContext.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.ViewHolder;
import com.dalsaza.libs.core.utils.loginfo.LogWatcher;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.permission.PermissionUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.library.view.webview.VideoEnabledWebChromeClient;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxEvent;
import com.raltelin.qianheshengyun.app.common.util.SharedPrefsUtil;
import com.raltelin.qianheshengyun.app.common.util.ScreenUtils;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.YinLianPay;
import com.raltelin.qianheshengyun.app.module.login.LoginRequestParams;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.PhotoPicker;
import com.raltelin.qianheshengyun.app.module.wap.WebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.pay.WeChatPayRequestBuilder;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPay;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPayResult;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapWeChatPayment;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.raltelin.qianheshengyun.app.provider.HJYProvider;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.share.ShareUtils;

import io.reactivex.functions.Consumer;

import java.net.URLDecoder;

/**
 * 首页内嵌页
 */
public class ModelWap implements AdapterGroupModel<HomeModelEntity>, NormalJSInterface, WapJSInterface {

    /**
     * Bound to the view found in each attached group view; ondestory sets it to null, so the
     * lifecycle methods check it before use.
     */
    private HomePageWebView mWebView;
    Activity mContext;
    String mTitle;
    /**
     * Set to 1 when the URL being loaded contains "opentype=1", otherwise 0. While it is 1,
     * wapBridgeNative lets plain links load inside this WebView instead of opening a new page.
     */
    int opentype = 0;
    final String TAG = WebViewActivity.class.getSimpleName();
    private boolean mIsShare;
    private String mShareTitle;
    private String mShareContentStr;
    private String mShareUrlStr;
    private String mShareimgUrl;
    private final int REQUESR_LOGIN_TO_SHARE = 1001;
    private final int REQUESR_CHOOSE_PHOTO = 1002;
    /**
     * Pending file-chooser answer for the single-Uri callbacks. handleCallback uses it only below
     * SDK 21 and clears it after answering.
     */
    ValueCallback<Uri> mFilePathCallback;
    /**
     * Pending file-chooser answer from onShowFileChooser. handleCallback uses it from SDK 21 up
     * and clears it after answering.
     */
    ValueCallback<Uri[]> mFilePathCallbackArray;
    PhotoPicker photoPicker;
    /**
     * Keeps the last code from the page so the exchange can be retried after login returns through
     * onActivityResult.
     */
    private String mCouponCode;
    /**
     * Last response stored by requestListener, which showHint reads when a request completes.
     */
    private BaseResponse baseResponse;
    /**
     * Static, so every ModelWap instance sees the URL from the most recent initWebView call.
     * setShareContent falls back to it when the page gives no share URL.
     */
    private static String mUrl;
    /**
     * Passed as the source tag of every DalsazaIntent this class builds.
     */
    private String toNextFrom;
    private String uMPage;
    /**
     * Set to true only by obtainShufflingCoordinates("true"); nothing here sets it back to false.
     */
    private boolean isLunBo = false;


    /**
     * Must run before any other method, because the cast requires an Activity and every
     * navigation, toast and window change reads mContext. A non-Activity Context throws
     * ClassCastException here.
     */
    @Override
    public void onModelCreate(Context mContext) {
        this.mContext = (Activity) mContext;
    }

    @Override
    public String getGroupModelID() {
        // Fixed ID under which the adapter registers this group model.
        return "4497471600010019";
    }

    @Override
    public View getGroupViewCreate(int position, LayoutInflater inflater, ViewGroup parentView) {
        // Inflated without a parent, so the layout's root layout params are not applied against
        // the list.
        return inflater.inflate(R.layout.model_wap, null);
    }

    @Override
    public void onGroupViewAttach(int position, HomeModelEntity data, View groupModelView) {
        // The WebView is set up only when the entity carries a non-empty link. Each attach calls
        // initWebView again, which reloads the page.
        if (data != null && !TextUtils.isEmpty(data.getShowmoreLinkvalue())) {
            initWebView(groupModelView, data.getShowmoreLinkvalue());
        }
    }

    //与H5交换数据处理方法
    final boolean wapBridgeNative(String data) {
        // Returns true when the link was routed to native code, which stops the WebView from
        // loading it itself; false leaves the link to the WebView.
        boolean isHandle = false;
        // Decoding first turns %xx escapes and "+" into the plain characters, so markers written
        // as escapes still match. If decoding fails, the raw string is kept.
        try {
            //先进行URL解码
            data = URLDecoder.decode(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null) {
            try {
                // Markers are checked in a fixed order: goods_num, kwd_name, cls_name, then
                // intent_bus. A link holding more than one is routed by the first that matches.
                if (data.contains("goods_num:")) {
                    // Everything before the marker becomes new_url and everything after it becomes
                    // parameter. For example, "page?x goods_num:8016" gives parameter "8016". If
                    // the marker ends the string, split drops the empty tail, str[1] throws, and
                    // the catch leaves the result false.
                    String[] str = data.split("goods_num:");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle b = new Bundle();
                    b.putString("new_url", str[0]);
                    b.putString("parameter", str[1]);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                } else if (data.contains("kwd_name:")) {
                    String[] str = data.split("kwd_name:");
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("new_url", str[0]);
                    b.putString("parameter", str[1]);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                } else if (data.contains("cls_name:")) {
                    String[] str = data.split("cls_name:");
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle b = new Bundle();
                    b.putString("new_url", str[0]);
                    b.putString("parameter", str[1]);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                } else if (data.contains("intent_bus:")) {
                    String[] str = data.split("intent_bus:");
                    Message msg = new Message();
                    msg.what = 5;
                    Bundle b = new Bundle();
                    b.putString("new_url", str[0]);
                    b.putString("parameter", str[1]);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                } else {
                    // With opentype 1, a link without a marker is not forwarded. Returning false
                    // lets it load in place.
                    if (opentype == 1) {
                        return isHandle;
                    }
                    Message msg = new Message();
                    msg.what = 4;
                    Bundle b = new Bundle();
                    b.putString("new_url", data);
                    msg.setData(b);
                    mHandler.sendMessage(msg);
                }
                // Reached only after a message was sent without an exception.
                isHandle = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isHandle;
    }

    /**
     * Created when the object is built, so messages run on that thread's Looper. The JavaScript
     * interface methods post here instead of touching views or starting activities from the
     * WebView's bridge thread. Codes without a case are dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message.getData never returns null, so url and parameter are read from an empty
            // Bundle when the sender set nothing.
            Bundle bd = msg.getData();
            String url = null;
            String parameter = null;
            if (bd != null) {
                url = bd.getString("new_url");
                parameter = bd.getString("parameter");
            }
            switch (msg.what) {
                case 1:
                    // Code 1 comes from a goods_num link.
                    jumpGoodsDetail(parameter);
                    break;
                case 2:
                    // Code 2 comes from a kwd_name link: the keyword opens the search screen, with
                    // path "searchkey/" plus the keyword.
                    Intent intent = new Intent(mContext, SearchActivity.class);
                    intent.putExtra("searchkey", parameter);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent, "searchkey/" + parameter);
                    IntentBus.getInstance().startActivity(mContext, dalsazaIntent);
                    break;
                case 3:
                    // Code 3 comes from a cls_name link: it searches like code 2, but the extra
                    // categoryOrBrand=category marks the keyword as a category.
                    Intent intent2 = new Intent(mContext, SearchActivity.class);
                    intent2.putExtra("searchkey", parameter);
                    intent2.putExtra("categoryOrBrand", "category");
                    DalsazaIntent dalsazaIntent2 = new DalsazaIntent(toNextFrom, intent2, "category/" + parameter);
                    IntentBus.getInstance().startActivity(mContext, dalsazaIntent2);
                    break;
                case 4:
                    // Code 4 comes from a link with no marker: the WAP_MANAGER task opens the
                    // decoded URL as a new web page.
                    Intent intent3 = new Intent();
                    intent3.putExtra("url", url);
                    DalsazaIntent dalsazaIntent3 = new DalsazaIntent(toNextFrom, intent3, url);
                    WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", mContext, null);
                    wapParams.setDalsazaIntent(dalsazaIntent3);
                    EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                    break;
                //H5跳转原生
                case 5:
                    try {
                        // Code 5 comes from an intent_bus link or from toActivity. The text before
                        // the marker is used as the Intent action, and the text after it rides
                        // along as an extra. The catch covers a missing or bad action.
                        Intent intenActivity = new Intent();
                        intenActivity.setAction(url);//设置点击布局的intent对应的Activity
                        intenActivity.putExtra("intent_bus:", parameter);
                        DalsazaIntent dalsazaIntentActivity = new DalsazaIntent(toNextFrom, intenActivity, null);
                        IntentBus.getInstance().startActivityIntentBus(mContext, dalsazaIntentActivity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 12:
                    if (bd != null) {
                        // Code 12 comes from shareOnDialogAndroid. RxPermissions emits true only
                        // when all three permissions are granted; otherwise a dialog explains why
                        // sharing needs them.
                        RxPermissions rxPermissions = new RxPermissions(mContext);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            openWebViewShare(bd);
                                        } else {
                                            PermissionUtil.showPermissionDialog(mContext, mContext.getResources().getString(R.string.share_need_permissions), true);
                                        }
                                    }
                                });
                    } else {
                        LogWatcher.getInstance().putMessage("分享对象是空的，无法分享");
                        Log.e("data===", "分享对象是空的，无法分享");
                        ToastUtils.showToast(mContext, mContext.getString(R.string.share_not_support));
                    }
                    break;
            }
        }
    };

    /**
     * 初始化WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(View groupModelView, String url) {
        // Stored before the empty check, so the shared static URL is overwritten even when nothing
        // loads.
        mUrl = url;
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Loading view handed to the chrome client, which shows it while full-screen video is
        // prepared.
        View view_loading = View.inflate(mContext, R.layout.view_loading_video, null);
        final LinearLayout non_video_layout = ViewHolder.get(groupModelView, R.id.nonVideoLayout);
        final RelativeLayout videoLayout = ViewHolder.get(groupModelView, R.id.videoLayout);
        mWebView = ViewHolder.get(groupModelView, R.id.wv_moneyPapper);
        // JavaScript must be on before the page loads, or the "share" bridge calls below never
        // run.
        mWebView.getSettings().setJavaScriptEnabled(true);//启用JS脚本
        mWebView.setBackgroundColor(mContext.getResources().getColor(R.color.color_background));
        mWebView.getBackground().setAlpha(255);
        DeviceUtil.setWebMixd(mWebView.getSettings());
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // Appends " hjy-android/" and the app version to the stock agent, so the page can tell it
        // runs inside this app.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " hjy-android/" + AppUtils.getAppVersion(mContext));

        // 和js函数绑定
        mWebView.addJavascriptInterface(this, "share");
        // Value 2 is WebSettings.LOAD_NO_CACHE, so each load fetches from the network.
        mWebView.getSettings().setCacheMode(2);
        // Shows the WebView's loading dialog while pages load.
        mWebView.setShowLoading(true); //是否显示webview加载时的dialog，默认显示
        //让网页适应屏幕的大小
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        // Web database files go to the app-private "database" directory.
        String cacheDirPath = mContext.getDir("database", Context.MODE_PRIVATE).getPath();

        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDatabasePath(cacheDirPath);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Gives the WebView focus so it receives key and touch input.
        mWebView.requestFocus();//js触摸事件
        //设置支持多窗口
        mWebView.getSettings().setSupportMultipleWindows(true);

        // 监听点击屏幕事件
        mWebView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //系统控制滑动的距离
                ViewConfiguration.get(mContext).getScaledTouchSlop();
                // y and absY both hold the raw screen Y, and scrollerY records the current scroll,
                // but only y is used below.
                float y = event.getRawY();
                //y的绝对值
                float absY = event.getRawY();
                // The limit of 920 * (density / 3) keeps the band the same in dp. For example,
                // density 3.0 gives 920 px, and density 2.0 gives about 613 px.
                float desnity = mContext.getResources().getDisplayMetrics().density;
                scrollerY = mWebView.getScrollY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Whether the page sits at its top, read from shared preferences; true
                        // when never written.
                        isTop = SharedPrefsUtil.getBoolean("huijiay_top", "isTop", true); // 获取webview是否在顶部的状态

                        // A press inside that top band while the page is at the top stops the
                        // parent list from taking the gesture, so the H5 content can handle it.
                        // Any other press lets the parent intercept again.
                        if (y > 0 && y < 920 * (desnity / 3) && isTop) {// 如果在业务区间内就禁止掉父布局的touch事件，让其冒泡到子WebView
                            mWebView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            mWebView.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        break;

                }
                // Returning false lets the WebView still get every event.
                return false;
            }
        });

        // Inner-class instance bound to mWebView; it switches between the normal layout and the
        // video layout for full-screen video.
        HomePageWebView.MyWebChromeClient client = mWebView.new MyWebChromeClient(non_video_layout, videoLayout, view_loading, mWebView) {

            // For Android >= 5.0
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {

                //  make sure there is no existing message
                if (mFilePathCallbackArray != null) {
                    // An earlier request is answered with null before it is replaced, so the page
                    // is not left waiting on a dropped callback.
                    mFilePathCallbackArray.onReceiveValue(null);
                }

                mFilePathCallbackArray = filePath;
                launchFileChooser();

                return true;
            }

            // Single-Uri chooser entry points that older WebViews call by name; all three go
            // through openFileChooserCallback.
            public void openFileChooser(ValueCallback filePathCallback, String acceptType) {
                openFileChooserCallback(filePathCallback);
            }

            @SuppressWarnings("unused")
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                openFileChooserCallback(filePathCallback);
            }

            @SuppressWarnings("unused")
            public void openFileChooserForUpload(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                openFileChooserCallback(filePathCallback);
            }

            private void openFileChooserCallback(ValueCallback<Uri> filePathCallback) {
                //  make sure there is no existing message
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }

                mFilePathCallback = filePathCallback;
                launchFileChooser();
            }

            // Reuses one PhotoPicker. Its cancel callback answers the pending request with null
            // through handleCallback.
            public void launchFileChooser() {
                if (photoPicker == null) {
                    photoPicker = new PhotoPicker(mContext);
                }

                photoPicker.setCallback(new PhotoPicker.Callback() {
                    @Override
                    public void onFileChooserCancel() {
                        handleCallback(null);
                    }
                });
                photoPicker.show();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtils.i(TAG, "title=" + title);
                // The title is kept so setShareContent can use it as default share text.
                mTitle = title;
                mHandler.sendEmptyMessage(0);
            }
        };

        // Tapping the video layout hides it.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                videoLayout.setVisibility(View.GONE);
            }
        });
        client.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
            @Override
            public void toggledFullscreen(boolean fullscreen) {
                // Entering full screen forces landscape, hides the status bar and keeps the screen
                // on. Leaving it forces portrait and clears the same two flags with &= ~ while
                // keeping the other window flags.
                if (fullscreen) {
                    mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
                    attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    mContext.getWindow().setAttributes(attrs);
                    // setSystemUiVisibility and these flag constants exist from API 14.
                    if (android.os.Build.VERSION.SDK_INT >= 14) {

                        mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                    }
                } else {
                    mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    WindowManager.LayoutParams attrs = mContext.getWindow().getAttributes();
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    attrs.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                    mContext.getWindow().setAttributes(attrs);
                    if (android.os.Build.VERSION.SDK_INT >= 14) {
                        mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        });

        // The chrome client must be installed before loading, so title, file-chooser and video
        // callbacks apply to the first page.
        mWebView.setWebChromeClient(client);
        mWebView.setWebViewClient(mWebView.new MyWebViewClient() {
            //根据链接决定是否交给原生处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("data===", "shouldOverrideUrlLoading==" + url);
                // opentype is recomputed for every link before routing, because wapBridgeNative
                // reads it.
                if (url.contains("opentype=1")) {
                    opentype = 1;
                } else {
                    opentype = 0;
                }
                return wapBridgeNative(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mHandler.sendEmptyMessage(8);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are not loaded; cancel stops the request.
                handler.cancel();
            }
        });
        // opentype is set from the packed URL, the same way as in shouldOverrideUrlLoading,
        // because the first load does not pass through that callback.
        String realUrl = packUrl(mUrl);
        LogUtils.i("data===", "packUrl=" + realUrl);
        if (realUrl.contains("opentype=1")) {
            opentype = 1;
        } else {
            opentype = 0;
        }
        mWebView.loadUrl(realUrl);
    }

    /**
     * Destroys the WebView and drops the reference, so later pause and resume calls do nothing.
     */
    public void ondestory() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    public void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    /**
     * Share keys are set again on every resume, after the WebView resumes.
     */
    public void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        ShareUtils.initShareKey(mContext, MyPreferences.getKeys(mContext));  //初始化id和密钥
    }


    /**
     * 文件回调处理
     *
     * @param uri 选中的文件，取消时为 null
     */
    final void handleCallback(Uri uri) {
        // From SDK 21 only the array callback is answered, and below it only the single-Uri one,
        // matching the chooser that opened the request. A null uri means cancel, and the callback
        // is cleared so it is answered only once.
        if (Build.VERSION.SDK_INT >= 21) {
            if (mFilePathCallbackArray != null) {
                if (uri != null) {
                    mFilePathCallbackArray.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallbackArray.onReceiveValue(null);
                }

                mFilePathCallbackArray = null;
            }
        } else {
            if (mFilePathCallback != null) {
                if (uri != null) {
                    mFilePathCallback.onReceiveValue(uri);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }

                mFilePathCallback = null;
            }
        }
    }

    /**
     * Reads the four share fields put into the Bundle by shareOnDialogAndroid and passes them to
     * share.
     */
    private void openWebViewShare(Bundle data) {
        String jsShareTitle = data.getString("jsShareTitle");
        String jsShareImgUrl = data.getString("jsShareImgUrl");
        String jsShareContent = data.getString("jsShareContent");
        String jsShareUrl = data.getString("jsShareUrl");
        share(jsShareTitle, jsShareImgUrl, jsShareContent, jsShareUrl);
    }


    // 分享内容（分享信息）
    @Override
    @JavascriptInterface
    public void shareOnAndroid(String title, String imgUrl, String shareContent, String url, String isJumpListPage) {
        // Stores share data for later use; only message 9 is posted here.
        LogUtils.i(TAG, "shareOnAndroid" + title + shareContent + url);
        // Only the exact string "false" turns sharing off. Null or any other value turns it on.
        if ("false".equals(isJumpListPage)) {
            mIsShare = false;
        } else {
            mIsShare = true;
        }

        // Title and content are decoded only when they contain '%'. For example, "50%25off"
        // becomes "50%off". If decoding fails, the field keeps its previous value.
        if (title != null && title.contains("%")) {
            try {
                mShareTitle = URLDecoder.decode(title, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mShareTitle = title;
        }

        if (shareContent != null && shareContent.contains("%")) {
            try {
                mShareContentStr = URLDecoder.decode(shareContent, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mShareContentStr = shareContent;
        }

        mShareimgUrl = imgUrl;
        mShareUrlStr = url;
        mHandler.sendEmptyMessage(9);
    }

    @Override
    public void isNeedPullRefresh(String isNeedPullRefresh) {

    }


    /**
     * Builds the share from the arguments with fallbacks: a default title string, the page title
     * as content, and mUrl as link.
     */
    private void setShareContent(String title, String imgUrl, String shareContent, String url) {
        mShareTitle = TextUtils.isEmpty(title) ? mContext.getString(R.string.share_default_title) : title;

        if (TextUtils.isEmpty(shareContent)) {
            shareContent = mTitle;
        }
        mShareUrlStr = TextUtils.isEmpty(url) ? mUrl : url;
        mShareimgUrl = imgUrl;
        //已登录时分享链接带上手机号
        if (judgerLogin()) {
            // Appends "&pm=" plus the user's phone. For example, link a?id=1 becomes a?id=1&pm=
            // followed by the number.
            mShareUrlStr = mShareUrlStr + "&pm=" + LoginUtils.getLoginMsg(mContext).getUser_phone();
        }

        // Without an image URL, the app launcher drawable is shared as the image.
        if (TextUtils.isEmpty(mShareimgUrl)) {
            ShareUtils.openShare(mContext, mShareTitle, R.drawable.launcher, shareContent, mShareUrlStr);
        } else {
            ShareUtils.openShare(mContext, mShareTitle, mShareimgUrl, shareContent, mShareUrlStr);
        }
    }

    protected void jumpGoodsDetail(String goodSerial) {
        Intent intent = new Intent();
        LogUtils.i(TAG, "goodSerial=" + goodSerial);
        // Numbers starting with "IC" open the seconds-kill detail and also carry the from extra.
        // For example, "IC123" goes there, and "8016", null or empty open the ordinary goods
        // detail.
        if (!TextUtils.isEmpty(goodSerial) && goodSerial.startsWith("IC")) {
            intent.putExtra("goodsNum", goodSerial);
            intent.putExtra("from", toNextFrom);
            ProductParams secondKillParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_SECONDS_KILL_GOODS_DETAIL", mContext, null);
            secondKillParams.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent, goodSerial));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", secondKillParams);
        } else {
            intent.putExtra("goodsNum", goodSerial);
            ProductParams goodsParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
            goodsParams.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent, goodSerial));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", goodsParams);
        }
    }

    /**
     * True exactly when LoginUtils reports a logged-in user.
     */
    private boolean judgerLogin() {
        boolean isLog = false;
        if (LoginUtils.isLoginIn(mContext)) {
            isLog = true;
        }
        return isLog;
    }

    @Override
    public void closewindow() {

    }

    @Override
    public void backwindow() {
    }

    @Override
    @JavascriptInterface
    public void hidehead() {
        // Only sends message 10 to mHandler.
        mHandler.sendEmptyMessage(10);
    }

    @Override
    @JavascriptInterface
    public void showhead() {
        // Only sends message 11 to mHandler.
        mHandler.sendEmptyMessage(11);
    }

    @Override
    @JavascriptInterface
    public void shareOnDialogAndroid(String jsShareTitle, String jsShareImgUrl, String jsShareContent, String jsShareUrl) {

        LogUtils.d(TAG, "title " + jsShareTitle);
        LogUtils.d(TAG, "imgUrl " + jsShareImgUrl);
        LogUtils.d(TAG, "shareContent " + jsShareContent);
        LogUtils.d(TAG, "shareUrl " + jsShareUrl);

        // The fields are packed into a Bundle under message 12, so the permission request and
        // share panel run on mHandler's thread.
        Bundle data = new Bundle();
        data.putString("jsShareTitle", jsShareTitle);
        data.putString("jsShareImgUrl", jsShareImgUrl);
        data.putString("jsShareContent", jsShareContent);
        data.putString("jsShareUrl", jsShareUrl);
        Message msg = new Message();
        msg.what = 12;
        msg.setData(data);
        mHandler.sendMessage(msg);

    }

    @Override
    @JavascriptInterface
    public void toActivity(String info) {
        // Only strings with the intent_bus marker are handled, and they are split and routed like
        // the code-5 links in wapBridgeNative. A null info throws.
        if (info.contains("intent_bus:")) {
            String[] str = info.split("intent_bus:");
            Message msg = new Message();
            msg.what = 5;
            Bundle b = new Bundle();
            b.putString("new_url", str[0]);
            b.putString("parameter", str[1]);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }
    }


    /**
     * 打开分享面板
     */
    public void share(String jsShareTitle, String jsShareImgUrl, String jsShareContent, String jsShareUrl) {
        // Same decoding as shareOnAndroid, except a failed decode leaves an empty string instead
        // of the raw text. Image URL and link are passed unchanged.
        if (jsShareTitle != null && jsShareTitle.contains("%")) {
            try {
                jsShareTitle = URLDecoder.decode(jsShareTitle, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                jsShareTitle = "";
            }
        }

        if (jsShareContent != null && jsShareContent.contains("%")) {
            try {
                jsShareContent = URLDecoder.decode(jsShareContent, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
                jsShareContent = "";
            }
        }
        ShareUtils.openShare(mContext, jsShareTitle, jsShareImgUrl, jsShareContent, jsShareUrl);
    }

    // 和js函数绑定 js交互 回调
    @Override
    @JavascriptInterface
    public void jsBridgeNative(String type, String json) {
        // Logs the calling thread, which for bridge calls is the WebView's bridge thread and not
        // the main thread.
        LogUtils.i(TAG, "" + Thread.currentThread());
        LogUtils.i(TAG, "json=" + json);
        // For "pay", the JSON becomes a WapPay. An unparsable body, or WeChat without its payment
        // block, returns with nothing sent.
        if ("pay".equals(type)) {
            final WapPay wapPay = JsonParseUtils.json2Obj(json, WapPay.class);
            if (wapPay == null) {
                return;
            }
            OnlinePayParams onlinePayParams = new OnlinePayParams("ONLINEPAY_MANAGER", "STIR_UP_ONLINE", mContext, null);
            PayParams payParams = new PayParams();
            // Paygate "763" builds a WeChat request and "653" passes the Alipay sign. Any other
            // paygate posts empty PayParams with no pay type.
            if ("763".equals(wapPay.getPaygate())) {
                WapWeChatPayment weChatPayment = wapPay.getWeChatPayment();
                if (weChatPayment == null) {
                    return;
                }
                payParams.setWeiChatPayReq(WeChatPayRequestBuilder.build(weChatPayment));
                onlinePayParams.setPayType("449746280005");
            } else if ("653".equals(wapPay.getPaygate())) {
                String zfb_payment = wapPay.getAliPayment();
                payParams.setAliSign(zfb_payment);
                onlinePayParams.setPayType("449746280003");
            }
            // payHandler receives the pay outcome and reports it back to the page.
            onlinePayParams.setActivity(mContext);
            onlinePayParams.setHandler(payHandler);
            onlinePayParams.setPayParams(payParams);
            EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", onlinePayParams);
        }
        /***
         * 支付结果回调：支付成功时设置结果码
         */
        if ("payhandle".equals(type)) {
            // For "payhandle", the result code 110 is set only when there is an order number and
            // payresult is true. Otherwise the activity result stays as it was.
            YinLianPay yinLianPay = JsonParseUtils.json2Obj(json, YinLianPay.class);
            if (yinLianPay == null || TextUtils.isEmpty(yinLianPay.getC_order()) || !yinLianPay.isPayresult()) {
                return;
            }
            mContext.setResult(110);
        }
    }

    /**
     * Turns pay outcome codes into a WapPayResult and calls the page's nativeBridgeJs. Codes 2 to
     * 7 give false with a reason, 5 and 6 also set the paygate, and an unknown code sends a result
     * with no fields set.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.i(TAG, "payHandler msg.what=" + msg.what);
            WapPayResult result = new WapPayResult();
            switch (msg.what) {
                case 1:
                    result.setPayresult("true");
                    break;
                case 2:
                    result.setPayresult("false");
                    result.setReason("支付取消");
                    break;
                case 3:
                    result.setPayresult("false");
                    result.setReason("未知错误！");
                    break;
                case 4:
                    result.setPayresult("false");
                    result.setReason("网络错误！");
                    break;
                case 5:
                    result.setPaygate("653");
                    result.setPayresult("false");
                    result.setReason("支付宝未调起！");
                    break;
                case 6:
                    result.setPaygate("763");
                    result.setPayresult("false");
                    result.setReason("微信未调起！");
                    break;
                case 7:
                    result.setPaygate("763");
                    result.setPayresult("false");
                    result.setReason("未安装微信或微信版本过低");
                    break;
            }
            String payReslutJson = JsonParseUtils.obj2Json(result);
            // The JSON is put inside single quotes as the second argument of nativeBridgeJs('pay',
            // ...).
            mWebView.loadUrl("javascript:nativeBridgeJs('pay','" + payReslutJson + "')");
        }
    };

    /**
     * 数据交互
     **/
    @Override
    @JavascriptInterface
    public String getDataToJs(String type) {
        // Only type "0" returns data; any other type returns an empty string.
        String data = "";
        if (type.equals("0")) {
            // When logged out, login is opened, registRxbus waits for the phone, and the empty
            // string is returned at once. The page gets the phone later through appBackInfoToFun.
            if (!LoginUtils.isLoginIn(mContext)) {
                LoginRequestParams loginParams = new LoginRequestParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
                Intent intent = new Intent();
                intent.putExtra("type", type);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(NormalWebViewActivity.class.getName(), intent, null);
                loginParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
                registRxbus();
            } else {
                // Single-quoted object text, for example {'mobilephone':'138...'}, which the page
                // must read as a JavaScript literal rather than strict JSON.
                data = "{'mobilephone':'" + MyPreferences.getLoginMsg(mContext).getUser_phone() + "'}";
            }
        }
        return data;
    }

    private void registRxbus() {
        // Sets the isComeHomeWap flag in shared preferences before subscribing.
        SharedPrefsUtil.putBoolean("home_wap", "isComeHomeWap", true);
        RxBus.getInstance().toObservable(102, RxEvent.class)
                .subscribe(new Consumer<RxEvent>() {
                    @Override
                    public void accept(RxEvent rxEvent) throws Exception {
                        // Events on stream 102 act only with code 103. The phone is then read
                        // fresh and pushed to appBackInfoToFun only when non-empty.
                        if (rxEvent.getCode() == 103) {
                            String phone = MyPreferences.getLoginMsg(mContext).getUser_phone();
                            String data = "{'mobilephone':'" + phone + "'}";
                            if (!TextUtils.isEmpty(phone)) {
                                mWebView.loadUrl("javascript:appBackInfoToFun(" + data + ")");
                            }
                        }
                    }
                });
    }


    @JavascriptInterface
    @Override
    public void notifyOnAndroid(String isComeHomePage) {

    }

    //---------------------------------------优惠券兑换-----------------------------------------------------

    @Override
    @JavascriptInterface
    public void obtainCouponCode(String couponCode) {
        LogUtils.i(TAG, "code=" + couponCode);
        // The code is kept first, so onActivityResult can retry it after login.
        mCouponCode = couponCode;
        // Logged in sends event 1824 and exchanges at once. Logged out sends 1826 and opens login
        // with request code 102.
        if (LoginUtils.isLoginIn(mContext)) {
            RecordAgent.onEvent(mContext, "1824");
            sendRequest(couponCode);
        } else {
            RecordAgent.onEvent(mContext, "1826");
            LoginRequestParams loginParams = new LoginRequestParams("LOGIN_MANAGER", "OPEN_LOGIN", mContext, null);
            Intent intent = new Intent();
            intent.putExtra("from", "Web_get_coupon");
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
            loginParams.setRequestCode(102); // 登录返回后继续兑换优惠券
            loginParams.setDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("LOGIN_MANAGER", loginParams);
        }
    }

    /**
     * 传入 true 时标记为轮播区域
     */
    @Override
    @JavascriptInterface
    public void obtainShufflingCoordinates(String coordinates) {
        Log.e("TAG", "============轮播数据" + coordinates);
        // Only the exact string "true" has an effect. A null argument throws.
        if (coordinates.equals("true")) {
            isLunBo = true;
        }
    }

    /**
     * Runs only when the host passes its activity results here. A successful return from the
     * request-102 login retries the stored coupon code.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            if (null != mCouponCode) {
                sendRequest(mCouponCode);
            }
        }
    }

    private void sendRequest(String couponCode) {
        //网络请求BASE64编码格式
        byte[] encode = Base64.encode(couponCode.getBytes(), Base64.DEFAULT);
        // Base64.DEFAULT ends the output with a newline, which trim removes. For example, "ABC"
        // encodes to "QUJD\n" and is sent as "QUJD".
        String encodeCouponCode = new String(encode).trim();
        //网络请求
        HttpHelper httpHelper = new HttpHelper(mContext);
        // The request body carries only the encoded code. JYHttpHandler wraps it for the named
        // API, and the same name is appended to ERP_URL.
        ExchangeCouponRequestEntity exchangeCouponRequestEntity = new ExchangeCouponRequestEntity();
        exchangeCouponRequestEntity.setCouponCode(encodeCouponCode);
        RequestParams requestParams = JYHttpHandler.getRequest(mContext, exchangeCouponRequestEntity, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", requestParams, BaseResponse.class, requestListener);
    }

    /**
     * On success only the response is stored. showHint runs on completion, after success or
     * failure alike.
     */
    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String requestTag, HttpContext context) {
            super.onHttpRequestSuccess(requestTag, context);
            baseResponse = (BaseResponse) context.getResponseObject();
        }

        @Override
        public void onHttpRequestFailed(String requestTag, HttpContext context) {
            super.onHttpRequestFailed(requestTag, context);
        }

        @Override
        public void onHttpRequestComplete(String requestTag, HttpContext context) {
            super.onHttpRequestComplete(requestTag, context);
            showHint();
        }
    };

    /**
     * No stored response shows the network-error toast. Result code 1 shows success and records
     * event 1825, and any other code shows the server's message.
     */
    private void showHint() {
        if (null == baseResponse) {
            ToastUtils.showToast(mContext, mContext.getString(R.string.net_exception));
        } else {
            if (baseResponse.getResultCode() == 1) {
                ToastUtils.showToast(mContext, mContext.getString(R.string.exchange_success));
                RecordAgent.onEvent(mContext, "1825");
            } else {
                ToastUtils.showToast(mContext, "" + baseResponse.getResultMessage());
            }
        }
    }

    @JavascriptInterface
    @Override
    public int getClientWidth() {
        // Reports the device screen width to the page.
        return ScreenUtils.getScreenWidth(mContext);
    }

    /**
     * Touch-tracking fields; only scrollerY and isTop are written, both inside the touch listener.
     */
    private float startX;
    private float startY;
    private float scrollerY = 0;
    private boolean isTop = true;

    @Override
    public void isNOtLoginPopWeb(String meg) {
    }

    @Override
    @JavascriptInterface
    public String getAndroidClientUuid() {
        // Returns the device UUID from AppUtils to the page.
        return AppUtils.getDeviceUuidFactory(mContext);
    }

    @Override
    @JavascriptInterface
    public String getPhoneToAndroid() {
        // Returns an empty string when logged out, otherwise the stored login phone.
        String phone = "";
        if (LoginUtils.isLoginIn(mContext)) {
            phone = MyPreferences.getLoginMsg(mContext).getUser_phone();
        }
        return phone;
    }


    public void saveUrl(Context context, String url) {
        // Null or empty URLs are skipped; others are stored through HJYProvider.
        if (!TextUtils.isEmpty(url)) {
            HJYProvider.saveUrl(context, url);
        }

    }

}

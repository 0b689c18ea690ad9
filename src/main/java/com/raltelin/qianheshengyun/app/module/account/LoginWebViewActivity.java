/*
 * Runs login and registration as a web page inside a WebView and turns the page's JavaScript
 * messages into native actions. onCreate reads the requested type from the intent, then loads the
 * login or register page with a query string carrying the user token, app version and device
 * serial. The page calls notifyOnAndroid with JSON: a close message finishes the activity, while a
 * successful login saves the user and session, syncs the cart and uploads local browse history.
 * The loginSucceeded flag decides whether leaving the screen reports RESULT_CANCELED and resets
 * navigation through performAction.
 */
package com.raltelin.qianheshengyun.app.module.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import ay.AppLogger;
import ay.JsonUtil;

import by.AlarmCloseListener;
import by.DatabaseHelper;

import ch.SessionHelper;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.AppConfigHelper;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.UserManager;
import com.raltelin.qianheshengyun.app.common.view.MyWebView;
import com.raltelin.qianheshengyun.app.entity.GoodsDB;
import com.raltelin.qianheshengyun.app.entity.requestentity.AddBrowseHistoryRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.LoginResponseEntity;
import com.loopj.android.http.RequestParams;

import as.Navigator;
import at.HttpRequester;
import bx.ApiConfig;
import cl.RequestBuilder;
import bq.CartSyncHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * h5登录
 */
public class LoginWebViewActivity extends SwipeBackActivity {

    static final String TAG = LoginWebViewActivity.class.getSimpleName();

    public static final String USER_LOGIN_ACTION = "user_login";//登录交互标志
    public static final String CLOSE_WINDOW_ACTION = "close_window";//关闭页面交互标志
    public static final String LOGIN_HEAD_URL = ApiConfig.WEB_BASE_URL + "cgroup/web/grouppageSecond/login_head.html";
    public static final String LOGIN_URL = ApiConfig.WEB_BASE_URL + "cgroup/web/grouppageSecond/login.html";
    public static final String REGISTER_URL = ApiConfig.WEB_BASE_URL + "cgroup/web/grouppageSecond/register.html";
    public static final int TYPE_LOGIN = 0;//登录
    public static final int TYPE_REGISTER = 1;//注册
    /**
     * Chosen by readTypeFromIntent before the page loads; only TYPE_LOGIN and TYPE_REGISTER cause
     * a page to be loaded.
     */
    private int type = TYPE_LOGIN;

    public static final int ACTION_RESET = 0;
    public static final int ACTION_BROWSE_HISTORY = 1;

    private MyWebView webView;
    private boolean loginSucceeded = false;//登录成功时设置为true

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.loginSucceeded = false;
        setContentView(R.layout.activity_login_web_view);
        // Must run before setupWebView, which picks the URL from type.
        readTypeFromIntent();
        webView = (MyWebView) findViewById(R.id.web_login);
        setupWebView(webView);
    }

    /**
     * Falls back to TYPE_LOGIN when the type extra is absent; any exception is printed and type
     * keeps its current value.
     */
    private void readTypeFromIntent() {
        try {
            Intent intent = getIntent();
            type = intent.getIntExtra("type", TYPE_LOGIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(MyWebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭webview中缓存

        // Exposes this activity to page scripts under the name notify, which is how the page
        // reaches notifyOnAndroid.
        webView.addJavascriptInterface(this, "notify");

        webView.setShowLoading(true);

        // Query string appended to whichever page is loaded; the token comes from the stored user
        // info and the serial from DeviceUtils.
        String params = "?web_api_key=YOUR_WEB_API_KEY"
                + "&web_api_token=" + UserManager.getUserInfo(this).getUser_token()
                + "&web_api_appversion=android" + getVersionParams()
                + "&web_api_serial=" + DeviceUtils.getDeviceInfo("sqNum", this)
                + "&isDispatch=false";

        if (type == TYPE_LOGIN) {
            webView.loadUrl(LOGIN_HEAD_URL+ params);
            AppLogger.log(TAG, "登录 url=" + LOGIN_HEAD_URL);
        } else if (type == TYPE_REGISTER) {
            webView.loadUrl(REGISTER_URL+ params);
        }
        webView.setWebViewClient(new LoginWebViewClient(this, Objects.requireNonNull(webView)));
    }

    @Override
    @JavascriptInterface
    public void notifyOnAndroid(String json) {
        super.notifyOnAndroid(json);
        AppLogger.log(TAG, "json=" + json);
        LoginResponseEntity loginResponseEntity = JsonUtil.fromJson(json, LoginResponseEntity.class);
        AppLogger.log(TAG, "loginResponseEntity=" + loginResponseEntity);
        if (loginResponseEntity != null) {
            if (CLOSE_WINDOW_ACTION.equals(loginResponseEntity.getType())) {
                AppLogger.log(TAG, "finish()");
                finish();
            } else if (USER_LOGIN_ACTION.equals(loginResponseEntity.getType())) {
                // A login counts only when both the user object and its token are present.
                if (loginResponseEntity.getObj() != null && loginResponseEntity.getObj().getUser_token() != null) {
                    AppConfigHelper.saveUser(this, loginResponseEntity.getObj());
                    // RESULT_OK and loginSucceeded are set here so that when the screen later
                    // closes, onDestroy skips its cancel path.
                    setResult(RESULT_OK);
                    loginSucceeded = true;
                    SessionHelper.saveSession(this, loginResponseEntity.getObj());
                    new CartSyncHelper().sync(this, new LoginCallback(this));
                    uploadBrowseHistory();// 上传浏览记录至服务器
                } else {
                    AppLogger.log("login_debug", "登录失败");
                    performAction(ACTION_RESET);
                }
            }
        }
    }

    /**
     * 登录页的导航操作
     *
     * @param action
     */
    public void performAction(int action) {
        switch (action) {
            case ACTION_RESET:
                Navigator.getInstance().goBack();
                break;
            case ACTION_BROWSE_HISTORY:
                try {
                    Navigator.getInstance().goHome();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel result is set before calling super, because an activity's result is taken
        // when it finishes.
        performAction(ACTION_RESET);
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Only when no login has completed does teardown reset navigation and report
        // RESULT_CANCELED.
        if (!loginSucceeded) {
            performAction(ACTION_RESET);
            setResult(RESULT_CANCELED);
        }
        super.onDestroy();
    }

    /**
     * 上传浏览历史
     */
    private void uploadBrowseHistory() {
        final HttpRequester requester = new HttpRequester(this);

        AddBrowseHistoryRequestEntity addBrowseHistoryRequestEntity = new AddBrowseHistoryRequestEntity();
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(this);
        AlarmCloseListener helper = new AlarmCloseListener();
        List<GoodsDB> goodsDBList = helper.query(dbHelper.getWritableDatabase());

        if (goodsDBList.size() > 0) {
            addBrowseHistoryRequestEntity.setProductCodes(extractProductCodes(goodsDBList));
            RequestParams requestParams = RequestBuilder.build(this, addBrowseHistoryRequestEntity, "com_cmall_familyhas_api_ApiAddBrowseHistory");
            requester.send(ApiConfig.API_BASE_URL + "com_cmall_familyhas_api_ApiAddBrowseHistory", requestParams, BaseResponse.class,
                    new BrowseHistoryCallback(this, helper, dbHelper)
            );
        } else {
            performAction(ACTION_BROWSE_HISTORY);
        }
    }

    /**
     * Trims each goods number and drops empty results, keeping list order; for " A1 " and " " it
     * returns just A1.
     */
    private List<String> extractProductCodes(List<GoodsDB> goodsDBList) {
        List<String> productCodes = new ArrayList<>();
        for (GoodsDB goodsDB : goodsDBList) {
            String code = goodsDB.getGoods_num().toString().trim();
            if (!TextUtils.isEmpty(code)) {
                productCodes.add(code);
            }
        }
        return productCodes;
    }

}

/*
 * Hosts a bundled web demo page in a WebView and hands that WebView to the Ox SDK's
 * OxWebViewAdapter, together with DemoOxSdkAdapter's app id and secret. onCreate configures the
 * view first, then loads the page, registers it, attaches a listener for the login screen's
 * requests and lifecycle, sets the login theme and sets a default timeout. The listener links SDK
 * requests to the loading dialog inherited from BaseActivity: a request start shows the dialog,
 * and either a request finishing or the login layout completing dismisses it. When this activity
 * is destroyed, it calls DemoOxSdkAdapter.init again with the application and null.
 */
package com.raltelin.qianheshengyun.app.module.onkeylogin.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.onkeylogin.DemoOxSdkAdapter;
import com.raltelin.qianheshengyun.app.module.onkeylogin.base.BaseActivity;

import org.ox.base.OxLoginThemeConfig;
import org.ox.face.OxClientEntry;
import org.ox.face.OxWebViewAdapter;

public class WebActivity extends BaseActivity {
    private static final String LOG_TAG = "WebActivity";
    private WebView mWebView;

    /**
     * Enables JavaScript and wide-viewport, overview-fitted rendering. On API levels below
     * JELLY_BEAN_MR1, it also removes three built-in JavaScript interfaces.
     */
    private void webSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }
        // Returning true after loadUrl keeps every clicked link inside this WebView, so it is not
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    String url) {
                mWebView.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
            }
        });
    }

    /**
     * Public with a single View parameter, the signature a layout's onClick attribute needs.
     */
    public void finishClick(View view){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DemoOxSdkAdapter.init(this.getApplication(), null);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * webSetting runs before the first loadUrl so that JavaScript is already on when the demo page
     * starts. The adapter registration needs mWebView to be assigned first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mWebView = findViewById(R.id.webView);
        this.webSetting();
        this.loadUrl("file:///android_asset/web_demo.html");

        /*
         * register webView
         */
        OxWebViewAdapter.getInstance().registerWebView(this, mWebView, DemoOxSdkAdapter.APP_ID, DemoOxSdkAdapter.APP_SECRET);

        /*
         * set OnAuthLoginActivityListener
         */
        OxWebViewAdapter.getInstance().setAuthLoginActivityListener(new MyAuthLoginActivityListener());

        //  初始化一键登录布局配置
        buildLoginThemeConfig();

        //  设置默认超时时间
        OxClientEntry.setDefaultTimeout(5000);
    }

    /**
     * 初始化一键登录布局配置，通过OxClientEntry.setLoginThemeConfig 传递数据
     */
    public void buildLoginThemeConfig() {
        OxLoginThemeConfig oxLoginThemeConfig = new OxLoginThemeConfig();

        // The values 0 and true are handed straight to the SDK config object; what they select is
        // decided inside the SDK.
        oxLoginThemeConfig.setAuthWindowModel(0);
        oxLoginThemeConfig.setPrivacyState(true);

        OxClientEntry.setLoginThemeConfig(oxLoginThemeConfig);
    }

    /**
     * dismissLoadingDialog does nothing when the dialog is not showing, so dismissing it from both
     * onRequestFinish and onLayoutCompleted does no harm. Each lifecycle override calls super
     * before logging.
     */
    private class MyAuthLoginActivityListener extends OxWebViewAdapter.AbstractAuthLoginActivityListener {
        @Override
        public void onRequestStart(String requestUrl) {
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onRequestStart: " + requestUrl);
            showLoadingDialog("loading...");
        }

        @Override
        public void onRequestFinish(String requestUrl, String result) {
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onRequestFinish...");
            dismissLoadingDialog();
        }

        @Override
        public void onLayoutCompleted(Activity activity, View contentView) {
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onLayoutCompleted: " + activity);
            dismissLoadingDialog();
        }

        @Override
        public void onLayoutError(String errorMsg, Exception e) {
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onLayoutError......", e);
        }

        @Override
        public void onActivityCreated(Activity activity) {
            super.onActivityCreated(activity);
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onActivityCreated......");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            super.onActivityDestroyed(activity);
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onActivityDestroyed......");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onActivityStarted......");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onActivityResumed......");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            super.onActivityPaused(activity);
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onActivityPaused......");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            Log.e(LOG_TAG, "MyAuthLoginActivityListener onActivityStopped......");
        }
    }
}

/*
 * Shows the web page whose address comes in the launching Intent, and lets that page call back
 * into this activity through JavaScript. onPageStarted records each page address in mPageUrl.
 * notifyOnAndroid reads that field when page script calls it, so the field is written from the
 * page callback and read from the bridge. A message can close the activity, or it can store login
 * data and then request a shopping-cart sync. It can only store login data while the current page
 * shares a host with the launch address.
 */
package com.raltelin.qianheshengyun.app.module.minicommune;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.inter.BaseJSInterface;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.view.webview.MyWebView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.responseentity.LoginResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.product.ProductWebviewLayout;

public class MiniSeconedWebActivity extends BaseActivity implements BaseJSInterface {

    boolean isLoadother = false;
    /**
     * Page script reaches this activity's JavascriptInterface methods under this name, as in
     * window.notify.notifyOnAndroid(...).
     */
    String JS_ALIAS = "notify";
    private static final String TAG = MiniSeconedWebActivity.class.getSimpleName();
    private MyWebView mini_webview;
    private volatile String mPageUrl;

    /**
     * <p> 从上一个activity在获取 url </p>
     *
     * @return url
     */
    private String getTypeIntent() {
        // Falls back to an empty string only if reading the Intent throws; a missing extra still
        // yields null.
        String url = "";
        try {
            Intent intent = getIntent();
            url = intent.getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mini_seconed_web);
        mini_webview =  (MyWebView)findViewById(R.id.mini_webview);
        initView();
    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mini_webview.getSettings().setJavaScriptEnabled(true);
        mini_webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置 绑定
        mini_webview.addJavascriptInterface(this, JS_ALIAS);
        // 开启父类的 进度条
        mini_webview.setShowLoading(true);
        mini_webview.loadUrl(getTypeIntent());
        mini_webview.setWebViewClient(new MySlecondWebViewClient(mini_webview) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Keeps the current address so notifyOnAndroid can check its host before accepting
                // login data.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }


    @Override
    public String getDataToJs(String action) {
        // Part of BaseJSInterface; this page supplies no data to script.
        return null;
    }

    @Override
    public void jsBridgeNative(String action, String jsonBean) {

    }


    /**
     * 接收 js 回传数据
     *
     * @param jsonString 返回数据
     */
    @JavascriptInterface
    @Override
    public void notifyOnAndroid(String jsonString) {
        // Expects JSON shaped like LoginResponseEntity; anything that parses to null is ignored.
        LoginResponseEntity loginResponseEntity =JsonParseUtils.json2Obj(jsonString,LoginResponseEntity.class);
        LogUtils.i(TAG,"loginResponseEntity="+loginResponseEntity);
        if (loginResponseEntity != null){
            String type = loginResponseEntity.getType();
            // A close request finishes the activity whatever host the page is on.
            if ("close_window".equals(type)){
                finish();
            }else if (loginResponseEntity.getObj() != null){
                // Login data is saved only when a token is present and the current page's host
                // matches the launch address, so pages reached by navigating elsewhere cannot
                // replace the stored login.
                if (loginResponseEntity.getObj().getUser_token() != null && ProductWebviewLayout.isSameHost(mPageUrl, getTypeIntent())){
                    MyPreferences.saveLoginMsg(this, loginResponseEntity.getObj());
                    // Reads the phone number back from the login just saved.
                    CollectAgentHelper.instance().addDeviceAppEnd("12",LoginUtils.getLoginMsg(getApplicationContext()).getUser_phone());
                    CartParams params = new CartParams("SHOPPING_CART_MANAGER", "SYNC_NET_AND_DB", this, null);
                    // Asks the cart manager to sync the network cart with local storage now that
                    // the user is logged in.
                    EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER", params);
                }
            }
        }
    }
}

/*
 * Plain web page screen that exposes itself to page script under JS_ALIAS. It passes the parent's
 * toNextFrom value on as the "from" extra of intents it launches, and its only script callback is
 * an empty coordinates handler.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * 普通WebViewActivity
 */
public class NormalWebViewActivity extends WebViewActivity {

    /* (non-Javadoc)
     * @see com.raltelin.qianheshengyun.app.module.wap.WebViewActivity#addJavascriptInterface(android.webkit.WebView)
     */
    @JavascriptInterface
    @Override
    void addJavascriptInterface(WebView mWebView) {
        mWebView.addJavascriptInterface(this, JS_ALIAS);
    }


    /* (non-Javadoc)
     * @see com.raltelin.qianheshengyun.app.module.wap.WebViewActivity#addFrom(android.content.Intent)
     */
    @JavascriptInterface
    @Override
    void addFrom(Intent mIntent) {
        // The source tag passed on is whatever the parent's toNextFrom field holds for this page.
        mIntent.putExtra("from", toNextFrom);
    }

    //________________________改为原生交互的interface代码______________________________

    @JavascriptInterface
    @Override
    public void obtainShufflingCoordinates(String shufflingCoordinates) {

    }
}

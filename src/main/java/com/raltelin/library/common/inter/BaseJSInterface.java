/*
 * Methods a WebView script bridge exposes; @JavascriptInterface makes each one callable from page
 * JavaScript.
 */
package com.raltelin.library.common.inter;

import android.webkit.JavascriptInterface;

public interface BaseJSInterface {

    @Deprecated
    @JavascriptInterface
    public void notifyOnAndroid(String url);

    @JavascriptInterface
    public void jsBridgeNative(String callbackFunction, String appParam);

    @JavascriptInterface
    public String getDataToJs(String param);
}

/*
 * Base set of calls a web page can make into the app through the WebView bridge: sharing, toggling
 * pull-to-refresh, showing or hiding the header, going back and closing. Each method carries
 * @JavascriptInterface so that script can reach it.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.webkit.JavascriptInterface;

import com.raltelin.library.common.inter.BaseJSInterface;

public interface WapJSInterface extends BaseJSInterface {
    @JavascriptInterface
    void shareOnAndroid(String s, String s1, String s2, String s3, String s4);

    @JavascriptInterface
    void shareOnDialogAndroid(String s, String s1, String s2, String s3);

    @JavascriptInterface
    void isNeedPullRefresh(String s);

    @JavascriptInterface
    void showhead();

    @JavascriptInterface
    void hidehead();

    @JavascriptInterface
    void backwindow();

    @JavascriptInterface
    void closewindow();

}

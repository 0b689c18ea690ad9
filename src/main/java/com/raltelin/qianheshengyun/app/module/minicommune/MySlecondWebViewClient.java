package com.raltelin.qianheshengyun.app.module.minicommune;

import com.raltelin.library.view.webview.MyWebView;

/** The page client of the second-level mini web page: MyWebView's own, which shows its error page. */
class MySlecondWebViewClient extends MyWebView.MyWebViewClient {

    MySlecondWebViewClient(MyWebView webView) {
        // Qualified super call: MyWebViewClient is an inner class, so it must be bound to a
        // MyWebView instance.
        webView.super();
    }
}

package com.raltelin.qianheshengyun.app.module.wap;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Hands each link of the transparent page to TransViewActivity.handleUrlLoading. */
class PageWebViewClient extends WebViewClient {

    private final TransViewActivity activity;

    PageWebViewClient(TransViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // True keeps the WebView from loading the url itself; false lets it load.
        return activity.handleUrlLoading(view, url);
    }
}

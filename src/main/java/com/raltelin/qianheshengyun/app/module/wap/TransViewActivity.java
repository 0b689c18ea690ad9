/*
 * Shows a translucent WebView for the URL passed in the "url" extra and turns taps on links that
 * carry markers into app actions. onCreate reads the extras before it builds the WebView, because
 * initWebView loads transUrl. handleUrlLoading decodes a link and splits it at the first known
 * marker, such as "goods_num:". It hands the two halves to a Handler, or loads an unmarked link in
 * place, and then finishes the activity. openProductDetail posts goods-detail tasks to the event
 * bus, tagged with sourceKey.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.raltelin.library.params.ProductParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.net.URLDecoder;

public class TransViewActivity extends BaseActivity {

    /**
     * Static, so every instance shares it, and loadIntentArgs overwrites it on each launch.
     */
    public static String transUrl;
    private WebView webView;
    private boolean showTitle = true;

    protected String sourceKey;

    private Handler handler = new MessageHandler(this);

    class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Any progress report, even 0, makes the close button visible, so it stays shown once
            // a load begins.
            findViewById(R.id.closed_popup).setVisibility(View.VISIBLE);
        }
    }


    private void loadIntentArgs() {
        Intent intent = getIntent();
        transUrl = intent.getStringExtra("url");
        sourceKey = TransViewActivity.class.getName() + "/" + transUrl;
        showTitle = intent.getBooleanExtra("showTitle", true);
    }

    /**
     * Returns true when the link was handled and the activity finished. Returns false when the URL
     * is null or a branch threw.
     */
    final boolean handleUrlLoading(WebView webView, String urlString) {
        boolean performed = false;
        try {
            // Percent-encoded markers such as goods_num%3A only match after decoding. If decoding
            // fails, the raw string is kept.
            urlString = URLDecoder.decode(urlString, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (urlString != null) {
            try {
                if (urlString.contains("goods_num:")) {
                    String[] itemStrs = urlString.split("goods_num:");
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("new_url", itemStrs[0]);
                    // If nothing follows the marker, split drops the empty tail and itemStrs[1]
                    // throws; the catch then leaves performed false and the activity open. If the
                    // marker appears twice, the text after the second one is dropped.
                    bundle.putString("parameter", itemStrs[1]);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else if (urlString.contains("kwd_name:")) {
                    String[] itemStrs = urlString.split("kwd_name:");
                    Message msg = new Message();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("new_url", itemStrs[0]);
                    bundle.putString("parameter", itemStrs[1]);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else if (urlString.contains("cls_name:")) {
                    String[] itemStrs = urlString.split("cls_name:");
                    Message msg = new Message();
                    msg.what = 3;
                    Bundle bundle = new Bundle();
                    bundle.putString("new_url", itemStrs[0]);
                    bundle.putString("parameter", itemStrs[1]);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
                // intent_bus
                else if (urlString.contains("intent_bus:")) {
                    String itemStrs[] = urlString.split("intent_bus:");
                    Message msg = new Message();
                    msg.what = 5;
                    Bundle bundle = new Bundle();
                    bundle.putString("new_url", itemStrs[0]);
                    bundle.putString("parameter", itemStrs[1]);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    // A link without a marker loads into the given WebView, although the activity
                    // finishes right afterwards.
                    webView.loadUrl(urlString);
                }
                // Every branch that did not throw reaches this, so the screen closes after a
                // single handled link.
                finish();
                performed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return performed;
    }

    private void initWebView() {

        if (TextUtils.isEmpty(transUrl)) {
            finish();
        }

        webView = (WebView) findViewById(R.id.wv_transview);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.setBackgroundColor(Color.TRANSPARENT);
        // An alpha of 127 out of 255 leaves the page background about half transparent over the
        // screen below.
        webView.getBackground().setAlpha(127);

        webView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network each time instead of using a cached
        // copy.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebChromeClient(new ProgressChromeClient());
        webView.setWebViewClient(new PageWebViewClient(this));
        webView.loadUrl(transUrl);
    }

    /**
     * Opens the product detail page; goods numbers starting with "IC" open the seconds-kill detail.
     */
    protected void openProductDetail(String param) {
        Intent intent = new Intent();
        // A null or empty param takes the regular branch. Only the seconds-kill branch also adds
        // the "from" extra.
        if (!TextUtils.isEmpty(param) && param.startsWith("IC")) {
            intent.putExtra("goodsNum", param);
            intent.putExtra("from", sourceKey);
            ProductParams secondsKillParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_SECONDS_KILL_GOODS_DETAIL", this, null);
            secondsKillParams.setDalsazaIntent(new DalsazaIntent(sourceKey, intent, param));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", secondsKillParams);
        } else {
            intent.putExtra("goodsNum", param);
            ProductParams products = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", this, null);
            products.setDalsazaIntent(new DalsazaIntent(sourceKey, intent, param));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", products);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transview);
        setSwipeBackEnable(false);
        setStartTranslucent(true);
        // Must run before initWebView, which loads the transUrl read here.
        loadIntentArgs();
        findViewById(R.id.closed_popup).setOnClickListener(new CloseClickListener(this));
        initWebView();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }
}

/*
 * Help screen that shows a fixed HTML page in a WebView with JavaScript enabled and caching turned
 * off. Any SSL error cancels the load. The page is registered for automatic tracking through
 * RecordAgent2FZ. onResume and onPause only call super.
 */
package com.raltelin.qianheshengyun.app.module.setting;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.raltelin.library.view.webview.MyWebView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.module.BaseActivity;

import java.util.Map;

/**
 * 客服帮助
 */
public class HelpCenterActivity extends BaseActivity  implements ANSAutoPageTracker {

	private static final String TAG = "HelpCenterActivity";
	private MyWebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragmentdailog_help);
		webView = (MyWebView) findViewById(R.id.wv_aboutus);
		DeviceUtil.setWebMixd(webView.getSettings());
		webView.getSettings().setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes the WebView fetch the page from the network on every open instead of
		// reusing a cached copy.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The client subclasses the view's own MyWebViewClient, so its behavior is kept apart from
        // this one override.
        webView.setWebViewClient(webView.new MyWebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the WebView stop the load when the certificate check fails, so
                // nothing from that response is shown.
                handler.cancel();
            }
        });
		webView.loadUrl("http://static.shop.example/mark/20140708/3/a3.html");
		setHeadTiltil(R.id.xieyi, 0, "帮助", this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(HelpCenterActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        return null;
    }
}

package org.ox.face;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

/**
 * Stand-in for the one-key login SDK's web view bridge (org.ox), which the registry does not serve.
 * One-key login through the mobile carrier is not rebuilt: the web page is registered but no
 * bridge is added to it, so the page falls back to its own login and the listener hears nothing.
 */
public class OxWebViewAdapter {

    private static final OxWebViewAdapter INSTANCE = new OxWebViewAdapter();
    private AbstractAuthLoginActivityListener listener;

    public static OxWebViewAdapter getInstance() {
        return INSTANCE;
    }

    public void registerWebView(Activity activity, WebView webView, String appId, String appSecret) {
    }

    public void setAuthLoginActivityListener(AbstractAuthLoginActivityListener listener) {
        this.listener = listener;
    }

    /** What the app hears from the carrier's login screen. */
    public abstract static class AbstractAuthLoginActivityListener {

        public abstract void onRequestStart(String requestUrl);

        public abstract void onRequestFinish(String requestUrl, String result);

        public abstract void onLayoutCompleted(Activity activity, View contentView);

        public abstract void onLayoutError(String errorMsg, Exception e);

        public void onActivityCreated(Activity activity) {
        }

        public void onActivityDestroyed(Activity activity) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }
    }
}

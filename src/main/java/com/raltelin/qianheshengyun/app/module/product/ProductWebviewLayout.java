/*
 * Shows a product web page in a WebView with a no-network overlay above it, and reports whether
 * that page is scrolled to its top. Page load progress drives the overlay through ErrorViewHelper.
 * It shows loading, hides itself, or shows a timeout message whose tap reloads the page. Page
 * scripts can reach the app through a bridge named toActivity to read device info, open pages,
 * record events and read the login phone and token. Call loadUrl first: reload and the bridge's
 * host check both depend on the address it stores.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.ErrorViewHelper;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计算webview的scrllview
 */
public class ProductWebviewLayout extends FrameLayout{

    /**
     * Overlay inflated from the nonet layout. It is added after the WebView, so it draws above it.
     * ErrorViewHelper switches it between loading, hidden and error text.
     */
    private RelativeLayout nodateView;
    private ProductInsideWebView mWebview;
    /**
     * Set by onReceivedError and cleared by loadUrl and reload. It picks which branch
     * onProgressChanged takes and makes getIsTop report true.
     */
    private boolean isLoadError = false;
    long lastClickTime = 0;
    long previousClickTime = 0;
    /**
     * Address last passed to loadUrl. reload loads it again, and getPhoneToAndroid compares its
     * host with the host of mPageUrl.
     */
    private String mUrl;
    private volatile String mPageUrl;
    private View coverView;

    public ProductWebviewLayout(Context context) {
        super(context);
        init(context);
    }

    public ProductWebviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProductWebviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        this.mWebview = new ProductInsideWebView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added first, so the WebView sits beneath the overlay in the frame.
        addView(mWebview, params);

        // Inflated with no parent, so the match-parent layout params are supplied at addView
        // instead.
        nodateView = (RelativeLayout) inflater.inflate(R.layout.nonet, null);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(nodateView, params1);

        // Must run after mWebview exists, since it configures that instance and registers its
        // clients and bridge.
        this.setWebViewOption(context);

    }

    /**
     * WebView whose only change is copying its vertical scroll offset into the outer scrollTop for
     * getIsTop.
     */
    class ProductInsideWebView extends WebView{

        public ProductInsideWebView(Context context) {
            super(context);
        }

        public ProductInsideWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ProductInsideWebView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // t is the new vertical offset in pixels; it is 0 when the page is at its top.
            scrollTop = t;
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }
    public class JavaInject{

        private Context mContext;
        public JavaInject(Context context){
            mContext = context;
        }

        @JavascriptInterface
        public String getDeviceInfomation() {

            // Serialises the client info from JYHttpHandler to a JSON string returned to the
            // script.
            return JsonParseUtils.obj2Json(JYHttpHandler.getClientInfo(mContext));
        }

        /**
         * 从webview进入其他页面
         * @param url
         */
        @JavascriptInterface
        public void jumpPage(String url) {
            // Null or empty urls are ignored. Otherwise the url is both the "url" extra and the
            // DalsazaIntent key, posted to the WAP_MANAGER topic with action openWap.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.putExtra("url", url);
                DalsazaIntent childIntent = new DalsazaIntent(BaseProductDetailActivity.class.getName(), intent, url);
                WapParams params = new WapParams("WAP_MANAGER",
                        "openWap", mContext, null);
                params.setDalsazaIntent(childIntent);
                EventSubBus.getInstance().postTask("WAP_MANAGER",
                        params);
            }
        }

        @JavascriptInterface
        public void addEvent(String eventID,String eventCode,String eventParam){
            // Passes the three strings to RecordAgent unchanged.
            RecordAgent.record_wap_event(mContext, eventID, eventCode, eventParam);
        }

        /**
         * 跳转到商品详情页
         * @param json 商品详情的JSON结构   eg:"{"productCode":"productCode","actParam":{"resource_name":"","resource_name_referrer":"","resource_rank：0","location":"","wem":"","KV":{"dim6":"","xm":"","dim20":"","config":""}},"come_from":"gwc"}"
         */
        @JavascriptInterface
        public void openGoodsDetail(String json){
            try {
                // Prefixing "" turns a null argument into the text "null". JSONObject rejects that
                // with a JSONException, which is caught below instead of surfacing as a
                // NullPointerException.
                JSONObject paramBean = new JSONObject("" + json);
                // A missing productCode or actParam throws here, so nothing is stored or opened.
                // The four resource keys are optional:
                // {"productCode":"A1","actParam":{"location":"top"}} stores only location and
                // opens A1.
                String productCode = paramBean.getString("productCode");
                JSONObject actParam = paramBean.getJSONObject("actParam");
                HashMap<String, Object> hashMap = new HashMap<>();
                if (actParam.has("resource_name")) {
                    hashMap.put("resource_name", actParam.getString("resource_name"));
                }
                if (actParam.has("resource_name_referrer")) {
                    hashMap.put("resource_name_referrer", actParam.getString("resource_name_referrer"));
                }
                if (actParam.has("location")) {
                    hashMap.put("location", actParam.getString("location"));
                }
                if (actParam.has("resource_rank")) {
                    // getString turns a numeric rank into text, so 0 becomes "0".
                    hashMap.put("resource_rank", actParam.getString("resource_rank"));
                }
                // The source map is stored before the detail request is posted.
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(hashMap);
                Intent intent = new Intent();
                intent.putExtra("goodsNum", productCode);
                DalsazaIntent childIntent = new DalsazaIntent(BaseProductDetailActivity.class.getName(), intent, productCode);
                ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                params.setDalsazaIntent(childIntent);
                // Opens the detail page through PRODUCT_DETAIL_MANAGER with OPEN_GOODS_DETAIL,
                // carrying productCode as the goodsNum extra.
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
            } catch (JSONException e) {
                // Malformed JSON is only printed; the calling script gets no signal.
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getPhoneToAndroid() {
            LogUtils.e("getPhoneToAndroid","getPhoneToAndroid");
            // Returns the empty pair when the user is logged out, or when the page's current host
            // differs from the host passed to loadUrl. For example, a page that navigated from
            // host a to host b gets empty strings.
            if (!LoginUtils.isLoginIn(mContext) || !isSameHost(mPageUrl, mUrl)) {
                return "{\"mobilephone\":\"\",\"token\":\"\"}";
            } else {
                Login login = MyPreferences.getLoginMsg(mContext);
                String phone = login.getUser_phone();
                String user_token = login.getUser_token();
                // Gson escapes the values; the keys match those of the empty reply.
                JsonObject returndata = new JsonObject();
                returndata.addProperty("mobilephone", phone);
                returndata.addProperty("token", user_token);
                return returndata.toString();
            }
        }

    }
    /**
     * Whether the page shown and the address loaded have the same host, ignoring case. A missing
     * address or host gives false. ProductTwWebviewLayout, the home pages' and the mini web page's bridges use it too.
     */
    public static boolean isSameHost(String pageUrl, String loadedUrl) {
        if (pageUrl == null || loadedUrl == null) {
            return false;
        }
        // Only hosts are compared, so http and https pages on the same host match.
        String host = Uri.parse(pageUrl).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(loadedUrl).getHost());
    }

    private boolean isDoubleClick(){
        if((lastClickTime-previousClickTime)/1000f < 0.3){
            return true;
        }
        return false;
    }



    private void setWebViewOption(final Context mContext) {

        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.setHorizontalScrollBarEnabled(false);
        WebSettings mSettings = mWebview.getSettings();
        DeviceUtil.setWebMixd(mSettings);
        // Lays the page out at its viewport width and starts zoomed out to fit the view.
        mSettings.setUseWideViewPort(true);
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setBuiltInZoomControls(true);

        mSettings.setSupportZoom(true);

        mSettings.setJavaScriptEnabled(true);
        // Every load goes to the network instead of the HTTP cache.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String userAgentString = mSettings.getUserAgentString();
        // Appends " hjy-android/" and the app version to the default agent, so servers and scripts
        // receive both.
        userAgentString += " hjy-android/" + AppUtils.getAppVersion(mContext);
        mSettings.setUserAgentString(userAgentString);

        // The bridge is exposed to whatever page the view loads; getPhoneToAndroid applies its own
        // host check.
        mWebview.addJavascriptInterface(new JavaInject(mContext), "toActivity");


        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 防劫持，强制不加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url); // 此方法默认打开本应用，网页跳转打开本地应用

                return true; // true表示此事件在此时就被处理了，不会再传递了
            }

        });
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mSettings.setBuiltInZoomControls(true);
            mSettings.setDisplayZoomControls(false);
        }

        mSettings.setDomStorageEnabled(true);

        WebChromeClient webChromeClient = new WebChromeClient() {
            // Each callback shows the WebView, then updates the overlay. Without an error, 100
            // hides the overlay and lower values show loading. After an error, 100 shows the
            // timeout text with a retry tap and lower values show loading. So an error at 40
            // followed by progress 100 shows the message.
            public void onProgressChanged(WebView view, final int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.i("ProductWebviewLayout", "newProgress=" + newProgress);
                view.setVisibility(View.VISIBLE);
                if (!isLoadError) {
                    if (newProgress == 100) {
                        ErrorViewHelper.getInstance().find(nodateView).dismiss();
                    } else {
                        ErrorViewHelper.getInstance().find(nodateView).loading();
                    }
                } else {// 加载错误
                    if (newProgress == 100) {
                        ErrorViewHelper.getInstance().find(nodateView).showText("网络连接超时,请检查网络", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                reload();
                            }
                        });

                    } else {
                        ErrorViewHelper.getInstance().find(nodateView).loading();
                    }
                }

            }
        };
        mWebview.setWebChromeClient(webChromeClient);

        WebViewClient vc = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Tracks the page actually showing after redirects or link taps, which the bridge
                // host check uses.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                super.onReceivedError(view, errorCode, description, failingUrl);

                LogUtils.d("ProductWebviewLayout", "onReceivedError");
                // The flag is set before the page reaches 100, so the progress callback then shows
                // the timeout overlay.
                isLoadError = true;
                String content = "";
                // With content empty, the script sets the body's innerHTML to "", blanking the
                // WebView's own error page beneath the overlay.
                view.loadUrl("javascript:document.body.innerHTML=\"" + content + "\"");
            }

        };
        mWebview.setWebViewClient(vc);
    }

    /**
     * 得到网址，下载网址到webview显示
     * 
     */
    public void loadUrl(String url) {
        // Stores the address before loading so reload and the host check can use it, and clears
        // any earlier error.
        this.mUrl = url;
        LogUtils.e("ProductWebviewLayout","loadUrl=" + mUrl);
        isLoadError = false;
        mWebview.loadUrl(mUrl);
    }


    /**
     * 缩小
     */
    public void zoomOut() {
        // Steps down until the WebView reports it cannot zoom out further, leaving it at its
        // smallest scale.
        while (mWebview.canZoomOut()) {
            LogUtils.i("ProductWebviewLayout", "zoomIn");
            mWebview.zoomOut();
        }
    }

    /**
     * 加载网页错误后,重新加载
     */
    private void reload() {
        // Called only from the timeout text's tap. It loads mUrl again and clears the error flag,
        // so progress shows loading rather than the message.
        LogUtils.i("ProductWebviewLayout", "reload=" + mUrl);
        isLoadError = false;
        mWebview.loadUrl(mUrl);
    }

    /**
     * Updated by ProductInsideWebView.onScrollChanged; 0 means the top.
     */
    private int scrollTop = 0;
    public boolean getIsTop(){
        // Also true after a failed load: an error page scrolled to 120 still reports true.
        return scrollTop == 0 || isLoadError;
    }

}

package com.raltelin.qianheshengyun.app.module.wap;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.obtaren.ANSAutoPageTracker;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.entity.YinLianPay;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.LoginResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.provider.HJYProvider;
import com.umeng.share.ShareUtils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页基类：标题栏、WebView 和 JS 桥（别名 JS_ALIAS）。页面经 WAP_MANAGER 的 openWap 打开，地址在 extra "url"。
 * 子类决定挂哪个 JS 接口对象（addJavascriptInterface）和下一页的来源（addFrom）。
 * JS 调用在 WebView 的线程上到达，界面操作都转到主线程。
 */
public abstract class WebViewActivity extends BaseFrameSwipBackActivity implements NormalJSInterface, ANSAutoPageTracker {

    private static final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * 首页和搜索页按类名打开
     */
    private static final String HOME_ACTIVITY = "com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity";
    private static final String SEARCH_ACTIVITY = "com.raltelin.qianheshengyun.app.module.search.SearchActivity";
    private static final String EXCHANGE_COUPON_API = "com_cmall_familyhas_api_ApiForCouponCodeExchange";

    /**
     * Name under which subclasses add the JS interface object; pages reach the bridge as a global
     * object of this name.
     */
    protected final String JS_ALIAS = "notify";
    /**
     * The address of the web page last opened; static, because the push screen (MsgPushActivity)
     * compares a push's address with the page in front.
     */
    public static String mUrl;
    protected String toNextFrom;
    /**
     * 打开方式：0 普通，1 银联支付
     */
    protected int opentype = 0;
    protected WebView mWebView;
    private View titleBar;
    private TextView tvTitle;
    private View loadingView;
    private View.OnClickListener backClickListener;
    private String mCouponCode;
    private boolean needPullRefresh;
    private String notLoginPopUrl;

    abstract void addJavascriptInterface(WebView mWebView);

    abstract void addFrom(Intent mIntent);

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        titleBar = findViewById(R.id.rl_web_title);
        tvTitle = (TextView) findViewById(R.id.tv_web_title);
        loadingView = findViewById(R.id.pb_web_loading);
        mWebView = (WebView) findViewById(R.id.web_view);
        // The listener is read once, here, so one set after this point is never used.
        findViewById(R.id.iv_web_back).setOnClickListener(backClickListener != null ? backClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backwindow();
            }
        });
        // Overwrites the shared static field with this page's address.
        mUrl = getIntent().getStringExtra("url");
        toNextFrom = WebViewActivity.class.getName() + "/" + mUrl;
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Appends " hjy-android/" and the app version so pages can tell they run inside the app.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + " hjy-android/"
                + AppUtils.getAppVersion(this));
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setVisibility(View.GONE);
                // A title from the intent takes precedence over the page's own title.
                if (TextUtils.isEmpty(getIntent().getStringExtra("title")) && !TextUtils.isEmpty(view.getTitle())) {
                    tvTitle.setText(view.getTitle());
                }
            }
        });
        // Added before loadUrl so the bridge already exists when the first page's scripts run.
        addJavascriptInterface(mWebView);
        // Without a url nothing is saved or loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            saveUrl(this, mUrl);
            mWebView.loadUrl(mUrl);
        }
    }

    /**
     * 返回按钮的动作，须在 super.onCreate 之前设置
     */
    public void setBackClickListener(View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * 记下打开的网页地址（HJYProvider 的网页地址）
     */
    public void saveUrl(Context context, String url) {
        ContentValues values = new ContentValues();
        // Writes to the row keyed "seckill_code" through update; no row is inserted here.
        values.put("key", "seckill_code");
        values.put("value", url);
        context.getContentResolver().update(HJYProvider.CONTENT_URL_WAP, values, null, null);
    }

    @Override
    public void onBackPressed() {
        // Steps back through web history before leaving the screen.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When not logged in, optionally shows the page set by isNOtLoginPopWeb and stops, so
        // nothing below runs.
        if (!LoginUtils.isLoginIn(this)) {
            if (!TextUtils.isEmpty(notLoginPopUrl)) {
                mWebView.loadUrl(notLoginPopUrl);
            }
            return;
        }
        // Retries the coupon that was waiting for login.
        if (requestCode == LoginConstants.LOGIN_REQUEST_CODE && mCouponCode != null) {
            sendExchangeCouponRequest(mCouponCode);
        } else if (requestCode == LoginConstants.JUMP_TO_WEBVIEW_AC) {
            // 登录后把手机号回传给页面
            mWebView.loadUrl("javascript:appBackInfoToFun(" + phoneJson() + ")");
        }
    }

    private String phoneJson() {
        // A JavaScript object literal with single quotes, pasted into a script rather than parsed
        // as JSON; with nobody logged in it is {'mobilephone':''}.
        return "{'mobilephone':'" + getPhoneToAndroid() + "'}";
    }

    /**
     * A null from or type is left out of the intent; the result comes back to onActivityResult
     * with requestCode.
     */
    private void openLogin(String from, String type, int requestCode) {
        LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", this, null);
        Intent intent = new Intent();
        if (from != null) {
            intent.putExtra("from", from);
        }
        if (type != null) {
            intent.putExtra("type", type);
        }
        params.setLoginDalsazaIntent(new DalsazaIntent(getClass().getName(), intent, null));
        params.setRequestCode(requestCode);
        EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
    }

    private static String decode(String text) {
        // Only text containing % is decoded, so "a+b" stays as it is while "a+b%21" becomes "a
        // b!"; a decoding error gives "".
        if (text != null && text.contains("%")) {
            try {
                return URLDecoder.decode(text, "utf-8");
            } catch (Exception e) {
                LogUtils.e(TAG, "decode", e);
                return "";
            }
        }
        return text;
    }

    //________________________ JS 接口 ______________________________

    /**
     * 页面通知：{"type":"close_window"} 关闭页面
     */
    @JavascriptInterface
    @Override
    public void notifyOnAndroid(String json) {
        // Parsed on the bridge thread; only acting on the result goes to the UI thread.
        final LoginResponseEntity data = JsonParseUtils.json2Obj(json, LoginResponseEntity.class);
        if (data == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only close_window is acted on, and other types are ignored.
                if (LoginConstants.OPTION_CLOSE_WINDOW.equals(data.getType())) {
                    finish();
                }
            }
        });
    }

    /**
     * 银联等支付页的结果：payhandle 且支付成功时返回码 110
     */
    @JavascriptInterface
    @Override
    public void jsBridgeNative(String type, String json) {
        LogUtils.i(TAG, "jsBridgeNative " + type + " " + json);
        if ("payhandle".equals(type)) {
            YinLianPay yinLianPay = JsonParseUtils.json2Obj(json, YinLianPay.class);
            if (yinLianPay != null && !TextUtils.isEmpty(yinLianPay.getC_order()) && yinLianPay.isPayresult()) {
                // Only sets the result; the page stays open until it is closed.
                setResult(110);
            }
        }
    }

    /**
     * "0"：取登录用户的手机号；未登录时打开登录页，登录后经 appBackInfoToFun 回传
     */
    @JavascriptInterface
    @Override
    public String getDataToJs(String type) {
        // Only type "0" is answered; anything else gets "".
        if (!"0".equals(type)) {
            return "";
        }
        if (LoginUtils.isLoginIn(this)) {
            return phoneJson();
        }
        // The phone number arrives later through appBackInfoToFun, once login returns with
        // JUMP_TO_WEBVIEW_AC.
        openLogin(null, type, LoginConstants.JUMP_TO_WEBVIEW_AC);
        return "";
    }

    @JavascriptInterface
    @Override
    public void showWebLoadingAnimation(final String flag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // "1" shows the loading view; any other value, including null, hides it.
                loadingView.setVisibility("1".equals(flag) ? View.VISIBLE : View.GONE);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void jumpJiFenActivity() {
        postCoupon("TO_MY_JI_FEN");
    }

    @JavascriptInterface
    @Override
    public void jumptoCoupon() {
        postCoupon("TO_MY_COUPON");
    }

    private void postCoupon(String keyFunction) {
        CouponParams params = new CouponParams("COUPON_MANAGER", keyFunction, this, null);
        params.setDalsazaIntent(new DalsazaIntent(toNextFrom, new Intent(), null));
        EventSubBus.getInstance().postTask("COUPON_MANAGER", params);
    }

    @JavascriptInterface
    @Override
    public void searchByKeyword(String keyword) {
        Intent intent = new Intent().setClassName(this, SEARCH_ACTIVITY);
        intent.putExtra("searchkey", keyword);
        IntentBus.getInstance().startActivity(this, new DalsazaIntent(toNextFrom, intent, "searchkey/" + keyword));
    }

    @JavascriptInterface
    @Override
    public void searchByCategory(String categoryId, String categoryName) {
        Intent intent = new Intent().setClassName(this, SEARCH_ACTIVITY);
        intent.putExtra("searchkey", categoryId);
        intent.putExtra("categoryOrBrand", "category");
        if (!TextUtils.isEmpty(categoryName)) {
            intent.putExtra("categoryCode", categoryName);
        }
        IntentBus.getInstance().startActivity(this, new DalsazaIntent(toNextFrom, intent, "category/" + categoryId));
    }

    @JavascriptInterface
    @Override
    public void couponToSearch(String couponTypeCode) {
        Intent intent = new Intent().setClassName(this, SEARCH_ACTIVITY);
        intent.putExtra("couponTypeCode", couponTypeCode);
        // Started directly, not through IntentBus, so no source key goes with it.
        startActivity(intent);
    }

    /**
     * 分享：标题、图片地址、内容、链接（标题和内容可为 URL 编码）
     */
    @JavascriptInterface
    @Override
    public void shareOnAndroid(String title, String imageUrl, String content, String targetUrl, String platform) {
        // platform is not used.
        shareOnDialogAndroid(title, imageUrl, content, targetUrl);
    }

    @JavascriptInterface
    @Override
    public void shareOnDialogAndroid(final String title, final String imageUrl, final String content, final String targetUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty link shares mUrl, the last page opened.
                String shareUrl = TextUtils.isEmpty(targetUrl) ? mUrl : targetUrl;
                String shareTitle = TextUtils.isEmpty(title) ? getString(R.string.share_default_title) : decode(title);
                // Without an image, the app's launcher icon is shared.
                if (TextUtils.isEmpty(imageUrl)) {
                    ShareUtils.openShare(WebViewActivity.this, shareTitle, R.drawable.launcher, decode(content), shareUrl);
                } else {
                    ShareUtils.openShare(WebViewActivity.this, shareTitle, imageUrl, decode(content), shareUrl);
                }
            }
        });
    }

    /**
     * 按 "新地址intent_bus:参数" 打开新网页
     */
    @JavascriptInterface
    @Override
    public void toActivity(String url) {
        if (url != null && url.contains("intent_bus:")) {
            jumpNewWeb(url.split("intent_bus:")[0]);
        } else {
            jumpNewWeb(url);
        }
    }

    @JavascriptInterface
    @Override
    public void hidehead() {
        setHeadVisibility(View.GONE);
    }

    @JavascriptInterface
    @Override
    public void showhead() {
        setHeadVisibility(View.VISIBLE);
    }

    private void setHeadVisibility(final int visibility) {
        // Bridge calls arrive off the main thread, so the view change is posted to it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                titleBar.setVisibility(visibility);
            }
        });
    }

    @JavascriptInterface
    @Override
    public void closewindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    @Override
    public void backwindow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Behaves like the back key: web history first, then the screen.
                onBackPressed();
            }
        });
    }

    @JavascriptInterface
    @Override
    public String getDeviceInfomation() {
        // Returned as JSON with the keys os, version and uuid.
        Map<String, String> info = new HashMap<>();
        info.put("os", "android");
        info.put("version", AppUtils.getAppVersion(this));
        info.put("uuid", AppUtils.getDeviceUuidFactory(this));
        return JsonParseUtils.obj2Json(info);
    }

    @JavascriptInterface
    @Override
    public void addEvent(String eventLable, String event1, String event2) {
        // Only the label is recorded; event1 and event2 are dropped.
        RecordAgent.onEvent(this, eventLable);
    }

    @JavascriptInterface
    @Override
    public String getToken() {
        // Returns "" when nobody is logged in.
        return LoginUtils.isLoginIn(this) ? LoginUtils.getLoginMsg(this).getUser_token() : "";
    }

    @JavascriptInterface
    @Override
    public String getPhoneToAndroid() {
        return LoginUtils.isLoginIn(this) ? MyPreferences.getLoginMsg(this).getUser_phone() : "";
    }

    /**
     * 下载图片存入相册
     */
    @JavascriptInterface
    @Override
    public void saveImageToGallery(final String url) {
        // Runs off the main thread because it downloads; the toast goes back to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String saved = null;
                try {
                    InputStream in = new URL(url).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // A stream that is not an image decodes to null and reports failure, as does a
                    // null result from insertImage.
                    if (bitmap != null) {
                        saved = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "hjy_" + System.currentTimeMillis(), null);
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "saveImageToGallery", e);
                }
                final boolean success = saved != null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(WebViewActivity.this, getString(success ? R.string.save_success : R.string.save_failed));
                    }
                });
            }
        }).start();
    }

    @JavascriptInterface
    @Override
    public void isNeedPullRefresh(String flag) {
        // Only "1" turns it on.
        needPullRefresh = "1".equals(flag);
    }

    /**
     * 登录失效时要打开的页面（"" 为留在本页）
     */
    @JavascriptInterface
    @Override
    public void isNOtLoginPopWeb(String url) {
        // Read by onActivityResult when the user comes back without being logged in.
        notLoginPopUrl = url;
    }

    @JavascriptInterface
    @Override
    public void popNavRootVCWithIndex(String index) {
        // An empty index is ignored.
        if (TextUtils.isEmpty(index)) {
            return;
        }
        JumpRules jumpRules = new JumpRules();
        jumpRules.type = JumpRules.HOME_TYPE;
        jumpRules.value = index;
        Intent intent = new Intent().setClassName(this, HOME_ACTIVITY);
        // Brings an existing home screen forward with this intent and closes the screens above it,
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("jumpRules", jumpRules);
        IntentBus.getInstance().startActivity(this, new DalsazaIntent(toNextFrom, intent, null));
    }

    @JavascriptInterface
    @Override
    public void jumpProductVC(String productCode) {
        jumpGoodVcWith(productCode, null);
    }

    /**
     * 打开商品详情（积分兑换时带 integralDetailId）
     */
    @JavascriptInterface
    @Override
    public void jumpGoodVcWith(String productCode, String integralDetailId) {
        Intent intent = new Intent();
        intent.putExtra("goodsNum", productCode);
        if (!TextUtils.isEmpty(integralDetailId)) {
            intent.putExtra("integralDetailId", integralDetailId);
        }
        // Lets the subclass add its own source extras before the intent leaves.
        addFrom(intent);
        ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", this, null);
        params.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent, productCode));
        EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
    }

    @JavascriptInterface
    @Override
    public void jumpNewWeb(String url) {
        // Empty or null urls are ignored.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("url", url);
        addFrom(intent);
        WapParams params = new WapParams("WAP_MANAGER", "openWap", this, null);
        params.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent, url));
        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
    }

    @JavascriptInterface
    @Override
    public String getWebLocation() {
        return "";
    }

    @JavascriptInterface
    @Override
    public void jumpOrderConfirm(String productId, String skuId, String drawId, String drawPrice, String isEnableSaleAfter, String isFromRaffle) {
        LogUtils.i(TAG, "jumpOrderConfirm " + productId + " " + skuId);
        // Opens the product detail for productId only; the other arguments are not used.
        jumpGoodVcWith(productId, null);
    }

    @JavascriptInterface
    @Override
    public String getAndroidClientUuid() {
        return AppUtils.getDeviceUuidFactory(this);
    }

    @JavascriptInterface
    @Override
    public int getClientWidth() {
        return DeviceUtil.getWindowWidth(this);
    }

    /**
     * 兑换优惠券码；未登录时先登录，登录返回后再兑换
     */
    @JavascriptInterface
    @Override
    public void obtainCouponCode(String couponCode) {
        // Kept so that onActivityResult can exchange it after login; it is cleared only when an
        // exchange succeeds.
        mCouponCode = couponCode;
        if (LoginUtils.isLoginIn(this)) {
            sendExchangeCouponRequest(couponCode);
        } else {
            // The exchange continues in onActivityResult with LOGIN_REQUEST_CODE.
            openLogin("Web_get_coupon", null, LoginConstants.LOGIN_REQUEST_CODE);
        }
    }

    @JavascriptInterface
    @Override
    public void obtainShufflingCoordinates(String coordinateJson) {
    }

    private void sendExchangeCouponRequest(String couponCode) {
        ExchangeCouponRequestEntity entity = new ExchangeCouponRequestEntity();
        // Sent Base64-encoded; DEFAULT ends the output with a line break, which trim removes, so
        // "ABC" is sent as "QUJD".
        entity.setCouponCode(new String(Base64.encode(couponCode.getBytes(), Base64.DEFAULT)).trim());
        RequestParams params = JYHttpHandler.getRequest(this, entity, EXCHANGE_COUPON_API);
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + EXCHANGE_COUPON_API, params, BaseResponse.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String requestTag, HttpContext context) {
                super.onHttpRequestSuccess(requestTag, context);
                BaseResponse response = (BaseResponse) context.getResponseObject();
                if (response == null) {
                    ToastUtils.showToast(WebViewActivity.this, getString(R.string.net_exception));
                } else if (response.getResultCode() == 1) {
                    // Result code 1 is success, and only then is the stored coupon dropped; any
                    // other code shows the server's message.
                    mCouponCode = null;
                    ToastUtils.showToast(WebViewActivity.this, getString(R.string.exchange_success));
                } else {
                    ToastUtils.showToast(WebViewActivity.this, response.getResultMessage());
                }
            }

            @Override
            public void onHttpRequestFailed(String requestTag, HttpContext context) {
                super.onHttpRequestFailed(requestTag, context);
                ToastUtils.showToast(WebViewActivity.this, getString(R.string.net_exception));
            }
        });
    }

    @Override
    public String registerPageUrl() {
        // Reads the shared static field, so it names the last page opened, not necessarily this
        // one.
        return mUrl;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put("url", mUrl);
        return properties;
    }
}

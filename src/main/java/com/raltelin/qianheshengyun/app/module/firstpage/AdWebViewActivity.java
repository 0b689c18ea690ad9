/*
 * Shows a web page named by the launching Intent's url extra in a MyWebView and answers the page's
 * script calls for sharing, alarm reminders and pull-to-refresh. The static url field and the
 * global AppConfig.isTodaySales flag outlive any single instance, so each lifecycle entry restores
 * url from instanceUrl and recomputes the flag from it. onCreate must run parseIntent before
 * initWebView, because loading and the refresh rules read url. Script callbacks pass work to the
 * handler, and alarm data leaves the screen as a broadcast.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.PageStatistics;
import com.raltelin.qianheshengyun.app.common.util.DateUtil;
import com.raltelin.qianheshengyun.app.common.util.UserManager;
import com.raltelin.qianheshengyun.app.common.view.DownRefreshUpMoreView;
import com.raltelin.qianheshengyun.app.common.view.MyWebView;
import com.raltelin.qianheshengyun.app.entity.AlarmClockEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import alarm.AlarmDao;
import buyer.BuyerTypeManager;
import config.AppConfig;
import converter.AlarmConverter;
import dialog.Builder;
import dispatch.ModuleManager;
import helper.AppLogger;
import helper.AppStateUtil;
import helper.JsonUtil;
import request.ProductDetailRequest;
import session.SessionManager;
import sharing.ShareHelper;
import task.GoodsDetailTask;

public class AdWebViewActivity extends SwipeBackActivity {
    final String TAG = AdWebViewActivity.class.getSimpleName();
    /**
     * Static, so a later instance overwrites it; instanceUrl holds this instance's own address and
     * is copied back on resume and on new intents.
     */
    public static String url;
    private String instanceUrl;
    MyWebView webView;
    String defaultTitle, pendingUrl, pendingTitle, pendingContent, pendingImgUrl;
    DownRefreshUpMoreView refreshView;
    @SuppressLint("HandlerLeak")
    Handler handler = new AdWebViewHandler(this);
    ShareHelper shareHelper;
    private String shareContent, shareUrl, shareTitle, shareImgUrl;
    boolean hasPendingShare = false;
    private boolean shareEnabled, pullRefreshEnabled;
    private AlarmDao alarmHelper;
    private String isShare, extraShareTitle, extraShareLink, extraSharePic;
    private String extraShareContent;
    DownRefreshUpMoreView.HeaderRefreshListener refreshListener;
    String pageKey;
    ImageView shareButton;
    private String umPage;
    private boolean isSecondWap;

    /**
     * Registered on each resume of a today-sales page and removed in onDestroy.
     */
    BaseActivity.JsListener pageListener = new PageListener(this);

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug(TAG, "onCreate");
        long threadID = Thread.currentThread().getId();
        AppLogger.debug("ttt", TAG + " onCreate id=" + threadID);
        setContentView(R.layout.activity_moneypapper);
        parseIntent();
        initShareButton();
        initWebView();
        initTitleBar(R.id.ads, 0, defaultTitle, this);
    }

    /**
     * The share button's visibility changes only when this is not a second-level page and a
     * network is available. If isShare matches the fixed value, sharing is configured from the
     * Intent extras and the button is shown; any other value hides it. A share requested earlier
     * by the page is applied afterwards when both hasPendingShare and shareEnabled are set.
     */
    final void updateShareVisibility() {
        if (!isSecondWap && NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            if ("449746250001".equals(isShare)) {
                share(extraShareTitle, extraSharePic, extraShareContent, extraShareLink);
                shareButton.setVisibility(View.VISIBLE);
            } else {
                shareButton.setVisibility(View.GONE);
            }
        }
        if (hasPendingShare && shareEnabled) {
            share(pendingTitle, pendingImgUrl, pendingContent, pendingUrl);
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Requires the url extra; surrounding whitespace is trimmed before anything else uses it.
        url = intent.getStringExtra("url").trim();
        instanceUrl = url;
        // Class name plus a slash plus the url; it is passed as the from source when opening goods
        // details.
        pageKey = AdWebViewActivity.class.getName() + "/" + url;
        updateTodaySalesFlag();
        // Login changes are followed only for today-sales pages while AppStateUtil reports the app
        // active.
        if (AppConfig.isTodaySales && AppStateUtil.isActive()) {
            SessionManager.getInstance().register(new LoginStateCallback(this));
        }
        isSecondWap = intent.getBooleanExtra("isSecondWap", false);
        isShare = intent.getStringExtra("isShare");
        extraShareTitle = intent.getStringExtra("shareTitle");
        extraShareLink = intent.getStringExtra("shareLink");
        extraSharePic = intent.getStringExtra("sharePic");
        extraShareContent = intent.getStringExtra("shareContent");
        umPage = intent.getStringExtra("UMPage");
    }

    @Override
    protected void onResume() {
        AppLogger.debug(TAG, "onResume=");
        // Another instance may have replaced the static url while this one was hidden, so it is
        // restored before the flag is recomputed.
        url = instanceUrl;
        updateTodaySalesFlag();
        if (AppConfig.isTodaySales && webView != null) {
            addJsListener(pageListener);
        }
        if (webView != null) {
            webView.onResume();
        }
        updateShareVisibility();
        if (!TextUtils.isEmpty(umPage)) {
            PageStatistics.onPageStart(this, umPage);
            AppLogger.debug(TAG, "onResume uMPage=" + umPage);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        AppConfig.isTodaySales = false;
        removeJsListener(pageListener);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        if (!TextUtils.isEmpty(umPage)) {
            PageStatistics.onPageEnd(this, umPage);
        }
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        url = instanceUrl;
        updateTodaySalesFlag();
        // There is no reload when no url is held or the new Intent carries the same url. Only a
        // different url is loaded, with buyerType appended.
        if (url == null || url.equals(intent.getStringExtra("url"))) {
            return;
        }
        url = intent.getStringExtra("url");
        instanceUrl = url;
        webView.loadUrl(appendBuyerType(url));
        AppLogger.debug(TAG, "onNewIntent------->" + appendBuyerType(url));
        // Applies the last answer the page gave through isNeedPullRefresh.
        if (pullRefreshEnabled) {
            if (refreshView != null) {
                refreshView.setRefreshDisabled(false);
                refreshView.setOnHeaderRefreshListener(refreshListener);
            }
        } else {
            if (refreshView != null) {
                refreshView.setRefreshDisabled(true);
            }
        }
        //处理下拉刷新相关内容
        updateRefreshListener(refreshListener);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // An empty url ends the activity.
        if (TextUtils.isEmpty(url)) {
            finish();
        }
        AppLogger.debug(TAG, "mUrl: " + url);
        initRefreshView();
        webView = (MyWebView) findViewById(R.id.wv_moneyPapper);
        //让WebView支持JS
        webView.getSettings().setJavaScriptEnabled(true);
        // Page scripts reach this activity's bridge methods under the name share.
        webView.addJavascriptInterface(this, "share");
        // LOAD_NO_CACHE sends every load to the network instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (!isSecondWap) {
            webView.loadUrl(appendAppVersion(appendBuyerType(url)));
            AppLogger.debug(TAG, "initWebView------->" + appendBuyerType(url));
        } else {
            webView.loadUrl(appendAppVersion(url));
            AppLogger.debug(TAG, "initWebView------->" + url);
        }
        // 自定义的WebViewClient
        webView.setShowLoading(true);
        webView.setWebChromeClient(new AdWebChromeClient(this, webView));
        webView.setWebViewClient(new AdWebViewClient(this, webView));
        alarmHelper = new AlarmDao(getApplicationContext());
    }

    private void initRefreshView() {
        refreshView = (DownRefreshUpMoreView) findViewById(R.id.ptrwv_pullDownView);
        // Load-more is always off. Refresh starts off, and updateRefreshListener turns it on only
        // for matching urls.
        refreshView.setLoadMoreDisabled(true);
        refreshView.setRefreshDisabled(true);
        refreshListener = new AdRefreshListener(this);
        updateRefreshListener(refreshListener);
    }

    private void updateRefreshListener(DownRefreshUpMoreView.HeaderRefreshListener listener) {
        // Refresh is enabled with the listener for today-sales pages or urls containing ppth;
        // every other url has it disabled.
        if (AppConfig.isTodaySales || isPpthUrl()) {
            refreshView.setRefreshDisabled(false);
            refreshView.setOnHeaderRefreshListener(listener);
        } else {
            refreshView.setRefreshDisabled(true);
        }
    }

    private void updateTodaySalesFlag() {
        // A case-sensitive substring test; a null or empty url clears the flag.
        if (TextUtils.isEmpty(url)) {
            AppConfig.isTodaySales = false;
        } else if (url.contains("todaysales")) {
            AppConfig.isTodaySales = true;
        } else {
            AppConfig.isTodaySales = false;
        }
    }

    private boolean isPpthUrl() {
        return TextUtils.isEmpty(url) ? false : url.contains("ppth");
    }

    private void initShareButton() {
        shareHelper = new ShareHelper(this);
        shareButton = (ImageView) findViewById(R.id.tittle_fenxiang);
        // Stays hidden until updateShareVisibility decides otherwise.
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(new ShareButtonClickListener(this));
    }

    final void showLoginDialog() {
        Builder builder = new Builder(this, null, true);
        builder.setMessage(getString(R.string.cashback_after_login_dialog_content));
        builder.setPositiveButton(getString(R.string.cashback_after_login_dialog_button_ok), new LoginDialogOkListener(this, builder))
                .setNegativeButton(getString(R.string.cashback_after_login_dialog_button_cancle),
                        new LoginDialogCancelListener(this, builder)).show();
    }

    @Override
    public void shareOnAndroid(String title, String imgUrl, String content, String url, String isShareEnable) {
        super.shareOnAndroid(title, imgUrl, content, url, isShareEnable);
        AppLogger.debug(TAG, "shareOnAndroid isShare=" + isShareEnable);
        // Only the exact string false disables sharing; any other value, null included, enables
        // it. Script bridge calls arrive on a WebView background thread, so the share result is
        // posted to the handler created with the activity to run on the main thread.
        if ("false".equals(isShareEnable)) {
            shareEnabled = false;
        } else {
            shareEnabled = true;
            handler.post(new ShareResultRunnable(this, title, content, imgUrl, url));
        }
    }

    private void share(String title, String imgUrl, String content, String url) {
        AppLogger.debug(TAG, "title=" + title + " imgUrl=" + imgUrl + " shareContent=" + content + " shareUrl=" + url);
        // Empty arguments fall back: the title to share_default_title, the content to
        // defaultTitle, and the link to the page's static url.
        shareTitle = TextUtils.isEmpty(title) ? getString(R.string.share_default_title) : title;
        shareContent = TextUtils.isEmpty(content) ? defaultTitle : content;
        AppLogger.debug(TAG, "mTiltlxxxx=" + defaultTitle);
        shareUrl = TextUtils.isEmpty(url) ? AdWebViewActivity.url : url;
        shareImgUrl = imgUrl;
        if (isLoggedIn()) {
            shareUrl += "&pm=" + UserManager.getUser(this).getUser_phone();
        }
        // Without an image url, the launcher icon is used as the share picture.
        if (TextUtils.isEmpty(shareImgUrl)) {
            shareHelper.setShareInfo(shareTitle, R.drawable.launcher, shareUrl, shareContent);
        } else {
            shareHelper.setShareInfoWithImage(shareTitle, shareImgUrl, shareUrl, shareContent);
        }
    }

    private void openGoodsDetail(String inGoodSerial) {
        AppLogger.debug(TAG, "goodSerial=" + inGoodSerial);
        Intent intent = new Intent();
        AppLogger.debug(TAG, "goodSerial=" + inGoodSerial);
        // Serials starting with IC open through OPEN_SECONDS_KILL_GOODS_DETAIL with pageKey as
        // source. Every other serial, empty or null included, uses OPEN_GOODS_DETAIL, and on
        // today-sales pages its source is AppConfig.todaySalesFrom instead.
        if (!TextUtils.isEmpty(inGoodSerial) && inGoodSerial.startsWith("IC")) {
            AppLogger.debug(TAG, "goodSerial=" + inGoodSerial + "xxx");
            intent.putExtra("goodsNum", inGoodSerial);
            intent.putExtra("from", pageKey);
            ProductDetailRequest request = new ProductDetailRequest("PRODUCT_DETAIL_MANAGER",
                    "OPEN_SECONDS_KILL_GOODS_DETAIL", this, null);
            request.setTask(new GoodsDetailTask(pageKey, intent, inGoodSerial));
            ModuleManager.getInstance().dispatch("PRODUCT_DETAIL_MANAGER", request);
        } else {
            intent.putExtra("goodsNum", inGoodSerial);
            if (AppConfig.isTodaySales) {
                intent.putExtra("from", AppConfig.todaySalesFrom);
            } else {
                intent.putExtra("from", pageKey);
            }
            ProductDetailRequest request = new ProductDetailRequest("PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", this, null);
            request.setTask(new GoodsDetailTask(pageKey, intent, inGoodSerial));
            ModuleManager.getInstance().dispatch("PRODUCT_DETAIL_MANAGER", request);
        }
    }

    final boolean isLoggedIn() {
        return UserManager.isLoggedIn(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 10001 returns RESULT_OK, the share info is rebuilt from the last stored
        // values and the share panel is shown.
        if (requestCode == 10001) {
            if (resultCode == Activity.RESULT_OK) {
                share(shareTitle, shareImgUrl, shareContent, shareUrl);
                shareHelper.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share panel is open, back only closes it and consumes the key.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && shareHelper.isShowing()) {
            shareHelper.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getOpenedAlarmList() {
        // Alarms dated before today are deleted first, so only current opened alarms are returned.
        // They come back as an object whose openAlarmList key holds their JSON array; if building
        // it fails, the key is left out.
        alarmHelper.deleteBefore(DateUtil.formatDate(new Date()));
        List<AlarmClockEntity> openedAlarms = alarmHelper.queryOpenedAlarms();
        List<AlarmConverter> converterList = AlarmConverter.convert(openedAlarms);
        String jsonStr = JsonUtil.toJson(converterList);
        JSONObject json = new JSONObject();
        try {
            json.put("openAlarmList", NBSJSONArrayInstrumentation.init(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NBSJSONObjectInstrumentation.toString(json);
    }

    @Override
    @JavascriptInterface
    public void notifyOnAndroid(String json) {
        super.notifyOnAndroid(json);
        long threadID = Thread.currentThread().getId();
        AppLogger.debug("ttt", TAG + "notifyOnAndroid id=" + threadID);
        AppLogger.debug(TAG, "---json 闪购闹钟---" + json);
        // Alarm messages are acted on only for today-sales pages, and JSON that parses to null is
        // ignored.
        if (AppConfig.isTodaySales) {
            AlarmClockEntity clockEntity = JsonUtil.fromJson(json, AlarmClockEntity.class);
            if (clockEntity != null) {
                // The handler message goes out before the start time is converted, so it does not
                // depend on that conversion.
                sendAlarmState(clockEntity);
                try {
                    // The start time is converted to local time using the server time sent with
                    // it. On a parse error the raw start time is kept, so the alarm is still
                    // saved.
                    clockEntity.setStartTimeLocal(DateUtil.toLocalTime(clockEntity.getSystemTime(), clockEntity.getStartTime()));
                } catch (ParseException e) {
                    AppLogger.error(TAG, "时间解析出错!!");
                    clockEntity.setStartTimeLocal(clockEntity.getStartTime());
                }
                saveAlarm(clockEntity);
            }
        }
    }

    @Override
    public void isNeedPullRefresh(String isNeed) {
        AppLogger.debug(TAG, "isNeedPullRefresh isNeed=" + isNeed);
        // Only the exact string true enables refresh. The flag is stored for onNewIntent, and the
        // change itself goes through the handler.
        if ("true".equals(isNeed)) {
            handler.sendEmptyMessage(10);
            pullRefreshEnabled = true;
        } else {
            handler.sendEmptyMessage(11);
            pullRefreshEnabled = false;
        }
        super.isNeedPullRefresh(isNeed);
    }

    private void sendAlarmState(AlarmClockEntity clockEntity) {
        if (clockEntity.isOpenAlarm()) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(2);
        }
    }

    public void saveAlarm(AlarmClockEntity clockEntity) {
        // Null entities, and those that isEmptyWithSwithStatus reports empty, are dropped without
        // a broadcast.
        if (clockEntity == null || clockEntity.isEmptyWithSwithStatus()) {
            return;
        }
        broadcastAlarm(clockEntity);
    }

    private void broadcastAlarm(AlarmClockEntity clockEntity) {
        Intent intent = new Intent();
        intent.setAction("alarm_clock_broadcast_action");
        // putExtra accepting the entity means it is Serializable or Parcelable; receivers read it
        // under alarmSaveParams.
        intent.putExtra("alarmSaveParams", clockEntity);
        sendBroadcast(intent);
    }


    /**
    * 为url追加上buyerType信息
    */
    private String appendBuyerType(String url) {
        if (url != null && !"".equals(url) && !url.contains("buyerType")) {
            if (!url.contains("?")) {
                url = url + "?" + "buyerType=" + BuyerTypeManager.getInstance().getBuyerType();
            } else {
                url = url + "&" + "buyerType=" + BuyerTypeManager.getInstance().getBuyerType();
            }
        }
        return url;
    }

    private String appendAppVersion(String url) {
        // Follows the same rule as appendBuyerType for appVersion, whose value is the app's
        // version name.
        if (url != null && !"".equals(url) && !url.contains("appVersion")) {
            if (!url.contains("?")) {
                url = url + "?" + "appVersion=" + DeviceUtils.getVersionName(getApplicationContext());
            } else {
                url = url + "&" + "appVersion=" + DeviceUtils.getVersionName(getApplicationContext());
            }
        }
        return url;
    }
}

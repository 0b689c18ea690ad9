/*
 * Shows a product's rich-text detail page in an embedded WebView, with an optional rounded video
 * panel placed inside that WebView when the goods data carries a description video. After
 * construction, the public init(GoodsResponseEntity, ...) builds the video panel, wires playback
 * to an RxBus seek message, the activity's background and destroy callbacks and analytics, then
 * configures the WebView; loadUrl then fetches the page. WebView callbacks keep mPageUrl and
 * isLoadError current, and they drive the no-network overlay through ErrorViewHelper. A JavaScript
 * bridge named toActivity lets the page open pages, log events and read device and login data. The
 * login data is given only when the current page's host matches the loaded URL's.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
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
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.common.view.ErrorViewHelper;
import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.module.product.video.MmediaController;
import com.raltelin.qianheshengyun.app.module.product.video.MultiVideoView;
import com.raltelin.qianheshengyun.app.module.video.UrlParser;
import com.tencent.qcloud.ugckit.utils.ScreenUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductTwWebviewLayout extends FrameLayout {

    /**
     * Inner subclass whose scroll callback feeds scrollTop and pauses the video once the page
     * scrolls past a threshold.
     */
    private ProductInsideWebView mWebview;

    LayoutInflater mLayoutInflater;

    private String mUrl;

    private RelativeLayout nodateView;

    /**
     * Set true only by the video-path client's onReceivedError; loadUrl and reload reset it before
     * each load, and the progress callback reads it.
     */
    private boolean isLoadError = false;
    private Context mContext;
    public MultiVideoView videoView;
    /**
     * Wall-clock millis taken when playback enters state 3, used later to compute the watched
     * duration.
     */
    private long startTime;
    private onStartListener videoStartListener;
    ImageView iv_play, iv_thumbImageView;
    View videoLayout;
    BaseProductDetailActivity mActivity;
    /**
     * Video panel height in pixels, computed in init; stays 0 when there is no description video.
     */
    int height = 0;
    GoodsResponseEntity goodsData;

    /**
     * Last vertical scroll offset reported by ProductInsideWebView, read by getIsTop.
     */
    private int scrollTop = 0;

    /**
     * Written on the UI thread by onPageStarted and read by getPhoneToAndroid, which the WebView
     * calls on its own background thread; volatile makes the latest write visible there.
     */
    private volatile String mPageUrl;

    /**
     * Holds the RxBus seek subscription so a repeat init can dispose the old one and the destroy
     * callback can release it.
     */
    private Disposable mSeekDisposable;

    public ProductTwWebviewLayout(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public ProductTwWebviewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    public ProductTwWebviewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        mContext = context;
    }

    /**
     * Builds the two full-size children in order: the WebView first, then the no-network overlay,
     * which is added last so it draws on top of the page. It runs before mContext is assigned, so
     * it must not read mContext.
     */
    @SuppressLint("JavascriptInterface")
    private void init(Context context) {
        mLayoutInflater = LayoutInflater.from(getContext());

        mWebview = new ProductInsideWebView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mWebview, params);

        // 网络异常loading
        nodateView = (RelativeLayout) mLayoutInflater.inflate(R.layout.nonet, null);
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(nodateView, params);

    }

    /**
     * Must be called after construction and before loadUrl, with non-null goods data, because
     * setWebViewOption reads goodsData. When a description video exists, the context must be a
     * BaseProductDetailActivity, because it is cast both to Activity and to that class.
     */
    public void init(GoodsResponseEntity mGoodsData, SKUGoodsResponseEntity mSKUGoodsEntity, RelativeLayout mRlImageViewList) {
        // Stored first because setWebViewOption, called at the end, decides from goodsData whether
        // to install the video-aware WebViewClient.
        this.goodsData = mGoodsData;
        LogUtils.e("mGoodsData.getProductDescVideo()",mGoodsData.getProductDescVideo());
        if (!TextUtils.isEmpty(mGoodsData.getProductDescVideo())) {
            videoLayout = mLayoutInflater.inflate(R.layout.product_video_layout, null);
            videoView = (MultiVideoView) videoLayout.findViewById(R.id.video_view);
            RelativeLayout rl_videoview = (RelativeLayout) videoLayout.findViewById(R.id.rl_videoview);
            // Rounds the panel corners by 10dp; the outline only clips the video because
            // setClipToOutline is turned on below.
            rl_videoview.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    //圆角绘制 参数依此为内容距离View左上右下的边距和圆角大小
                    outline.setRoundRect(0, 0, view.getWidth(),
                            view.getHeight(), DensityUtil.dip2px(mContext, 10));
                }
            });
            rl_videoview.setClipToOutline(true);

            iv_play = (ImageView) videoLayout.findViewById(R.id.iv_play);
            iv_thumbImageView = (ImageView) videoLayout.findViewById(R.id.iv_thumbImageView);
            //播放、暂停按钮点击事件
            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles: a playing video is paused and the play icon shown again; otherwise
                    // playback starts and the optional start listener is told.
                    if (videoView.isPlaying()) {
                        videoView.pause();
                        iv_play.setVisibility(View.VISIBLE);
                    } else {
                        playVideoStatus();
                        if (videoStartListener != null) {
                            videoStartListener.onVideoViewStartListener();
                        }
                    }

                }
            });
            //播放指定时间  适用于在规定时间播放
            if (mSeekDisposable != null) {
                mSeekDisposable.dispose();
            }
            // Listens on RxBus channel 20123; only messages with code 102 act. They start playback
            // and seek to the Integer payload, so a non-Integer payload would fail the cast.
            mSeekDisposable = RxBus.getInstance().tObservable(20123, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
                @Override
                public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                    if (rxBusBaseMessage.getCode() == 102) {
                        playVideoStatus();
                        int time = (Integer) rxBusBaseMessage.getObject();
                        videoView.seekTo(time);
                    }
                }
            });
            //监听视频播放完成监听
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Restores the play icon and thumbnail when playback ends, so the panel looks
                    // as it did before the first play.
                    iv_play.setVisibility(VISIBLE);
                    iv_thumbImageView.setVisibility(VISIBLE);
                }
            });
            //监听视频播放 暂停  监听
            videoView.setOnStateChangeListener(new MultiVideoView.OnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int status) {
                    // Builds fresh analytics fields on every state change; prices are added only
                    // when the SKU entity exists and each price string is non-empty.
                    Map<String, Object> rcArgs2 = new VideoPlay.Builder()
                            .page_name("商品详情")
                            .product_id(mGoodsData.getProductCode())
                            .product_name(mGoodsData.getProductName())
                            .is_live(false).buildMap();
                    if (mSKUGoodsEntity != null) {
                        if (!TextUtils.isEmpty(mSKUGoodsEntity.getMarketPrice())) {
                            rcArgs2.put("tv_price", Double.parseDouble(mSKUGoodsEntity.getMarketPrice()));
                        }
                        if (!TextUtils.isEmpty(mSKUGoodsEntity.getSellPrice())) {
                            rcArgs2.put("phone_price", Double.parseDouble(mSKUGoodsEntity.getSellPrice()));
                        }
                    }

                    Log.i("ZHB", "onPlayStateChanged " + status);

                    // Only states 3, 4 and 5 are reported; any other status just gets logged.
                    switch (status) {
                        case 4:
                        case 5:
                            rcArgs2.put("play_time", com.raltelin.qianheshengyun.app.common.util.TimeUtils.stampToDate24(startTime));
                            // Duration in seconds as a double, for example a start at startTime
                            // and an end 12,500 ms later gives 12.5.
                            rcArgs2.put("video_duration", (System.currentTimeMillis() - startTime) / 1000.00);
                            rcArgs2.put("resource_name", "图文详情轮播视频点击关闭");
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mContext, rcArgs2);
                            break;
                        case 3:
                            // Resets startTime on each start, so the next end event measures only
                            // the latest play segment.
                            startTime = System.currentTimeMillis();
                            rcArgs2.put("play_time", com.raltelin.qianheshengyun.app.common.util.TimeUtils.stampToDate24(startTime));
                            rcArgs2.put("resource_name", "图文详情点击播放视频");
                            RecordAgent2FZ.getInstance().videoPlayClick(mContext, rcArgs2);
                            break;
                    }

                }
            });
            //视频网络路径解析
            UrlParser.parserUrl(mContext, "ccvid:"+ mGoodsData.getProductDescVideo(), new UrlParser.ParserHandler() {
                @Override
                public void onParser(String result) {
                    //如果返回数据不为空，则为视频播放地址
                    if (!TextUtils.isEmpty(result)) {
                        // An empty parse result leaves the video without a source, but the
                        // controller below is still built with that result.
                        videoView.setVideoURI(Uri.parse(result));
                    }
                    //创建视频控制器
                    MmediaController controller = new MmediaController((Activity) mContext, result);
                    controller.setPlayerParent(rl_videoview) //设置控制器的父视图
                            .setPlayer(videoView)
                            .build();
                }
            });
            // Cast needed to register background and destroy callbacks on the hosting detail
            // activity.
            mActivity = (BaseProductDetailActivity) mContext;
            mActivity.setBackgroundListener(new BaseProductDetailActivity.BacktoBackgroundListener() {
                @Override
                public void isSwitchBackGround(boolean isBackground) {
                    if (isBackground) {
                        pauseVideoStatus();
                    }
                }

                @Override
                public void isDestory(boolean isDestory) {
                    if (isDestory) {
                        // On destroy, releases the seek subscription and suspends the video.
                        mSeekDisposable.dispose();
                        videoView.suspend();
                    }
                }
            });

            // The video panel becomes a child of the WebView itself; the page is told its height
            // through tab0Set once loading finishes.
            mWebview.addView(videoLayout);
            //通过屏幕宽度  计算高度 进行页面layout适配
            height = (ScreenUtils.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 10) * 2) * 422 / 750;
            // Height is the screen width minus 10dp on each side, scaled by 422/750. For example,
            // 1080 px wide at density 3 gives (1080 - 60) * 422 / 750 = 573 px with integer
            // division.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params2.setMargins(DensityUtil.dip2px(mContext, 10), DensityUtil.dip2px(mContext, 10),DensityUtil.dip2px(mContext, 10),DensityUtil.dip2px(mContext, 10));
            rl_videoview.setLayoutParams(params2);
            // Loads the video cover into the thumbnail through the application context, showing
            // the default icon until it arrives.
            Glide.with(AppApplication.instance)
                    .load(mGoodsData.getVideoMainPic())
                    .placeholder(R.drawable.defaulticon_mid)
                    .into(iv_thumbImageView);
        }
        // Runs for every goods item, with or without video, so the WebView is always configured
        // here.
        setWebViewOption(mContext);
    }

    //暂停状态
    public void pauseVideoStatus() {
        // Null-checked because videoView exists only when a description video was set up; scroll
        // and background callbacks call this regardless.
        if (videoView != null) {
            videoView.pause();
            iv_play.setVisibility(VISIBLE);
        }
    }

    //播放状态
    public void playVideoStatus() {
        // Not null-checked: call it only when a description video was set up, since videoView and
        // both icons are created only in that case.
        videoView.start();
        iv_play.setVisibility(INVISIBLE);
        iv_thumbImageView.setVisibility(INVISIBLE);
    }

    /**
     * 设置webview的设置
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewOption(Context context) {
        mWebview.setVerticalScrollBarEnabled(false); //去掉垂直滑动条
        mWebview.setHorizontalScrollBarEnabled(false);//去掉水平滑动条
        WebSettings ws = mWebview.getSettings();

        // 防止非https的图片不显示
        DeviceUtil.setWebMixd(ws);
        // Wide viewport plus overview mode lays the page out at its own width and then fits it to
        // the screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);

        ws.setBuiltInZoomControls(true);//允许触屏放大缩小
        ws.setSupportZoom(true);
        // 启用JavaScript
        ws.setJavaScriptEnabled(true);

        // Skips the cache, so each load and reload fetches the page again.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String ua = ws.getUserAgentString();
        // Appends the app version to the default user agent, letting the page recognise the app.
        ws.setUserAgentString(ua + " hjy-android/" + AppUtils.getAppVersion(context));

        // Page scripts reach the JavaInject methods through the global name toActivity.
        mWebview.addJavascriptInterface(new JavaInject(context), "toActivity");

        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels the load on any SSL error instead of continuing.
                handler.cancel();// Android默认的处理方式
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL being loaded so getPhoneToAndroid can compare its host with
                // mUrl.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded inside this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

        });


        // Keeps pinch zoom but hides the on-screen zoom buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ws.setBuiltInZoomControls(true);
            ws.setDisplayZoomControls(false);
        }
        // 设置支持DomStorage
        ws.setDomStorageEnabled(true);

        // The WebView is made visible on every progress step; the overlay shows loading below 100
        // and resolves at 100.
        WebChromeClient wwwc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                LogUtils.i("ProductWebviewLayout", "newProgress=" + newProgress);
                view.setVisibility(VISIBLE);
                // Without an error, reaching 100 hides the overlay. After an error, reaching 100
                // shows the timeout text with a tap-to-reload action.
                if (!isLoadError) {
                    if (newProgress == 100) {
                        ErrorViewHelper.getInstance().find(nodateView).dismiss();
                    } else {
                        ErrorViewHelper.getInstance().find(nodateView).loading();
                    }
                } else {
                    if (newProgress == 100) {
                        ErrorViewHelper.getInstance().find(nodateView).showText("网络连接超时,请检查网络", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProductTwWebviewLayout.this.reload();
                            }
                        });
                    } else {
                        ErrorViewHelper.getInstance().find(nodateView).loading();
                    }
                }
            }
        };

        mWebview.setWebChromeClient(wwwc);
        // With a description video, this client replaces the one set above, so in that case only
        // its three callbacks are overridden.
        if (!TextUtils.isEmpty(goodsData.getProductDescVideo())) {
            WebViewClient wvc = new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    mPageUrl = url;
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    LogUtils.d("ProductWebviewLayout", "onReceivedError");
                    // Flags the error before clearing the page body, so the progress callback
                    // shows the timeout view rather than dismissing the overlay.
                    ProductTwWebviewLayout.this.isLoadError = true;
                    view.loadUrl("javascript:document.body.innerHTML=\"\"");
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Passes the panel height in dp plus 10 to the page's tab0Set. At density 3,
                    // 573 px is about 191 dp, so about 201 is sent.
                    super.onPageFinished(view, url);
                    //把视频区域的高度（dp）传给h5
                    mWebview.loadUrl("javascript:tab0Set("+ (DensityUtil.px2dip(mContext,height)+10) +")");
                }
            };
            mWebview.setWebViewClient(wvc);
        }


    }

    /**
     * Keeps the URL for reload and for the host check in getPhoneToAndroid, and clears any earlier
     * error before loading.
     */
    public void loadUrl(String url) {
        this.mUrl = url;
        LogUtils.e("ProductWebviewLayout", "loadUrl=" + mUrl);
        this.isLoadError = false;
        mWebview.loadUrl(mUrl);
    }

    public void zoomOut() {
        // Repeats single zoom-out steps until the WebView reports that it cannot zoom out further,
        // which returns the page to its smallest scale.
        while (mWebview.canZoomOut()) {
            LogUtils.i("ProductWebviewLayout", "zoomIn");
            mWebview.zoomOut();
        }
    }

    /**
     * Used by the timeout view's retry tap; reloads the last URL passed to loadUrl after clearing
     * the error flag.
     */
    private void reload() {
        LogUtils.i("ProductWebviewLayout", "reload=" + mUrl);
        this.isLoadError = false;
        mWebview.loadUrl(mUrl);
    }

    /**
     * Reports true at scroll offset 0, and also while a load error is flagged, whatever the
     * offset.
     */
    public boolean getIsTop() {
        return (scrollTop == 0 || isLoadError);
    }


    /**
     * Bridge object exposed to page JavaScript; each annotated method is callable from the page.
     */
    public class JavaInject {
        private Context context;

        public JavaInject(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String getDeviceInfomation() {
            // Returns the client info for this context serialised as a JSON string.
            return JsonParseUtils.obj2Json(JYHttpHandler.getClientInfo(context));
        }

        @JavascriptInterface
        public void jumpPage(String targetName) {
            LogUtils.e("jumpPage", targetName);
            // An empty target is ignored; otherwise the URL is put in the intent as extra url and
            // posted to the WAP_MANAGER task bus.
            if (TextUtils.isEmpty(targetName)) {
                return;
            }

            Intent intentTarget = new Intent();
            intentTarget.putExtra("url", targetName);
            DalsazaIntent targetDalsazaIntent = new DalsazaIntent(BaseProductDetailActivity.class.getName(), intentTarget, targetName);

            WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", context, null);
            wapParams.setDalsazaIntent(targetDalsazaIntent);
            EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
        }

        @JavascriptInterface
        public void addEvent(String eventId, String eventLabel, String eventAct) {

            RecordAgent.record_wap_event(context, eventId, eventLabel, eventAct);
        }

        @JavascriptInterface
        public void openGoodsDetail(String json) {
            LogUtils.e("ProductTwWebviewLayout productCode", json);
            JSONObject productMsg = null;
            try {
                // Requires a JSON object with a string productCode and an object actParam; if
                // either is missing, or the input is not an object, JSONException is caught and
                // nothing is posted. A null argument becomes the text null, which fails the same
                // way.
                productMsg = new JSONObject("" + json);
                String productCode = productMsg.getString("productCode");
                JSONObject rcArgs2ValuesObject = productMsg.getJSONObject("actParam");
                HashMap<String, Object> rcArgs2 = new HashMap<>();
                // Copies only the four known keys that are present, for example actParam
                // {"location":"2"} yields a map holding just location.
                if (rcArgs2ValuesObject.has("resource_name")) {
                    rcArgs2.put("resource_name", rcArgs2ValuesObject.getString("resource_name"));
                }
                if (rcArgs2ValuesObject.has("resource_name_referrer")) {
                    rcArgs2.put("resource_name_referrer", rcArgs2ValuesObject.getString("resource_name_referrer"));
                }
                if (rcArgs2ValuesObject.has("location")) {
                    rcArgs2.put("location", rcArgs2ValuesObject.getString("location"));
                }
                if (rcArgs2ValuesObject.has("resource_rank")) {
                    rcArgs2.put("resource_rank", rcArgs2ValuesObject.getString("resource_rank"));
                }
                // Stores the source fields before posting the open request, so they are in place
                // when the detail page opens.
                RecordAgent2FZ.getInstance().setFromPageResourceMsg(rcArgs2);

                Intent intent = new Intent();
                intent.putExtra("goodsNum", productCode);

                DalsazaIntent mDalsazaIntent = new DalsazaIntent(BaseProductDetailActivity.class.getName(), intent, productCode);
                ProductParams pp = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", context, null);
                pp.setDalsazaIntent(mDalsazaIntent);
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", pp);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getPhoneToAndroid() {
            LogUtils.e("getPhoneToAndroid", "getPhoneToAndroid");
            String userJson = "";
            JsonObject jsonObject = new JsonObject();

            String mobilephone = "";
            String token = "";
            // Phone and token are filled only when the user is logged in and isSameHost accepts
            // the current page URL against the loaded URL. Otherwise both stay empty, giving
            // {"mobilephone":"","token":""}.
            if (LoginUtils.isLoginIn(context) && ProductWebviewLayout.isSameHost(mPageUrl, mUrl)) {
                Login mLogin = MyPreferences.getLoginMsg(context);
                mobilephone = mLogin.getUser_phone();
                token = mLogin.getUser_token();
            }

            jsonObject.addProperty("mobilephone", mobilephone);
            jsonObject.addProperty("token", token);
            userJson = jsonObject.toString();
            return userJson;
        }


    }

    class ProductInsideWebView extends WebView {

        public ProductInsideWebView(Context context) {
            super(context);
        }

        public ProductInsideWebView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        public ProductInsideWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Stores the offset before the check, so getIsTop sees it even when no pause happens.
            scrollTop = t;
            if (mActivity != null) {
                // The threshold treats height as dp and converts it again, for example 573 at
                // density 3 gives about 1719 px; mActivity is set only on the video path.
                if (scrollTop > DensityUtil.dip2px(mActivity, height)) {
                    pauseVideoStatus();
                }
            }
            super.onScrollChanged(l, t, oldl, oldt);
        }

    }

    /**
     * Registers the callback run when the play icon starts the video; it may be null, which the
     * click handler checks.
     */
    public void setOnVideoViewStartListener(onStartListener videoStartListener) {
        this.videoStartListener = videoStartListener;
    }

    public interface onStartListener {
        void onVideoViewStartListener();
    }

}

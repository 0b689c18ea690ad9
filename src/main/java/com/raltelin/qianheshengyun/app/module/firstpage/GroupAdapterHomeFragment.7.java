package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Intent;
import android.graphics.Rect;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.net.http.cache.SimpleCacheAdapter;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneBtn;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupTwoBtn;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.module.coupon.CouponListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.wap.WebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.lxj.xpopup.XPopup;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandardAutoPlay;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import java.net.URLDecoder;

public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface, NormalJSInterface {
    private PtrClassicFrameLayout mPtrFrame;
    private HomeNavListBeanEntity homeNavListBean;
    private String navCode;
    protected String toNextFrom = "";
    private int opentype = 0;

    private String mUrl;
    private String mCouponCode;
    private HomePageWebView webView;
    private boolean isLunBo = false;
    public int visibleCount = 0;

    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO,
        TAG_PAUSE_VIDEO
    }

    /**
     * handle video play
     *
     * @param listView listview
     */
    private void autoPlayVideo(final ListView listView, VideoTagEnum videoTag, final int position) {

        // Auto play runs only on a network reported as "wifi"; on any other type, including none,
        // nothing is started or paused.
        if (!"wifi".equals(NetUtil.getCurrentNetworkType(mActivity))) {
            return;
        }

        // The position is a child index of the ListView, not an adapter position. getChildAt
        // returns null past the attached children, which ends the recursion.
        if (listView != null && listView.getChildAt(position) != null) {
            final JCVideoPlayerStandard video = (JCVideoPlayerStandard) listView.getChildAt(position).findViewById(R.id.videoPlayer);
            if (video == null) {
                return;
            }

            //当前播放结束
            video.setAutoCompleteListener(new JCVideoPlayerStandard.AutoCompleteListener() {
                @Override
                public void onAutoComplete() {
                    // Stops the chain at visibleCount, so completion never walks past the children
                    // counted as visible.
                    if (position >= visibleCount) {
                        return;
                    }
                    autoPlayVideo(listView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, position + 1);
                }
            });

            Rect rect = new Rect();
            video.getLocalVisibleRect(rect);
            int videoheight = video.getHeight();

            // Only a player whose whole height is inside its local visible rect counts as on
            // screen: top 0 and bottom equal to its height. A partly clipped player is skipped and
            // the next child is tried.
            if (rect.top == 0 && rect.bottom == videoheight) {
                handleVideo(videoTag, video);
            } else {
                if (position >= visibleCount) {
                    return;
                }
                autoPlayVideo(listView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, position + 1);
            }
        }
    }


    void
    autoPlayVideo(RecyclerView listView, boolean isRefresh) {

        //遍历可见范围内的视频条目，播放可见度最高的条目的
        //模板内自动播放视频的播放
        for (int i = 0; i < visibleCount; i++) {
            if (listView != null && listView.getChildAt(i) != null &&
                    listView.getChildAt(i).findViewById(R.id.layout_model_video_auto_play_list) != null) {
                JCVideoPlayerStandardAutoPlay video = (JCVideoPlayerStandardAutoPlay) listView.getChildAt(i).findViewById(R.id.videoPlayer);

                if (video != null) {

                    Rect rect = new Rect();
                    video.getLocalVisibleRect(rect);
                    int videoheight = video.getHeight();

                    //当播放条目存在在可视范围内，不执行后续操作，否则在循环结束后执行释放所有视频
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        // Clicks start only from state 0 or 7, unless this is a refresh. This
                        // keeps a player in any other state from being toggled by a second click.
                        if (video.currentState == 0 || video.currentState == 7 || isRefresh) {
                            video.startButton.performClick();
                            // The player is recorded as playing only when it has a url, so
                            // releaseAllVideosResource has something to release.
                            if(!TextUtils.isEmpty(video.getUrl())){
                                AppApplication.instance.VideoPlaying = video;
                            }
                        }
                        // The first fully visible auto-play item wins. The one-column scan and the
                        // final release are then skipped.
                        return;
                    }
                }
            }
        }

        //判断一栏通用模板内的视频播放
        for (int i = 0; i < visibleCount; i++) {
            if (listView != null && listView.getChildAt(i) != null &&
                    listView.getChildAt(i).findViewById(R.id.layout_model_one_column_common_list) != null) {
                JCVideoPlayerStandardAutoPlay video = (JCVideoPlayerStandardAutoPlay) listView.getChildAt(i).findViewById(R.id.videoPlayer);


                if (video != null) {

                    Rect rect = new Rect();
                    video.getLocalVisibleRect(rect);
                    int videoheight = video.getHeight();

                    //当播放条目存在在可视范围内，不执行后续操作，否则在循环结束后执行释放所有视频
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        if (video.currentState == 0 || video.currentState == 7 || isRefresh) {
                            video.startButton.performClick();
                            if(!TextUtils.isEmpty(video.getUrl())){
                                AppApplication.instance.OneColumnCommonVideoPlaying = video;
                            }
                        }
                        return;
                    }
                }
            }
        }

        // Reached only when no fully visible player was found in either kind of item.
        releaseAllVideosResource();
    }

    private void handleVideo(VideoTagEnum video, JCVideoPlayerStandard videoPlayer) {
        switch (video) {
            case TAG_AUTO_PLAY_VIDEO:
                // Start only when the state is not 2, so a repeat call does not restart the same
                // player.
                if (videoPlayer.currentState != 2) {
                    videoPlayer.startPlayLogic();
                }
                break;
            case TAG_PAUSE_VIDEO:
                // Click only when the state is not 5, then release all players whatever the click
                // did.
                if (videoPlayer.currentState != 5) {
                    videoPlayer.startButton.performClick();
                }

                releaseAllVideosResource();
                break;
            default:
                break;
        }
    }

    /**
     * 当前视频不可见，释放所有视频
     */
    public void releaseAllVideosResource() {

        //释放模板内播放视频
        if (AppApplication.instance.VideoPlaying != null) {
            Log.e("释放视频自动播放模板视频", "======================releaseAllVideos=====================");
            JCVideoPlayer.releaseAllVideos();
            AppApplication.instance.VideoPlaying = null;
        }

        //释放一栏通用模板内播放视频
        if (AppApplication.instance.OneColumnCommonVideoPlaying != null) {
            Log.e("释放一栏通用模板视频", "======================releaseAllVideos=====================");
            JCVideoPlayer.releaseAllVideos();
            AppApplication.instance.OneColumnCommonVideoPlaying = null;
        }

    }


    public class ExpandForRecomendHttp {
        int page;
        String recoment;
    }

    public enum HOME_HTTP_TYPE {
        CATCH_REQUEST,
        PULL_REQUEST,
        AUTO_REQUEST,
        NO_NET_CLICK_REQUEST
    }

    private void sendHomeMaybeLoveRequest(int page, HOME_HTTP_TYPE type) {
        if (!NetUtil.checkNetWork(mActivity)) {
            ToastUtils.showToast(mActivity, getString(R.string.net_exception));
            closeLoading();
            return;
        }
        LogUtils.e("首页猜你喜欢请求", "第" + page + "页");
        RecProductInfoRequestEntity request = new RecProductInfoRequestEntity();
        // The backend is chosen by the stored config, which defaults to "dg_get". A value other
        // than "dg_get" or "bfd_get" sends no request and does not close the loading state.
        if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
            request.imei = AppUtils.getDeviceUuidFactory(getActivity());
            // The dg backend pages 30 items at a time and the bfd backend 10. Callers that compute
            // page numbers must match the backend in use.
            request.pageSize = 30;
            request.navCode = homeNavListBean.getNavCode();
            request.isPurchase = 1;
            request.operFlag = "maybelove";
            if (LoginUtils.isLoginIn(getActivity())) {
                // recommendType is "1" when the user is logged in and "3" when not.
                request.recommendType = "1";
            } else {
                request.recommendType = "3";
            }
            request.pageIndex = page;
            request.version = AppUtils.getAppVersionCode(mActivity);
            RequestOptions options = new RequestOptions();
            ExpandForRecomendHttp expandForRecomendHttp = new ExpandForRecomendHttp();
            expandForRecomendHttp.page = page;
            expandForRecomendHttp.recoment = "猜你喜欢";
            // The tag carries the page and label to recomendListener, so the response can be
            // matched to the page that asked for it.
            options.setTag(expandForRecomendHttp);

            HttpHelper httpHelper = new HttpHelper(mActivity);
            httpHelper.setOptions(options);

            RequestParams requestParams = JYHttpHandler.getRequest(mActivity, request, "com_cmall_familyhas_api_ApiDgGetRecommend");
            SimpleCacheAdapter adapter = new SimpleCacheAdapter(httpHelper);
            // The cache key is page followed by navCode. For example, page 2 and navCode "A1" give
            // "2A1".
            adapter.setKey(page + navCode);

            // A cache request skips the second network check. Other types re-check the network and
            // end the pull-to-refresh on failure. Cache reading is then turned off in every case.
            if (type == HOME_HTTP_TYPE.CATCH_REQUEST) {
                adapter.setIsNeedGetCache(false);
            } else if (!NetUtil.checkNetWork(mActivity)) {
                ToastUtils.showToast(mActivity, getString(R.string.net_exception));
                mPtrFrame.refreshComplete();
                return;
            }
            adapter.setIsNeedGetCache(false);
            adapter.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", requestParams, HomePageMaybeLoveResponseEntity.class, recomendListener);
        } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {
            request.uid = BfdUtil.getUid(mActivity);
            request.channelNO = AppUtils.getChannel(mActivity);
            request.operFlag = "maybelove";
            request.navCode = homeNavListBean.getNavCode();
            request.sequenceNO = AppUtils.getConfigValue("sqNum", mActivity);
            request.isPurchase = 1;
            request.version = AppUtils.getAppVersionCode(mActivity);
            // buyerType is sent only when it is non-empty.
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                request.buyerType = UserManager.getInstance().getBuyerType();
            }
            request.pageIndex = page;
            request.pageSize = 10;

            RequestOptions options = new RequestOptions();
            ExpandForRecomendHttp expandForRecomendHttp = new ExpandForRecomendHttp();
            expandForRecomendHttp.page = page;
            expandForRecomendHttp.recoment = "猜你喜欢";
            options.setTag(expandForRecomendHttp);

            HttpHelper httpHelper = new HttpHelper(mActivity);
            httpHelper.setOptions(options);

            RequestParams requestParams = JYHttpHandler.getRequest(mActivity, request, "com_cmall_familyhas_api_ApiRecProductInfo");
            SimpleCacheAdapter adapter = new SimpleCacheAdapter(httpHelper);
            adapter.setKey(page + navCode);
            adapter.setIsNeedGetCache(false);
            adapter.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", requestParams, HomePageMaybeLoveResponseEntity.class, recomendListener);
        }
    }

    public void hideLongClickCollectLayer() {
        RelativeLayout layout = this.longClickLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
            // The reference is dropped after hiding, so a second call does nothing.
            this.longClickLayout = null;
        }
    }

    private void initWebView(String mUrl) {
        this.mUrl = mUrl;
        if (TextUtils.isEmpty(this.mUrl)) {
            return;
        }
        toNextFrom = WebViewActivity.class.getName() + "/" + this.mUrl;
        webView.getSettings().setJavaScriptEnabled(true);
        // The background color is read from resources only when the fragment is added, because
        // mActivity's resources are needed.
        if (isAdded()) {
            webView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_background));
        }
        webView.getBackground().setAlpha(255);
        DeviceUtil.setWebMixd(webView.getSettings());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " hjy-android/"
                + AppUtils.getAppVersion(AppApplication.instance));
        // The fragment itself is exposed to page scripts as "share". Its @JavascriptInterface
        // methods, such as obtainCouponCode, can be called by any loaded page.
        webView.addJavascriptInterface(this, "share");
        webView.addJavascriptInterface(new JYHEventHandlerObj(), "JYHEventHandler");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // A database path is set only while the fragment is attached to an activity.
        if (getActivity() != null) {
            String path = getActivity().getDir("database", 0).getPath();
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDatabasePath(path);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("data===", "shouldOverrideUrlLoading==" + url);
                // opentype is set from each navigated url. wapBridgeNative reads it, and with a
                // value of 1 plain links load inside the WebView.
                if (url.contains("opentype=1")) {
                    opentype = 1;
                } else {
                    opentype = 0;
                }
                return wapBridgeNative(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Query parameters are appended in this order: buyerType first, then appVersion.
        String url = packUrl(this.mUrl);
        LogUtils.i("data===", "packUrl=" + url);
        if (url.contains("opentype=1")) {
            opentype = 1;
        } else {
            opentype = 0;
        }
        LogUtils.e("WebView", "loadUrl");
        webView.loadUrl(url);
    }

    private String packUrl(String url) {
        return becomeVersionURL(becomeVipURL(url));
    }

    /**
     * 在链接后追加app版本参数
     */
    private String becomeVersionURL(String url) {
        if (url != null && !"".equals(url)) {
            // A url that already contains "appVersion" anywhere is left unchanged. Otherwise the
            // separator depends on whether a "?" exists. For example, "a.html" becomes
            // "a.html?appVersion=android_<version>".
            if (url.contains("appVersion")) {
                return url;
            }
            if (!url.contains("?")) {
                return url + "?appVersion=android_" + AppUtils.getAppVersion(AppApplication.instance);
            }
            url = url + "&appVersion=android_" + AppUtils.getAppVersion(AppApplication.instance);
        }
        return url;
    }

    /**
     * 在链接后追加用户类型参数
     */
    private String becomeVipURL(String url) {
        if (url != null && !"".equals(url)) {
            // A url that already contains "buyerType" is left unchanged. Null or empty urls come
            // back as they are.
            if (url.contains("buyerType")) {
                return url;
            }
            if (!url.contains("?")) {
                return url + "?buyerType=" + UserManager.getInstance().getBuyerType();
            }
            url = url + "&buyerType=" + UserManager.getInstance().getBuyerType();
        }
        return url;
    }

    /**
     * 解析网页链接中的约定标记，交给mHandler跳转到对应原生页面
     */
    private boolean wapBridgeNative(String url) {
        try {
            // The url is decoded before matching markers. If decoding fails, the raw url is used.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url == null) {
            return false;
        }
        try {
            // Markers are tested in a fixed order: goods_num, kwd_name, cls_name, then intent_bus.
            // The text before the marker goes to new_url and the text after it goes to parameter.
            if (url.contains("goods_num:")) {
                String[] parts = url.split("goods_num:");
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", parts[0]);
                bundle.putString("parameter", parts[1]);
                message.setData(bundle);
                // Message codes 1, 2, 3 and 5 match the four markers, and 4 is a plain link.
                // mHandler must handle the same codes.
                mHandler.sendMessage(message);
            } else if (url.contains("kwd_name:")) {
                String[] parts = url.split("kwd_name:");
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", parts[0]);
                bundle.putString("parameter", parts[1]);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else if (url.contains("cls_name:")) {
                String[] parts = url.split("cls_name:");
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", parts[0]);
                bundle.putString("parameter", parts[1]);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else if (url.contains("intent_bus:")) {
                String[] parts = url.split("intent_bus:");
                Message message = new Message();
                message.what = 5;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", parts[0]);
                bundle.putString("parameter", parts[1]);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else {
                // With opentype 1, an unmarked link returns false, so the WebView loads it itself.
                if (opentype == 1) {
                    return false;
                }
                Message message = new Message();
                message.what = 4;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", url);
                message.setData(bundle);
                mHandler.sendMessage(message);
            }
            // Returning true tells the WebView the navigation was taken over by native code.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    @JavascriptInterface
    public void obtainCouponCode(String mCouponCode) {
        LogUtils.i("GroupAdapterHomeFragment", "code=" + mCouponCode);
        // The code is kept in mCouponCode so it is still available after login returns.
        this.mCouponCode = mCouponCode;
        // Logged-in users exchange the code at once. Others are sent to login with request code
        // 102 and the "Web_get_coupon" origin.
        if (LoginUtils.isLoginIn(mActivity)) {
            RecordAgent.onEvent(mActivity, "1824");
            sendRequest(mCouponCode);
        } else {
            RecordAgent.onEvent(mActivity, "1826");
            LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mActivity, null);
            Intent intent = new Intent();
            intent.putExtra("from", "Web_get_coupon");
            DalsazaIntent loginIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
            params.setRequestCode(102);
            params.setLoginDalsazaIntent(loginIntent);
            EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
        }
    }

    /**
     * 兑换优惠券码，码值Base64编码后提交
     */
    private void sendRequest(String couponCode) {
        // The code is Base64-encoded with flag 0, which ends in a newline. trim removes it before
        // the code is sent.
        byte[] encoded = Base64.encode(couponCode.getBytes(), 0);
        String encodedCode = new String(encoded).trim();
        HttpHelper httpHelper = new HttpHelper(mActivity);
        ExchangeCouponRequestEntity request = new ExchangeCouponRequestEntity();
        request.setCouponCode(encodedCode);
        RequestParams requestParams = JYHttpHandler.getRequest(mActivity, request, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", requestParams, CouponEntity.class, couponRequestListener);
    }

    private void showHint() {
        BaseResponse response = this.baseResponse;
        // A null response means no reply was stored and is shown as a network error.
        if (response == null) {
            ToastUtils.showToast(mActivity, mActivity.getString(R.string.net_exception));
        } else if (response.getResultCode() == 1) {
            RecordAgent.onEvent(mActivity, "1825");
        } else if (this.baseResponse.getResultCode() != -2 && this.baseResponse.getResultCode() != -3
                && this.baseResponse.getResultCode() != 939301311) {
            new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                    .asCustom(new CustomPopupOneBtn(getActivity(), this.baseResponse.getResultMessage(), null)).show();
        } else {
            new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                    .asCustom(new CustomPopupTwoBtn(getActivity(), this.baseResponse.getResultMessage())
                            .setOnSubmitClick(new CustomPopupTwoBtn.SubmitListener() {
                                @Override
                                public void OnSubmitListener() {
                                    startActivity(new Intent(getActivity(), CouponListActivity.class));
                                }
                            })).show();
        }
    }

    @Override
    @JavascriptInterface
    public void obtainShufflingCoordinates(String data) {
        Log.e("TAG", "============轮播数据" + data);
        // Only the exact string "true" sets isLunBo. Nothing here resets it to false.
        if (data.equals("true")) {
            isLunBo = true;
        }
    }

    private RelativeLayout longClickLayout;// 长按显示的收藏布局


    private RefreshHeaderAdapter adapter;

    private BaseResponse baseResponse;

}

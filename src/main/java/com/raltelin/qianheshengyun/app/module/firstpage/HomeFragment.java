/*
 * Drives the home feed for the navigation entry passed in the fragment's arguments. A page of
 * "guess you like" recommendations is requested first, and the column layout is normally requested
 * from that request's completion callback. The layout becomes either a stack of vlayout delegate
 * adapters in a RecyclerView or, when any column has the web type, one page loaded in a WebView.
 * Pull-to-refresh, load-more, a ten-minute timer and an RxBus message all restart this chain
 * through sendHomeMaybeLoveRequest, and isRefresh and currentPage decide whether lists are rebuilt
 * or appended. The WebView calls back through two JavaScript bridges whose work is mostly posted
 * to mHandler on the main thread or sent as IntentBus and EventSubBus tasks.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.net.http.cache.SimpleCacheAdapter;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.loginfo.LogWatcher;
import com.dalsaza.libs.core.view.TapTopView;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.sdk.common.utils.NetWorkUtils;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.QueryCouponRequestEntity;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.WapParams;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.IntentUtil;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.RxLoadingMessage;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CouponsReleaseReminderPopView;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneBtn;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupTwoBtn;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.YinLianPay;
import com.raltelin.qianheshengyun.app.entity.model.WebViewCallBackModel;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomePageModelRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeAdResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.module.coupon.CouponListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.CustomRefreshHeader;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.GroupBookingGoodsListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.GroupBuyingFreeAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.GuessYouLikeTitleAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.HotCategoryAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.MayBeLikeItemDataAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelFlashBuyAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelLeftTwoAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelNavigationTemplateAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelNotificationAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelOneLinesADAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelOneLinesMultipleColumnsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelRightAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelRightTwoFlashBuyAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelSeckillAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelTVOnlineAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelTvBuyAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ModelVideoPlayListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.OneColumnMutiCrowsListAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.OneImageAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ProductSellerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.ThreeCommoditiesEachRowAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.TopBannerAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.TwoColumnsRecommendedAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.TwoCommoditiesEachRowAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.modeladapter.VideoAutoPlayListAdapter;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.ProductWebviewLayout;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.wap.ImagePick;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.WebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPay;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPayResult;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapWeChatPayment;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.tools.WeChatParamTransUitls;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.share.ShareUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页界面
 */
public class HomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface, NormalJSInterface {

    private static final String TAG = "HomeFragment";
    /*********************************************模板1**begin*********************************************************/
    public static final String MODEL_ROW_ID_MORE = "4497471600010032";//更多
    public static final String MODEL_ROW_ID_CECOMEND_TITLE = "4497471600010033";//精选推荐标题
    /**
     * Compared in isShowMayBeLove with the maybeLove flag taken from the column response. Only an
     * exact match lets the recommendation title and grid be added below the columns.
     */
    public static final String VISIABLE_MAYBELOVE = "4497480100020001";//是否显示猜你喜欢
    /*********************************************模板1**end***********************************************************/

    private View view;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private VirtualLayoutManager mLayoutManager;
    /**
     * Latest column-layout response, overwritten on every success of requestListener whatever its
     * result code.
     */
    private HomeModelEntityResponse response;
    /**
     * The single adapter set on the RecyclerView. It stacks the per-column adapters collected in
     * adapters and is handed a new list with setAdapters after each successful layout response.
     */
    private DelegateAdapter mDelegateAdapter;
    private TopBannerAdapter mAdapter_topBanner;
    /**
     * Column being turned into an adapter inside the requestListener loop. After the loop it still
     * holds the last column of the response.
     */
    private HomeModelEntity mHomeModelEntity;
    private ModelRightAdapter mAdapter_rightTwo;//右2 模板.
    private ModelVideoPlayListAdapter mModelVideoPlayListAdapter;
    /**
     * Parent fragment, cast in onCreate. The back-to-top click calls ScrollChange(true) on it when
     * it is present.
     */
    private GroupHomeListFragment groupHomeListFragment;
    private ModelTVOnlineAdapter mModelTVOnlineAdapter;
    private ModelRightTwoFlashBuyAdapter mModelRightTwoFlashBuyAdapter;
    /**
     * Shown in place of the RecyclerView when a layout response contains a column of the web type;
     * otherwise it stays hidden.
     */
    private HomePageWebView webView;

    private HomeNavListBeanEntity homeNavListBean;
    /**
     * Set from homeNavListBean only in sendHomeModelRequest. Until that first runs it is null, so
     * the recommendation cache key page + navCode reads "1null" for page 1.
     */
    private String navCode;
    /**
     * Passed as the source name of every DalsazaIntent this fragment builds for search, product
     * and wap navigation.
     */
    private String toNextFrom;
    private boolean mIsNeedRefersh = true;
    private boolean isShow = true;
    private boolean isShowCustomPager = false;
    private int mOldScrollTop = 2;
    private float scrollerY = 0.0F;
    private boolean isTop = true;
    private ImagePick ip;
    private String mTitle;
    private int mCurrentBatteryLevel;

    private boolean isShowingMaybeLoveTitle;
    private int scrollY;
    /**
     * Created by startTimer and cleared by stopTimer. A non-null value means the periodic refresh
     * is already scheduled, so startTimer does not add a second one.
     */
    private Timer timer;
    /**
     * Set in onCreate to four window heights, e.g. a 2000 px window gives 8000.
     * AutoPlayScrollListener compares the layout manager's offset from the start against this
     * value.
     */
    private int deviceHeight = 0;//四倍屏幕高度，超过后显示回到顶部按钮
    private int firstVisibleItem = 0;
    private int lastVisibleItem = 0;//判断位置 是否可播放
    /**
     * Upper bound of the child loop in autoPlayVideo. It is updated in onScrolled only when the
     * layout manager is a LinearLayoutManager, and it stays 0 until then, so no video is
     * auto-played before that.
     */
    private int visibleCount = 0;//可见子控件的个数
    /**
     * Loading dialog, shown only for the first recommendation request and closed by the failure
     * and completion callbacks of both list requests.
     */
    private ProgressDialog mProgressDialog;
    private boolean isSroll;
    /**
     * 模板key
     */
    final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    /**
     * Per-column type flags. requestListener sets at most one of them per column because every
     * type code it compares is different. fillUpModel then builds the adapter that matches the
     * flag, and resetStates clears all flags before the next column.
     */
    private boolean TopBanner = false;
    private boolean OneImage = false;
    private boolean TwoColumnsRecommended = false;
    private boolean NavigationTemplate = false;
    private boolean OneLinesAD = false;
    private boolean RightTwoModel = false;
    private boolean LeftTwo = false;
    private boolean ProductSeller = false;
    private boolean HotCategory = false;
    private boolean TvBuy = false;
    private boolean FlashBuy = false;
    private boolean ModelNotification = false;
    private boolean ThreeCommoditiesEachRow = false;
    private boolean TwoCommoditiesEachRow = false;
    private boolean ModelTVOnline = false;
    private boolean VideoPlayList = false;
    private boolean ModelRightTwoFlashBuy = false;
    private boolean VideoAutoPlayList = false;
    private boolean OneLinesMultipleColumns = false;
    private boolean SeckillModelColumn = false;
    private boolean GroupBookingColumn = false;
    private boolean GroupBuyingFreeColumn = false;
    private boolean OneColumnMutiCrows = false;

    /*********************************************以下猜你喜欢begin****************************************************/
    private HomePageMaybeLoveResponseEntity mayBeLikeResponse;
    /**
     * Items of the most recent recommendation page only. They are appended to mayBeLoveAllList,
     * which is what the grid shows.
     */
    private List<HomePageMaybeLoveEntity> mProductMaybeLoveList;
    /**
     * Grid adapter bound to mayBeLoveAllList. A refresh replaces it, while load-more only calls
     * notifyDataSetChanged on it after appending the new page.
     */
    private MayBeLikeItemDataAdapter mModelMayBeLoveAdapter;
    // 最近一次首页模板请求成功的时间
    private long lastRequstTime = 0;
    /**
     * 是否显示模板内容猜你喜欢
     */
    private boolean showMayBeLove = false;
    /**
     * Copy of the layout response's maybeLove flag, read by isShowMayBeLove.
     */
    private String mayBeLove = "";//猜您喜欢的显示标识
    /**
     * All recommendation items shown in the grid. It is cleared on a refresh, extended on
     * load-more, and trimmed to an even size when the grid is rebuilt.
     */
    private List<HomePageMaybeLoveEntity> mayBeLoveAllList = new ArrayList<>();
    /**
     * True after the last recommendation request failed or returned a result code other than 1.
     * While it is true, a layout response adds no recommendation title or grid and leaves
     * load-more as it was set for list mode.
     */
    public boolean maybeLoveInterError = false;//猜你喜欢接口请求失败
    /*********************************************以下猜你喜欢end******************************************************/

    /**
     * 商品模板
     */
    private TwoColumnsRecommendedAdapter mTwoColumnsRecommendedAdapter;
    private ModelFlashBuyAdapter mModelFlashBuyAdapter;
    private ModelLeftTwoAdapter mModelLeftTwoAdapter;
    private ProductSellerAdapter mProductSellerAdapter;
    private ModelTvBuyAdapter mModelTvBuyAdapter;
    private ModelNotificationAdapter mModelNotificationAdapter;
    private TwoCommoditiesEachRowAdapter mTwoCommoditiesEachRowAdapter;
    private HotCategoryAdapter mHotCategoryAdapter;
    private ModelNavigationTemplateAdapter mModelNavigationTemplateAdapter;
    private ModelOneLinesADAdapter mModelOneLinesADAdapter;
    private ThreeCommoditiesEachRowAdapter mThreeCommoditiesEachRowAdapter;
    private OneImageAdapter mOneImageAdapter;
    /**
     * Position read from the arguments; in this class it is only written to the log.
     */
    private int currPosition = 0;

    /**
     * Callback IDs keyed by JavaScript method name. postMessage stores the getDataToJs pair here,
     * and mHandler code 15 reads it back to call appClient.publicCallback.
     */
    private HashMap<String, WebViewCallBackModel> maps = new HashMap<>();

    /**
     * Keeps at most one long-press collect layer visible. Showing a new layer hides the stored one
     * first and then stores the new one. Hiding only hides the stored layer and keeps the
     * reference, unlike hideLongClickCollectLayer, which also drops it.
     */
    public void setLongClickLayout(RelativeLayout longClickLayout, boolean isShow) {
        if (isShow) {
            if (this.longClickLayout == null) {
                this.longClickLayout = longClickLayout;
                longClickLayout.setVisibility(View.VISIBLE);
            } else {
                this.longClickLayout.setVisibility(View.GONE);
                this.longClickLayout = longClickLayout;
                longClickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.longClickLayout != null) {
                this.longClickLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The long-press layer that is visible now, or null. Scrolling and onPause hide it and set it
     * back to null.
     */
    private RelativeLayout longClickLayout;//记录长按的收藏View

    /**
     * The arguments must hold "date" as a HomeNavListBeanEntity and "currPosition", and the host
     * must be a HomeActivity. Several steps here read both without a null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e(TAG, "onCreate");
        homeNavListBean = (HomeNavListBeanEntity) getArguments().getSerializable("date");
        currPosition = getArguments().getInt("currPosition");
        // Threshold for the back-to-top button, e.g. a 2340 px window gives 9360.
        deviceHeight = DeviceUtil.getWindowHeight(mActivity) * 4;
        mProgressDialog = ProgressDialogUtils.getProgressDialog(
                "加载中...", getActivity(), true);
        // The cast requires any parent to be a GroupHomeListFragment; with no parent the field
        // just stays null.
        groupHomeListFragment = (GroupHomeListFragment) getParentFragment();
        //获取是否是第一次加载
        if (((HomeActivity) getActivity()).ad_start == 0) {
            // ad_start on the host activity works as a once-per-activity latch. The first
            // HomeFragment created fetches the pop-up ad and sets the latch to 1, so sibling
            // fragments skip it.
            getADData();
            ((HomeActivity) getActivity()).ad_start = 1;
        }

        // This second dialog replaces the one built a few lines above; only this instance is kept
        // and used.
        mProgressDialog = ProgressDialogUtils
                .getProgressDialog("加载中...", getActivity(), true);
        // One SingleLayoutHelper instance is shared by every column adapter and by the
        // recommendation title adapter.
        mSingleLayoutHelper = new SingleLayoutHelper();

        // Listens for RxBus type 222 messages. Code 818 restarts the chain from page 1 exactly
        // like pull-to-refresh, and onDestroy disposes this subscription.
        mLoadingDisposable = RxBus.getInstance().tObservable(222, RxLoadingMessage.class)
                .subscribe(new Consumer<RxLoadingMessage>() {
                    @Override
                    public void accept(RxLoadingMessage rxBusBaseMessage) throws Exception {
                        if (rxBusBaseMessage.getCode() == 818) {
                            isRefresh = true;
                            currentPage = 1;
                            sendHomeMaybeLoveRequest(currentPage, HOME_HTTP_TYPE.PULL_REQUEST);
                        }
                    }
                });
    }


    /**
     * Pending file chooser callbacks. handleCallback picks the one that matches the API level,
     * delivers one result through it and then clears it, so each callback fires at most once.
     */
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallbackArray;
    private Disposable mLoadingDisposable;

    /**
     * 获取广告位数据,只在首页请求
     */
    private void getADData() {
        // Builds the pop-up ad request with no body entity. adRequestListener matches on the same
        // endpoint URL to choose between showing the ad and querying coupons.
        RequestParams requestParams = JYHttpHandler.getRequest(mActivity, null, "com_cmall_familyhas_api_ApiFhAppHomeDialogNew");
        HttpHelper httpHelper = new HttpHelper(mActivity);
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew", requestParams, HomeAdResponseEntity.class, adRequestListener);
    }


    /**
     * 首页弹窗广告请求回调，超出弹出次数或不在广告时间内时查询可用优惠券
     */

    RequestListener adRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            // Only a non-empty URL with a parsed response object gets past this check. Anything
            // else ends quietly, without the coupon fallback.
            if (!TextUtils.isEmpty(url) && null != context && null != context.getResponseObject()) {
                HomeAdResponseEntity homeAdResponseEntity = (HomeAdResponseEntity) context.getResponseObject();
                if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew")) {
                    //当前时间在广告时间范围内展示
                    if (1 == homeAdResponseEntity.getResultCode()) {
                        // Reached only with result code 1; any other code ends here. The ad is
                        // considered only while the server's current time lies strictly between
                        // the start and end times, so a time equal to either bound counts as
                        // outside and falls through to the coupon query.
                        if (DateUtil.getTime(homeAdResponseEntity.curentTime) > DateUtil.getTime(homeAdResponseEntity.startTime)
                                && DateUtil.getTime(homeAdResponseEntity.curentTime) < DateUtil.getTime(homeAdResponseEntity.endTime)) {
                            // An empty adUrl preference, or a non-empty eventUrl that differs from
                            // it, resets adShowCount to 0 before the count is read.
                            String adUrl = PrefUtils.getString(mActivity, "adUrl", "");
                            if (TextUtils.isEmpty(adUrl)) {
                                PrefUtils.putInt(mActivity, "adShowCount", 0);
                            } else if (homeAdResponseEntity != null) {
                                String eventUrl = homeAdResponseEntity.eventUrl;
                                if (!TextUtils.isEmpty(eventUrl)) {
                                    if (!eventUrl.equals(adUrl)) {
                                        PrefUtils.putInt(mActivity, "adShowCount", 0);
                                    }
                                }
                            }
                            int adShowCount = PrefUtils.getInt(mActivity, "adShowCount", 0);
                            LogUtils.e("adShowCount", adShowCount + "次");
                            // The comparison is inclusive. With popCount 2, stored counts of 0, 1
                            // and 2 all open the ad, and 3 switches to the coupon query.
                            if (adShowCount <= homeAdResponseEntity.popCount) {
                                jumpAndSaveTime(homeAdResponseEntity);
                            } else {
                                // When the count is used up, the coupon pop-up is offered instead
                                // of the ad.
                                queryEnableCoupons(0);
                            }
                        } else {
                            // Outside the ad's time window the coupon pop-up is offered instead.
                            queryEnableCoupons(0);
                        }
                    }
                }
            }
        }

        /**
         * 跳转页面 并保存时间
         *
         */
        private void jumpAndSaveTime(HomeAdResponseEntity homeAdResponseEntity) {
            // Skipped once the fragment has lost its activity. Otherwise it opens eventUrl through
            // IntentUtil.startTranWebView and stores the server's current time of this showing in
            // MyPreferences.
            if (mActivity != null) {
                IntentUtil.startTranWebView(mActivity,homeAdResponseEntity.eventUrl);
                MyPreferences.setAdCurentTime(mActivity,homeAdResponseEntity.curentTime);
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            // The coupon fallback on failure also needs a response object in the context; a
            // failure without one shows nothing.
            if (!TextUtils.isEmpty(url) && null != context && null != context.getResponseObject()) {
                if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew")) {
                    queryEnableCoupons(0);
                }
            }
        }
    };

    /**
     * 获取可用优惠券
     */
    public void queryEnableCoupons(final int screenType) {
        // Returns quietly when there is no network. Otherwise it asks for page 1 of all coupons at
        // location 0 for a fixed channel id and, on a non-empty result, shows
        // CouponsReleaseReminderPopView with the root view. The pop-up's three callbacks only
        // record button-click events.
        if (!NetUtil.checkNetWork(getActivity())) {
            return;
        }
        //获取可用优惠券
        HttpHelper httpHelper = new HttpHelper(getActivity());
        QueryCouponRequestEntity queryCouponRequestEntity = new QueryCouponRequestEntity();
        queryCouponRequestEntity.setPageNum(1);
        queryCouponRequestEntity.setCouponLocation(0);
        queryCouponRequestEntity.setChannelId("449747430001");
        RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), queryCouponRequestEntity, "com_cmall_familyhas_api_ApiGetAllCoupon");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGetAllCoupon", requestParams, CouponEntity.class, new RequestListener() {

            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);
            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                CouponEntity responseObject = (CouponEntity) context.getResponseObject();
                if (null != responseObject && responseObject.getResultCode() == 1) {
                    // An empty coupon list ends here without a pop-up or a toast.
                    if (responseObject.getCouponInfoList().size() == 0) return;
                    new CouponsReleaseReminderPopView(getContext(),responseObject.getCouponInfoList(),new CouponsReleaseReminderPopView.Callback(){
                        @Override
                        public void gotoClick() {
                            //优惠券弹框_立即使用
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券立即使用_点击")
                                    .buildMap());
                        }

                        @Override
                        public void open() {
                            //优惠券弹框_点击查看
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券弹框_点击查看")
                                    .buildMap());
                        }

                        @Override
                        public void close(boolean isTomorrowRemind) {
                            //优惠券弹框_关闭
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券弹框_关闭")
                                    .buildMap());
                        }
                    }).show(view);
                } else if (null != responseObject) {
                    // A response whose result code is not 1 shows the server's message as a toast.
                    ToastUtils.showToast(getActivity(), responseObject.getResultMessage());
                }
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
                // A transport failure shows the generic network-error toast.
                ToastUtils.showToast(getActivity(), R.string.net_exception);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //防止使用setUserVisbleHint出现重影问题
        FragmentActivity activity = getActivity();
        activity.getSupportFragmentManager().saveFragmentInstanceState(this);
        // A view may have only one parent, so the kept root is removed from its previous container
        // before it is returned. Returning it skips inflation and keeps the state built in
        // onFragmentFirstVisible.
        if (null != view) {//防止重影
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        }
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    private void initListener() {
        //刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging and clickCount, then restarts from
                // recommendations; the layout request follows from recomendListener.
                isRefresh = true;
                currentPage = 1;
                clickCount = 0;
                sendHomeMaybeLoveRequest(currentPage, HOME_HTTP_TYPE.PULL_REQUEST);
            }
        });
        //加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page first and requests it only while currentPage <=
                // mPagination. With mPagination 3, pages 2 and 3 load, and the next pull leaves
                // currentPage at 4 and closes the footer as having no more data.
                isRefresh = false;
                currentPage += 1;
                if (currentPage <= mPagination) {
                    refreshLayout.setEnableLoadMore(true);
                    sendHomeMaybeLoveRequest(currentPage, HOME_HTTP_TYPE.PULL_REQUEST);
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // 设置视频列表自动播放
        recyclerView.addOnScrollListener(new AutoPlayScrollListener());
        // Pull-to-refresh is allowed only while the WebView is scrolled to offset 0, so a downward
        // drag inside a scrolled page moves the page instead of refreshing.
        webView.setOnScrollListener(new HomePageWebView.IScrollListener() {
            @Override
            public void onScrollChanged(int l) {
                if (l == 0) {
                    smartRefreshLayout.setEnableRefresh(true);
                } else {
                    smartRefreshLayout.setEnableRefresh(false);
                }
            }
        });
    }

    private void initView(View view) {
        webView = (HomePageWebView) view.findViewById(R.id.webView);
        mAutoScrollToTopImageView = (ImageView) view.findViewById(R.id.iv_auto_scroll_to_top);
        mAutoScrollToTopImageView.setOnClickListener(this);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setRefreshHeader(new CustomRefreshHeader(mActivity));
        // Load-more starts off; each layout response then decides whether to enable it.
        smartRefreshLayout.setEnableLoadMore(false);
        // Blocks touches on the content while a load-more is running.
        smartRefreshLayout.setDisableContentWhenLoading(true);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_view);
        mLayoutManager = new VirtualLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        //关闭item变化动画
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mDelegateAdapter = new DelegateAdapter(mLayoutManager, false);
        recyclerView.setAdapter(mDelegateAdapter);
    }

    /**
     * Views, listeners and the first load are set up only here, on first visibility. Until then
     * recyclerView, smartRefreshLayout and webView are still null.
     */
    @Override
    protected void onFragmentFirstVisible() {
        LogUtils.e(TAG, "加载" + homeNavListBean.getNavCode() + "......" + homeNavListBean.getNavName() + "...位置是。。" + currPosition);
        initView(view);
        initListener();
        initData();
    }

    /**
     * 网络请求首页商品列表，先读缓存在请求网络
     */
    private void sendHomeModelRequest(HOME_HTTP_TYPE type) {
        // Builds the column-layout request for this navCode, with the current time and window
        // width, and tags it with its HOME_HTTP_TYPE so requestListener can read the type back.
        // CATCH_REQUEST turns on the cache adapter's cache read under the navCode key; any other
        // type turns it off.
        LogUtils.e(TAG, "请求首页模板" + (mActivity == null));
        // Nothing is sent before the navigation entry is read or after the fragment has lost its
        // activity.
        if (null == homeNavListBean || mActivity == null) return;
        HomePageModelRequestEntity entity = new HomePageModelRequestEntity();
        entity.setSysDateTime(TimeUtils.getDate(new Date(), DateStyle.YYYY_MM_DD_HH_MM_SS));
        entity.setMaxWidth(DeviceUtils.getWindowWidth(mActivity) + "");
        if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
            entity.setBuyerType(UserManager.getInstance().getBuyerType());
        }
        navCode = homeNavListBean.getNavCode();
        entity.setNavCode(navCode);
        entity.setIsPurchase(1);
        entity.setViewType("4497471600100001");//返回的图片类型
        RequestParams r = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiHomeColumnNew");
        RequestOptions options = new RequestOptions();
        options.setTag(type);
        HttpHelper httpHelper = new HttpHelper(mActivity);
        httpHelper.setOptions(options);
        SimpleCacheAdapter simpleCacheAdapter = new SimpleCacheAdapter(httpHelper);
        simpleCacheAdapter.setKey(homeNavListBean.getNavCode());
        if (type == HOME_HTTP_TYPE.CATCH_REQUEST) {
            simpleCacheAdapter.setIsNeedGetCache(true);
        } else {
            // The result of this network check is not used; the request below is sent either way.
            NetUtil.checkNetWork(mActivity);
            simpleCacheAdapter.setIsNeedGetCache(false);
        }
        simpleCacheAdapter.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHomeColumnNew", r, HomeModelEntityResponse.class, requestListener);
    }

    private void initData() {
        // The first load counts as a refresh so that both lists are built from scratch, starting
        // with recommendation page 1.
        isRefresh = true;
        sendHomeMaybeLoveRequest(1, HOME_HTTP_TYPE.PULL_REQUEST);
    }


    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            // Stops before touching any view once the fragment has lost its activity.
            if (null == mActivity) {
                return;
            }

            if (getActivity() != null && !getActivity().isFinishing() && mProgressDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
            }
            // The tag set in sendHomeModelRequest comes back through the options. It defaults to
            // PULL_REQUEST and is only logged here.
            HOME_HTTP_TYPE type = HOME_HTTP_TYPE.PULL_REQUEST;
            if (context.getOptions() != null) {
                type = (HOME_HTTP_TYPE) context.getOptions().getTag();
            }
            LogUtils.d(TAG, " 请求成功 getOptions = " + type);
            response = (HomeModelEntityResponse) context.getResponseObject();

            // Only result code 1 changes the page. Any other code leaves the current adapters in
            // place, and onHttpRequestComplete still closes the indicators.
            if (response.getResultCode() == 1) {
                lastRequstTime = System.currentTimeMillis();
                mayBeLove = response.getMaybeLove();
                // Only a refresh clears both the collected adapters and the delegate adapter.
                // Without a refresh, the columns of this response are appended after the existing
                // adapters.
                if (isRefresh) {
                    adapters.clear();
                    mDelegateAdapter.clear();
                }
                List<HomeModelEntity> columnList = response.getColumnList();
                // A single column with the web type code switches the whole fragment to WebView
                // mode, and then no list column is built. The loop stops at the first such column.
                for (HomeModelEntity entity : columnList) {
                    if ("4497471600010019".equals(entity.getColumnType())) {
                        isHaveWap = true;
                        break;
                    }
                }
                if (!isHaveWap) {
                    // List mode: load-more is first switched on here and then decided again below
                    // from the recommendation state.
                    smartRefreshLayout.setEnableLoadMore(true);
                    recyclerView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    // Columns are handled in server order. Each column sets its type flag and
                    // fillUpModel appends the matching adapter, so the adapter order equals the
                    // column order. A type that matches none of the codes adds nothing.
                    for (int i = 0; i < columnList.size(); i++) {
                        mHomeModelEntity = columnList.get(i);
                        String columnType = mHomeModelEntity.getColumnType();
                        LogUtils.e("columnType", columnType + "....." + mHomeModelEntity.getColumnName());
                        if ("4497471600010001".equals(columnType)) {
                            TopBanner = true;
                        }
                        if ("4497471600010002".equals(columnType)) {
                            OneImage = true;
                        }
                        if ("4497471600010003".equals(columnType)) {
                            TwoColumnsRecommended = true;
                        }
                        if ("4497471600010004".equals(columnType)) {
                            NavigationTemplate = true;
                        }
                        if ("4497471600010005".equals(columnType)) {
                            OneLinesAD = true;
                        }
                        if ("4497471600010006".equals(columnType)) {
                            RightTwoModel = true;
                        }
                        if ("4497471600010007".equals(columnType)) {
                            LeftTwo = true;
                        }
                        if ("4497471600010008".equals(columnType)) {
                            ProductSeller = true;
                        }
                        if ("4497471600010009".equals(columnType)) {
                            HotCategory = true;
                        }
                        if ("4497471600010010".equals(columnType)) {
                            TvBuy = true;
                        }
                        if ("4497471600010011".equals(columnType)) {
                            FlashBuy = true;
                        }
                        if ("4497471600010012".equals(columnType)) {
                            ModelNotification = true;
                        }
                        if ("4497471600010013".equals(columnType)) {
                            ThreeCommoditiesEachRow = true;
                        }
                        if ("4497471600010014".equals(columnType)) {
                            TwoCommoditiesEachRow = true;
                        }
                        if ("4497471600010016".equals(columnType)) {
                            ModelTVOnline = true;
                        }
                        if ("4497471600010017".equals(columnType)) {
                            VideoPlayList = true;
                        }
                        if ("4497471600010018".equals(columnType)) {
                            ModelRightTwoFlashBuy = true;
                        }
                        if ("4497471600010020".equals(columnType)) {
                            VideoAutoPlayList = true;
                        }

                        if ("4497471600010021".equals(columnType)) {
                            OneLinesMultipleColumns = true;
                        }
                        if ("4497471600010022".equals(columnType)) {
                            SeckillModelColumn = true;
                        }
                        if ("4497471600010023".equals(columnType)) {
                            GroupBookingColumn = true;
                        }
                        if ("4497471600010024".equals(columnType)) {
                            GroupBuyingFreeColumn = true;
                        }
                        if ("4497471600010025".equals(columnType)) {
                            OneColumnMutiCrows = true;
                        }
                        // The loop index is handed to the adapter as the column's position.
                        fillUpModel(mHomeModelEntity, i);
                    }
                    // 猜你喜欢
                    if (!maybeLoveInterError) {
                        // Skipped entirely after a failed recommendation request, so neither title
                        // nor grid is added and load-more keeps the value set above.
                        boolean showMayBeLove = isShowMayBeLove();
                        LogUtils.e(TAG, "是否显示猜你喜欢" + showMayBeLove);
                        if (showMayBeLove == true) {
                            if (isRefresh) {
                                // On a refresh a title adapter and a two-column grid are appended
                                // after all columns.
                                GuessYouLikeTitleAdapter guessYouLikeTitleAdapter = new GuessYouLikeTitleAdapter(mActivity, mSingleLayoutHelper, 1, false, "");
                                adapters.add(guessYouLikeTitleAdapter);
                                GridLayoutHelper gridLayoutHelper2 = new GridLayoutHelper(2);
                                gridLayoutHelper2.setSpanCount(2);
                                gridLayoutHelper2.setHGap(DensityUtil.dip2px(mActivity, 5));
                                gridLayoutHelper2.setMargin(DensityUtil.dip2px(mActivity, 5), 0, DensityUtil.dip2px(mActivity, 5), 0);
                                gridLayoutHelper2.setAutoExpand(false);
                                // The grid always gets an even count. An odd list drops its last
                                // item, e.g. 31 items become 30, so both columns end on the same
                                // row. The removal changes mayBeLoveAllList itself.
                                if ((mayBeLoveAllList.size() % 2) != 0) {
                                    mayBeLoveAllList.remove(mayBeLoveAllList.size() - 1);
                                }
                                // columnList.size() + 1 is passed as the grid's position, and the
                                // fragment itself as its host.
                                mModelMayBeLoveAdapter = new MayBeLikeItemDataAdapter(mActivity, gridLayoutHelper2, mayBeLoveAllList, columnList.size() + 1, HomeFragment.this);
                                adapters.add(mModelMayBeLoveAdapter);
                            } else {
                                // On load-more only the footer is closed; recomendListener has
                                // already notified the grid about the appended items.
                                smartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                        // 是否展示加载更多
                        if (showMayBeLove == true) {
                            smartRefreshLayout.setEnableLoadMore(true);
                        } else {
                            smartRefreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    // Web mode: the list is hidden, JavaScript and DOM storage are enabled, and
                    // the first column's showmoreLinkvalue is loaded as the page. An empty column
                    // list loads nothing.
                    smartRefreshLayout.setEnableLoadMore(false);
                    recyclerView.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.getSettings().setDomStorageEnabled(true);
                    if (columnList != null && columnList.size() > 0) {
                        initWebView(columnList.get(0).showmoreLinkvalue);
                    }
                }
                // Runs in both modes. In web mode after a refresh the list was just cleared, so
                // the delegate adapter is emptied.
                mDelegateAdapter.setAdapters(adapters);
                mDelegateAdapter.notifyDataSetChanged();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            // On failure the dialog, footer and header are closed and the existing content stays
            // as it is.
            if (getActivity() != null && !getActivity().isFinishing() && mProgressDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
            }
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            // Closes the dialog and both indicators again, so they stop whatever the outcome of
            // the request.
            super.onHttpRequestComplete(url, context);
            if (getActivity() != null && !getActivity().isFinishing() && mProgressDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
            }
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    };
    //新的网页
    private boolean isHaveWap = false;
    //刷新
    private boolean isRefresh = true;

    //处理点击事件
    @Override
    public void onClick(View v) {
        // Back-to-top first releases any playing video and notifies the parent fragment. It then
        // jumps to position 0 without animation, hides the button and records an analytics event.
        if (v.getId() == R.id.iv_auto_scroll_to_top) {//回到顶部
            releaseAllVideosResource();
            if (groupHomeListFragment != null) {
                groupHomeListFragment.ScrollChange(true);
            }
            recyclerView.scrollToPosition(0);//回到顶部
            mAutoScrollToTopImageView.setVisibility(View.GONE);
            RecordAgent.onEvent(mActivity, "1521");
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Tells the loaded page's appClient script to drop its registered callbacks before the
            // fragment goes away.
            webView.loadUrl("javascript:appClient.removeAllCallBacks()");
        }
        // Pending messages of both handlers are removed, so no queued navigation, refresh or video
        // step runs after destruction.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (null != myHandler) {
            myHandler.removeCallbacksAndMessages(null);
        }
        // Ends the RxBus subscription made in onCreate.
        if (mLoadingDisposable != null) {
            mLoadingDisposable.dispose();
        }
        LogUtils.e(TAG + " onDestroy", "onDestroy----" + navCode);
    }

    /**
     * Main-thread handler for timer and video events. Code 3 restarts the chain from page 1 and is
     * what the timer sends every ten minutes. Code 4 resumes auto-play in the visible video list,
     * and code 5 releases all videos. It is also passed to VideoAutoPlayListAdapter.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3://定时刷新
                    isRefresh = true;
                    currentPage = 1;
                    sendHomeMaybeLoveRequest(currentPage, HOME_HTTP_TYPE.PULL_REQUEST);
                    break;
                case 4:
                    if (recyclerView != null) {
                        LogUtils.e(TAG, "  //自动播放完成，继续播放  //自动播放完成，继续播放  //自动播放完成，继续播放  //自动播放完成，继续播放");
                        autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                    }
                    break;
                case 5:
                    releaseAllVideosResource();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 停止视频的播放
     */
    public void releaseAllVideosResource() {
        // JCVideoPlayer is released only when the application records both a playing video and its
        // window. Both fields are then cleared and the refresh timer is started; startTimer does
        // nothing if a timer already exists.
        if (AppApplication.instance.VideoPlaying != null && AppApplication.instance.VideoWindowPlaying != null) {
            Log.e("videoTest", "======================releaseAllVideos=====================");
            JCVideoPlayer.releaseAllVideos();
            AppApplication.instance.VideoPlaying = null;
            AppApplication.instance.VideoWindowPlaying = null;
            startTimerRefresh();
        }
        // A TV-buy adapter that holds a window player also triggers a release, without touching
        // the application fields or the timer.
        if (mModelTvBuyAdapter != null && mModelTvBuyAdapter.getJCVideoPlayerWindowStandard() != null) {
            JCVideoPlayer.releaseAllVideos();
        }
    }

    /**
     * Main-thread dispatcher for work asked for by the WebView. JavaScript interface methods run
     * on a WebView background thread, so they post here instead of starting activities or touching
     * views. Each message may carry new_url, parameter and picUrl in its Bundle, and what selects
     * the action.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            String newUrlStr = null;
            String goodSerial = null;
            String picUrl = null;
            if (msg.getData() != null) {
                newUrlStr = msg.getData().getString("new_url");
                goodSerial = msg.getData().getString("parameter");
                picUrl = msg.getData().getString("picUrl");
            }
            switch (msg.what) {
                case 0:
                    break;
                case 1://跳商品详情
                    // Opens product detail for the code that followed goods_num: in the link.
                    jumpGoodsDetail(goodSerial);
                    break;
                case 2://跳搜索
                    // Keyword search; the third DalsazaIntent argument records the route as
                    // searchkey/ plus the keyword.
                    Intent intent2 = new Intent(mActivity, SearchActivity.class);
                    intent2.putExtra("searchkey", goodSerial);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent2, "searchkey/" + goodSerial);
                    IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
                    break;
                case 3://点击分类 没有品牌专区
                    // Category search, marked with categoryOrBrand=category and the route
                    // category/ plus the value.
                    Intent intent3 = new Intent(mActivity, SearchActivity.class);
                    intent3.putExtra("searchkey", goodSerial);
                    intent3.putExtra("categoryOrBrand", "category");
                    DalsazaIntent dalsazaIntent1 = new DalsazaIntent(toNextFrom, intent3, "category/" + goodSerial);
                    IntentBus.getInstance().startActivity(mActivity, dalsazaIntent1);
                    break;
                case 4://跳H5页面
                    // Opens the link as a new wap page through a WAP_MANAGER task, so the home
                    // page stays loaded underneath.
                    Intent intent4 = new Intent();
                    intent4.putExtra("url", newUrlStr);
                    DalsazaIntent dalsazaIntent2 = new DalsazaIntent(toNextFrom, intent4, newUrlStr);
                    WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", mActivity, null);
                    wapParams.setDalsazaIntent(dalsazaIntent2);
                    EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
                    break;
                case 5:
                    try {
                        // The text before intent_bus: becomes the intent action and the text after
                        // goes into the extra named "intent_bus:", and IntentBus resolves the
                        // target. Any exception from resolving is caught and printed, so a bad
                        // link does not end the app.
                        Intent paymentIntent = new Intent();
                        paymentIntent.setAction(newUrlStr);
                        paymentIntent.putExtra("intent_bus:", goodSerial);
                        DalsazaIntent paymentDalsazaIntent = new DalsazaIntent(toNextFrom, paymentIntent, null);
                        IntentBus.getInstance().startActivityIntentBus(mActivity, paymentDalsazaIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 9:
                    break;
                case 12://shareOnDialogAndroid
                    // Opens the share panel with the four values packed by shareOnDialogAndroid or
                    // postMessage.
                    if (msg.getData() != null) {
                        openWebViewShare(msg.getData());
                    } else {
                        LogWatcher.getInstance().putMessage("分享对象是空的，无法分享");
                        Log.e("data===", "分享对象是空的，无法分享");
                        ToastUtils.showToast(mActivity, mActivity.getString(R.string.share_not_support));
                    }
                    break;
                case 15://webview 回调getDataToJs
                    // Login data is handed over only when isSameHost(mPageUrl, mUrl) holds;
                    // otherwise an empty Login supplies the phone and token values. The callback
                    // ID comes from the getDataToJs entry that postMessage saved in maps.
                    Login login = ProductWebviewLayout.isSameHost(mPageUrl, mUrl) ? MyPreferences.getLoginMsg(mActivity) : new Login();
                    String phone = login.getUser_phone();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("resultCode", 1);
                        jsonObject.put("resultMessage", "成功");
                        jsonObject.put("mobilephone", phone);
                        jsonObject.put("token", login.getUser_token());
                        WebViewCallBackModel callBackModel = maps.get("getDataToJs");
                        // The JSON object is written straight into the script as a JavaScript
                        // literal after the quoted success callback ID.
                        webView.loadUrl("javascript:appClient.publicCallback('" + callBackModel.getSuccessCallBackID() + "'," + jsonObject.toString() + ")");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 13://保存到本地
                    // Asks for confirmation before downloading. picUrl is copied to a final local
                    // so the click listener can use it.
                    final JYDialog mDialog = new JYDialog(mActivity, null, true);
                    mDialog.setContent("保存图片到相册？");
                    String finalPicUrl = picUrl;
                    mDialog.setOkText("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            savePic(finalPicUrl);
                        }
                    }).setCancelText("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    }).show();
                    break;
            }
        }
    };

    /**
     * 创建模板结构
     */
    private void fillUpModel(HomeModelEntity mHomeModelEntity, int i) {
        // Appends the adapter for whichever type flag is set. requestListener sets at most one
        // flag per column, so each call adds at most one adapter, and resetStates at the end
        // clears the flags for the next column. Every adapter gets the shared layout helper, the
        // column, its index, the navigation entry and this fragment.
        if (TopBanner) {//顶部滚动 模板
            mAdapter_topBanner = new TopBannerAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mAdapter_topBanner);
        }
        if (OneImage) {//一张图片 模板
            mOneImageAdapter = new OneImageAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mOneImageAdapter);
        }
        if (TwoColumnsRecommended) {//两列推荐 模板
            mTwoColumnsRecommendedAdapter = new TwoColumnsRecommendedAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mTwoColumnsRecommendedAdapter);
        }
        if (NavigationTemplate) {//导航模板
            mModelNavigationTemplateAdapter = new ModelNavigationTemplateAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelNavigationTemplateAdapter);
        }
        if (OneLinesAD) {//一排多广告滑动 模板
            mModelOneLinesADAdapter = new ModelOneLinesADAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelOneLinesADAdapter);
        }
        if (RightTwoModel) {//右两个商品 模板
            mAdapter_rightTwo = new ModelRightAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mAdapter_rightTwo);
        }
        if (LeftTwo) {//左两个商品 模板
            mModelLeftTwoAdapter = new ModelLeftTwoAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelLeftTwoAdapter);
        }
        if (ProductSeller) {
            mProductSellerAdapter = new ProductSellerAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mProductSellerAdapter);
        }
        if (HotCategory) {
            mHotCategoryAdapter = new HotCategoryAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mHotCategoryAdapter);
        }
        if (TvBuy) {//tv购
            mModelTvBuyAdapter = new ModelTvBuyAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelTvBuyAdapter);
        }
        if (FlashBuy) {//闪购
            mModelFlashBuyAdapter = new ModelFlashBuyAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelFlashBuyAdapter);
        }
        if (ModelNotification) {//公告模板
            mModelNotificationAdapter = new ModelNotificationAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelNotificationAdapter);
        }
        if (ThreeCommoditiesEachRow) {
            // The two commodity-row adapters and the group-buying-free adapter also get
            // clickCount, which pull-to-refresh resets to 0.
            mThreeCommoditiesEachRowAdapter = new ThreeCommoditiesEachRowAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, clickCount, this);
            adapters.add(mThreeCommoditiesEachRowAdapter);
        }
        if (TwoCommoditiesEachRow) {
            mTwoCommoditiesEachRowAdapter = new TwoCommoditiesEachRowAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, clickCount, this);
            adapters.add(mTwoCommoditiesEachRowAdapter);
        }
        if (ModelTVOnline) {//视频回播模块
            mModelTVOnlineAdapter = new ModelTVOnlineAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelTVOnlineAdapter);
        }
        if (VideoPlayList) {//视频列表
            mModelVideoPlayListAdapter = new ModelVideoPlayListAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelVideoPlayListAdapter);
        }
        if (ModelRightTwoFlashBuy) {//右边两个商品，带有闪购时间
            mModelRightTwoFlashBuyAdapter = new ModelRightTwoFlashBuyAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelRightTwoFlashBuyAdapter);
        }
        if (VideoAutoPlayList) {//视频自动播放列表
            // The only column adapter that gets myHandler, through which video events can reach
            // this fragment.
            mVideoAutoPlayListAdapter = new VideoAutoPlayListAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, myHandler, i, homeNavListBean, this);
            adapters.add(mVideoAutoPlayListAdapter);
        }

        if (OneLinesMultipleColumns) {//一行多列
            mModelOneLinesMultipleColumnsAdapter = new ModelOneLinesMultipleColumnsAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(mModelOneLinesMultipleColumnsAdapter);
        }

        // The seckill, group-booking, group-buying-free and multi-row adapters are kept only in
        // adapters, not in fields.
        if (SeckillModelColumn) {//秒杀模板
            ModelSeckillAdapter modelSeckillAdapter = new ModelSeckillAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(modelSeckillAdapter);
        }
        if (GroupBookingColumn) {//拼团模板
            GroupBookingGoodsListAdapter groupBookingGoodsListAdapter = new GroupBookingGoodsListAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(groupBookingGoodsListAdapter);
        }
        if (GroupBuyingFreeColumn) {//拼团模板
            GroupBuyingFreeAdapter groupBuyingFreeAdapter = new GroupBuyingFreeAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, clickCount, this);
            adapters.add(groupBuyingFreeAdapter);
        }

        if (OneColumnMutiCrows) {//多商品一行 模板
            OneColumnMutiCrowsListAdapter oneColumnMutiCrowsListAdapter = new OneColumnMutiCrowsListAdapter(mActivity, mSingleLayoutHelper, 1, mHomeModelEntity, i, homeNavListBean, this);
            adapters.add(oneColumnMutiCrowsListAdapter);
        }
        resetStates();
    }

    public void resetStates() {
        // Called after every column, so a flag set for one column never produces an adapter for
        // the next one.
        TopBanner = false;
        OneImage = false;
        TwoColumnsRecommended = false;
        NavigationTemplate = false;
        OneLinesAD = false;
        RightTwoModel = false;
        LeftTwo = false;
        ProductSeller = false;
        HotCategory = false;
        TvBuy = false;
        FlashBuy = false;
        ModelNotification = false;
        ThreeCommoditiesEachRow = false;
        TwoCommoditiesEachRow = false;
        ModelTVOnline = false;
        VideoPlayList = false;
        ModelRightTwoFlashBuy = false;
        VideoAutoPlayList = false;
        OneLinesMultipleColumns = false;
        SeckillModelColumn = false;
        GroupBookingColumn = false;
        GroupBuyingFreeColumn = false;
        OneColumnMutiCrows = false;
    }

    public void viweHide() {

    }

    public void viewShow() {

    }

    public void setData(HomeNavListBeanEntity entity, int i) {
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {

        // Cancels and forgets the timer, so a later startTimer schedules a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 开启定时器
     */
    public void startTimer() {

        // The first run comes after ten minutes and then every ten minutes (600 * 1000 ms).
        // TimerTask runs on the Timer's own thread, so it only posts code 3 and myHandler does the
        // refresh on the main thread.
        if (timer == null) {//新建定时器
            timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    myHandler.sendEmptyMessage(3);
                }
            }, 600 * 1000, 600 * 1000);
        }
    }

    public void showTime() {
    }

    public void unShowTime() {
    }

    /**
     * 开启定时器刷新
     */
    public void startTimerRefresh() {
        //启动每隔10分钟刷新
        startTimer();
    }

    public void stopTimerRefresh() {
    }

    public void autoPlayVideos() {
    }

    /**
     * 检测播放底部视频项
     */
    private void autoPlayVideo(RecyclerView listView, VideoTagEnum type) {
        // Walks the first visibleCount children and skips any child that has no auto-play video
        // list. It acts on the first remaining child whose videoPlayer is fully visible, meaning
        // its local visible rect runs from 0 to its full height. A 400 px player scrolled halfway
        // off the top gives rect.top 200 and is passed over.
        for (int i = 0; i < visibleCount; i++) {
            if (listView == null || listView.getChildAt(i) == null ||
                    listView.getChildAt(i).findViewById(R.id.id_video_auto_play_recycler_view) == null) {
                //若找不到videoView,跳过本次循环
                continue;
            }
            JCVideoPlayerStandard mJCVideoPlayerStandard = listView.getChildAt(i)
                    .findViewById(R.id.videoPlayer);
            Rect rect = new Rect();
            mJCVideoPlayerStandard.getLocalVisibleRect(rect);
            int videoheight = mJCVideoPlayerStandard.getHeight();
            //当滚动到播放布局完全显示的时候
            if (rect.top == 0 && rect.bottom == videoheight) {
                //自动播放或暂停视频
                handleVideo(type, mJCVideoPlayerStandard);
                return;
            }
        }
    }

    /**
     * 跟据标识清空或播放视频
     */
    private void handleVideo(VideoTagEnum flag, JCVideoPlayerStandard mJCVideoPlayerStandard) {
        // Auto-play starts a player only if it is not already playing. Pause clicks the start
        // button unless the player is already paused, then releases all videos.
        switch (flag) {
            case TAG_AUTO_PLAY_VIDEO:
                if (mJCVideoPlayerStandard.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    mJCVideoPlayerStandard.startPlayLogic();
                }
                break;
            case TAG_PAUSE_VIDEO:
                if (mJCVideoPlayerStandard.currentState != JCVideoPlayer.CURRENT_STATE_PAUSE) {
                    mJCVideoPlayerStandard.startButton.performClick();
                }
                releaseAllVideosResource();
                break;
            default:
                break;
        }
    }

    /**
     * 猜你喜欢总页数
     */
    private int mPagination;
    /**
     * Page of recommendations last requested, counted from 1. Every refresh path resets it to 1
     * and load-more increments it.
     */
    private int currentPage = 1;
    private RequestListener recomendListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The loading dialog appears only for this fragment's first recommendation request;
            // firstLoad then stays false.
            if (firstLoad) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    mProgressDialog.show();
                }
                firstLoad = false;
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            // Ignored once the fragment has lost its activity or is being removed, so no view is
            // touched.
            if (getActivity() == null || isRemoving()) {
                return;
            }
            int page = ((ExpandForRecomendHttp) context.getOptions().getTag()).page;
            // Both recommendation endpoints share this handling, since the config preference can
            // pick either of them.
            if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo").equals(url) || (ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend").equals(url)) {
                mayBeLikeResponse = (HomePageMaybeLoveResponseEntity) context.getResponseObject();
                if (mayBeLikeResponse != null) {
                    if (mayBeLikeResponse.getResultCode() == 1) {
                        maybeLoveInterError = false;
                        // Total page count from the server, used by load-more and by the bottom
                        // check in onScrolled.
                        mPagination = mayBeLikeResponse.getPagination();
                        mProductMaybeLoveList = mayBeLikeResponse.getProductMaybeLove();
                        // A refresh replaces the accumulated list; load-more appends the new page
                        // to it.
                        if (isRefresh) {
                            mayBeLoveAllList.clear();
                        }
                        if (mProductMaybeLoveList != null) {
                            mayBeLoveAllList.addAll(mProductMaybeLoveList);
                        }
                        // A refresh now asks for the column layout, which rebuilds the whole stack
                        // including the grid. Load-more only notifies the existing grid and closes
                        // the footer.
                        if (isRefresh) {
                            sendHomeModelRequest(HOME_HTTP_TYPE.CATCH_REQUEST);
                        } else {
                            if (mModelMayBeLoveAdapter != null) {
                                mModelMayBeLoveAdapter.notifyDataSetChanged();
                            }
                            smartRefreshLayout.finishLoadMore();
                        }
                        // The first page with a non-null list is passed once to
                        // DgUtils.browseRecResult. The flag also stops getDataToJs from opening
                        // login after that.
                        if (isFirstLoadRecommand && mProductMaybeLoveList != null) {
                            DgUtils.browseRecResult(mayBeLikeResponse.getProductMaybeLove());
                            isFirstLoadRecommand = false;
                        }
                    } else {
                        // A result code other than 1 still asks for the layout, so the columns
                        // appear, but the error flag keeps the recommendation section out.
                        sendHomeModelRequest(HOME_HTTP_TYPE.CATCH_REQUEST);
                        maybeLoveInterError = true;
                    }
                } else {
                    // No parsed response counts as an error; the layout is still requested so the
                    // columns load.
                    maybeLoveInterError = true;
                    sendHomeModelRequest(HOME_HTTP_TYPE.CATCH_REQUEST);
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            int page = ((ExpandForRecomendHttp) context.getOptions().getTag()).page;
            // Failure closes the dialog and both indicators and marks the error. Only on page 1
            // does it fall back to loading the layout; a failed later page leaves the list as it
            // is.
            if (getActivity() != null && !getActivity().isFinishing() && mProgressDialog != null) {
                ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
            }
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
            maybeLoveInterError = true;
            if (currentPage == 1) {
                sendHomeModelRequest(HOME_HTTP_TYPE.CATCH_REQUEST);
            }
        }

    };

    /**
     * 首次请求猜你喜欢时显示加载框
     */
    boolean firstLoad = true;

    /**
     * Sends one recommendation page through the provider named by the HJY_REC_CONFIG preference.
     * "dg_get", which is also the default, asks ApiDgGetRecommend for 30 items, and "bfd_get" asks
     * ApiRecProductInfo for 10; any other stored value sends nothing. When offline it first asks
     * for the layout from cache and then still sends this request.
     */
    private void sendHomeMaybeLoveRequest(final int page, final HOME_HTTP_TYPE type) {
        if (getActivity() != null && !NetUtil.checkNetWork(getActivity())) {
            sendHomeModelRequest(HOME_HTTP_TYPE.CATCH_REQUEST);
        }
        // 请求猜你喜欢，成功后再请求首页模板
        LogUtils.e(TAG, "第" + page + "页");
        RecProductInfoRequestEntity entity = new RecProductInfoRequestEntity();
        // recommendType is "1" for logged-in users and "3" otherwise.
        if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
            entity.imei = AppUtils.getDeviceUuidFactory(getActivity());
            entity.pageSize = 30;
            entity.navCode = homeNavListBean.getNavCode();
            entity.isPurchase = 1;
            entity.operFlag = "maybelove";
            if (LoginUtils.isLoginIn(getActivity())) {
                entity.recommendType = "1";
            } else {
                entity.recommendType = "3";
            }
            entity.pageIndex = page;
            entity.version = AppUtils.getAppVersionCode(mActivity);
            //添加http解析 tag
            RequestOptions options = new RequestOptions();
            ExpandForRecomendHttp tag = new ExpandForRecomendHttp();
            tag.page = page;
            tag.recoment = "猜你喜欢";
            options.setTag(tag);
            HttpHelper httpHelper = new HttpHelper(mActivity);
            httpHelper.setOptions(options);
            RequestParams requestParams = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiDgGetRecommend");
            SimpleCacheAdapter simpleCacheAdapter = new SimpleCacheAdapter(httpHelper);
            // The cache key joins page and navCode, e.g. page 2 with navCode "A1" gives "2A1".
            simpleCacheAdapter.setKey(page + navCode);
            // When online, both request types end with cache reading off. When offline the cache
            // flag keeps the adapter's own default and a network-error toast is shown, but the
            // request is still posted.
            if (type == HOME_HTTP_TYPE.CATCH_REQUEST) {
                simpleCacheAdapter.setIsNeedGetCache(false);
            } else {
                if (!NetUtil.checkNetWork(mActivity)) {
                    ToastUtils.showToast(mActivity, getString(R.string.net_exception));
                } else {
                    simpleCacheAdapter.setIsNeedGetCache(false);
                }
            }
            simpleCacheAdapter.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", requestParams, HomePageMaybeLoveResponseEntity.class, recomendListener);
        } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {
            // The second provider also sends a uid, the channel, a configured sequence number, and
            // the buyer type when one is set.
            entity.uid = BfdUtil.getUid(mActivity);
            entity.channelNO = AppUtils.getChannel(mActivity);
            entity.operFlag = "maybelove";
            entity.navCode = homeNavListBean.getNavCode();
            entity.sequenceNO = AppUtils.getConfigValue("sqNum", mActivity);
            entity.isPurchase = 1;
            entity.version = AppUtils.getAppVersionCode(mActivity);
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                entity.buyerType = UserManager.getInstance().getBuyerType();
            }
            entity.pageIndex = page;
            entity.pageSize = 10;
            //添加http解析 tag

            RequestOptions options = new RequestOptions();
            ExpandForRecomendHttp tag = new ExpandForRecomendHttp();
            tag.page = page;
            tag.recoment = "猜你喜欢";
            options.setTag(tag);
            HttpHelper httpHelper = new HttpHelper(mActivity);
            httpHelper.setOptions(options);
            RequestParams requestParams = JYHttpHandler.getRequest(mActivity, entity, "com_cmall_familyhas_api_ApiRecProductInfo");
            SimpleCacheAdapter simpleCacheAdapter = new SimpleCacheAdapter(httpHelper);
            simpleCacheAdapter.setKey(page + navCode);
            if (type == HOME_HTTP_TYPE.CATCH_REQUEST) {
                simpleCacheAdapter.setIsNeedGetCache(false);
            } else {
                if (!NetUtil.checkNetWork(mActivity)) {
                    ToastUtils.showToast(mActivity, getString(R.string.net_exception));
                } else {
                    simpleCacheAdapter.setIsNeedGetCache(false);
                }
            }
            simpleCacheAdapter.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", requestParams, HomePageMaybeLoveResponseEntity.class, recomendListener);
        }
    }

    /***
     * 得到是否显示猜你喜欢
     */

    public boolean isShowMayBeLove() {
        // Returns true only when a recommendation response exists, the layout's maybeLove flag
        // equals VISIABLE_MAYBELOVE, and the latest page has at least one item. It looks at the
        // last page received, not the accumulated list. Every outcome except a missing response is
        // also stored in showMayBeLove.
        if (mayBeLikeResponse != null) {
            if (!TextUtils.isEmpty(mayBeLove)) {
                if (VISIABLE_MAYBELOVE.equals(mayBeLove)) {
                    List<HomePageMaybeLoveEntity> productMaybeLove = mayBeLikeResponse.getProductMaybeLove();
                    if (productMaybeLove != null) {
                        showMayBeLove = productMaybeLove.size() > 0;
                    } else {
                        showMayBeLove = false;
                    }
                } else {
                    showMayBeLove = false;
                }
            } else {
                showMayBeLove = false;
            }
        } else {
            return false;
        }
        return showMayBeLove;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the page hides any long-press layer, releases videos (which can start the
        // refresh timer) and clears Glide's memory cache.
        hideLongClickCollectLayer();
        releaseAllVideosResource();
        Glide.get(mActivity).clearMemory();
    }

    public void hideLongClickCollectLayer() {
        // Unlike setLongClickLayout with false, this also drops the reference, so the next long
        // press is stored as a new layer.
        if (longClickLayout != null) {
            longClickLayout.setVisibility(View.GONE);
            longClickLayout = null;
        }
    }

    private void initWebView(String url) {

        // mUrl is the home page URL that isSameHost checks every later page against before login
        // data or payments go to JavaScript. An empty URL stops the setup here, before any setting
        // is applied.
        mUrl = url;
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        View v = View.inflate(getActivity(), R.layout.view_loading_video, null);
        // 设置此属性，可以跟页面交互
        webView.getSettings().setJavaScriptEnabled(true);
        // Resources are read only while attached, to avoid asking a detached fragment for its
        // activity's resources.
        if (isAdded()) {
            webView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_background));
        }
        webView.getBackground().setAlpha(255);
        DeviceUtil.setWebMixd(webView.getSettings());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        // The app name tag and version are appended to the WebView's own user agent so pages can
        // recognise this client.
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.getSettings()
                .setUserAgentString(
                        userAgentString + " hjy-android/" + AppUtils.getAppVersion(getActivity()));
        // Two JavaScript objects are exposed: this fragment as "share", and JYHEventHandlerObj as
        // "JYHEventHandler", whose postMessage routes JSON commands to the same methods.
        webView.addJavascriptInterface(this, "share");
        webView.addJavascriptInterface(new JYHEventHandlerObj(), "JYHEventHandler");
        // Pages are always fetched fresh instead of from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setShowLoading(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (getActivity() != null) {
            // Web database files are kept in the app's private "database" directory.
            String dir = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDatabasePath(dir);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient() {

            // Every in-page navigation goes through wapBridgeNative. opentype is refreshed from
            // each new URL first, because wapBridgeNative reads it for plain links.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("data===", "shouldOverrideUrlLoading==" + url);
                if (url.contains("opentype=1")) {
                    opentype = 1;
                } else {
                    opentype = 0;
                }
                return wapBridgeNative(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // mPageUrl follows the page that is loading now; the bridges compare it with mUrl.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);//判断加载完成
                mHandler.sendEmptyMessage(8);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        // buyerType and then appVersion are added before loading, and opentype is taken from the
        // final URL.
        String packUrl = packUrl(mUrl);
        LogUtils.i("data===", "packUrl=" + packUrl);
        if (packUrl.contains("opentype=1")) {
            opentype = 1;
        } else {
            opentype = 0;
        }
        webView.loadUrl(packUrl);
    }

    private String packUrl(String url) {
        // For a link without a query such as "/p", the result is
        // "/p?buyerType=B&appVersion=android_V", with B the buyer type and V the app version.
        return becomeVersionURL(becomeVipURL(url));
    }

    /**
     * Turned on by the isNOtLoginPopWeb command with flag "true" and never turned off here. While
     * it is on, the login started for getDataToJs carries from=web_sign.
     */
    private boolean isSign = false;

    /**
     * 处理URL 加上app版本号
     */
    private String becomeVersionURL(String url) {
        // Null, empty or already tagged URLs are returned unchanged, and any occurrence of
        // "appVersion" counts as tagged. Otherwise the parameter is appended with ? when there is
        // no query yet and with & when there is one.
        if (url != null && !"".equals(url)) {
            if (url.contains("appVersion")) {
                return url;
            } else if (!url.contains("?")) {
                return url + "?appVersion=android_" + AppUtils.getAppVersion(mActivity);

            } else {
                return url + "&appVersion=android_" + AppUtils.getAppVersion(mActivity);
            }
        }
        return url;
    }

    /**
     * Stores the exchange response on success, while showHint runs on completion whatever the
     * outcome.
     */
    private RequestListener couponRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            baseResponse = (BaseResponse) context.getResponseObject();
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
            showHint();
        }
    };

    /**
     * Exchange response read by showHint. Only a successful request writes it.
     */
    private BaseResponse baseResponse;

    private String mCouponCode;
    private ImageView mAutoScrollToTopImageView;
    private SingleLayoutHelper mSingleLayoutHelper;
    private boolean isFirstLoadRecommand = true;
    private float startX;
    private float startY;

    private String becomeVipURL(String url) {
        // Same rule as becomeVersionURL, keyed on "buyerType". The current buyer type is appended
        // as it is.
        if (url != null && !"".equals(url)) {
            if (url.contains("buyerType")) {
                return url;
            } else if (!url.contains("?")) {
                return url + "?buyerType=" + UserManager.getInstance().getBuyerType();

            } else {
                return url + "&buyerType=" + UserManager.getInstance().getBuyerType();
            }
        }
        return url;
    }

    /**
     * 1 when the last URL seen contains opentype=1. wapBridgeNative then returns false for plain
     * links so the WebView navigates in place.
     */
    private int opentype = 0;

    private String mUrl;
    /**
     * volatile because onPageStarted writes it on the main thread while JavaScript interface calls
     * read it on another thread.
     */
    private volatile String mPageUrl;
    private boolean isLunBo = false;
    /**
     * Reset to 0 by pull-to-refresh and passed to three column adapters.
     */
    public int clickCount = 0;

    /**
     * 拦截网页中的跳转链接，解析后跳转到相应的原生页面
     */
    private boolean wapBridgeNative(String url) {

        // Decodes first, and a decoding failure keeps the raw URL. Markers are then checked in the
        // fixed order goods_num:, kwd_name:, cls_name:, intent_bus:. Text before the marker goes
        // to new_url and text after it to parameter, and the matching code is posted, e.g. a link
        // ending in "goods_num:IC123" posts 1 with parameter "IC123".
        try {
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == url) {
            return false;
        }
        try {
            if (url.contains("goods_num:")) {//商品详情
                String[] split = url.split("goods_num:");
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", split[0]);
                bundle.putString("parameter", split[1]);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else if (url.contains("kwd_name:")) {//跳搜索
                String[] split = url.split("kwd_name:");
                Message message = new Message();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", split[0]);
                bundle.putString("parameter", split[1]);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else if (url.contains("cls_name:")) {
                String[] split = url.split("cls_name:");
                Message message = new Message();
                message.what = 3;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", split[0]);
                bundle.putString("parameter", split[1]);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else if (url.contains("intent_bus:")) {//通过IntentBus跳转
                String[] split = url.split("intent_bus:");
                Message message = new Message();
                message.what = 5;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", split[0]);
                bundle.putString("parameter", split[1]);
                message.setData(bundle);
                mHandler.sendMessage(message);
            } else {
                // Plain links with opentype 1 are loaded by the WebView itself. Otherwise code 4
                // opens them as a new wap page and the home page stays.
                if (opentype == 1) {//opentype=1 时交由WebView自行加载
                    return false;
                } else {
                    Message message = new Message();
                    message.what = 4;
                    Bundle bundle = new Bundle();
                    bundle.putString("new_url", url);
                    message.setData(bundle);
                    mHandler.sendMessage(message);
                }
            }
            // true tells the WebView not to load the URL itself.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    @Override
    @JavascriptInterface
    public void obtainCouponCode(String couponCode) {
        // Logged-in users exchange the code at once. Others are sent to login with request code
        // 102 and from=Web_get_coupon, and the code is kept in mCouponCode.
        LogUtils.i(TAG, "code=" + couponCode);
        mCouponCode = couponCode;
        if (LoginUtils.isLoginIn(mActivity)) {
            RecordAgent.onEvent(mActivity, "1824");
            queryEnableCoupons(couponCode);
        } else {
            RecordAgent.onEvent(mActivity, "1826");
            LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mActivity, null);
            Intent intent = new Intent();
            intent.putExtra("from", "Web_get_coupon");
            DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intent, null);
            params.setRequestCode(102);
            params.setLoginDalsazaIntent(dalsazaIntent);
            EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
        }

    }

    private void queryEnableCoupons(String couponCode) {
        // Base64 DEFAULT ends the output with a newline, and trim removes it before the code is
        // sent to the exchange endpoint.
        byte[] bytes = Base64.encode(couponCode.getBytes(), Base64.DEFAULT);
        String bytesToString = new String(bytes).trim();
        HttpHelper httpHelper = new HttpHelper(mActivity);
        ExchangeCouponRequestEntity exchangeCouponRequestEntity = new ExchangeCouponRequestEntity();
        exchangeCouponRequestEntity.setCouponCode(bytesToString);
        RequestParams requestParams = JYHttpHandler.getRequest(mActivity, exchangeCouponRequestEntity, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", requestParams, BaseResponse.class, couponRequestListener);
    }

    /**
     * Result 1 shows a one-button confirmation. -2, -3 and 939301311 show a two-button pop-up
     * whose confirm opens the coupon list. Any other code shows the server message with no button
     * label, and no response at all shows the network-error toast. None of these pop-ups closes on
     * an outside touch.
     */
    private void showHint() {
        if (baseResponse != null) {
            switch (baseResponse.getResultCode()) {
                case 1:
                    RecordAgent.onEvent(mActivity, "1825");
                    CustomPopupOneBtn popupOneBtn = new CustomPopupOneBtn(getActivity(), baseResponse.getResultMessage(), "确认");
                    new XPopup.Builder(getActivity())
                            .dismissOnTouchOutside(false)
                            .asCustom(popupOneBtn)
                            .show();
                    break;
                case -2:
                case -3:
                case 939301311:
                    CustomPopupTwoBtn popupTwoBtn = new CustomPopupTwoBtn(getActivity(), baseResponse.getResultMessage());
                    popupTwoBtn.setOnSubmitClick(new CustomPopupTwoBtn.SubmitListener() {
                        @Override
                        public void OnSubmitListener() {
                            startActivity(new Intent(getActivity(), CouponListActivity.class));
                        }
                    });
                    new XPopup.Builder(getActivity())
                            .dismissOnTouchOutside(false)
                            .asCustom(popupTwoBtn)
                            .show();
                    break;

                default:
                    CustomPopupOneBtn popupOneBtn1 = new CustomPopupOneBtn(getActivity(), baseResponse.getResultMessage(), null);
                    new XPopup.Builder(getActivity())
                            .dismissOnTouchOutside(false)
                            .asCustom(popupOneBtn1)
                            .show();
                    break;
            }
        } else {
            ToastUtils.showToast(mActivity, mActivity.getString(R.string.net_exception));
        }
    }


    @Override
    @JavascriptInterface
    public void obtainShufflingCoordinates(String isEnd) {
        Log.e("TAG", "============轮播数据" + isEnd);
        // Sets isLunBo once the page reports exactly "true"; nothing here sets it back.
        if (isEnd.equals("true")) {
            isLunBo = true;
        }
    }

    //分享的相关数据
    private String mShareTitle;
    private String mShareimgUrl;
    private String mShareContentStr;
    private String mShareUrlStr;
    private boolean mIsShare;

    @Override
    @JavascriptInterface
    public void shareOnAndroid(String shareTitle, String shareimgUrl, String shareContent, String shareUrl, String isShare) {
        LogUtils.i(TAG, "shareOnAndroid" + shareTitle + shareContent + shareUrl);
        // mIsShare is true unless the page passes exactly "false".
        if ("false".equals(isShare)) {
            mIsShare = false;
        } else {
            mIsShare = true;
        }
        // Title and content are decoded only when they contain '%'. If decoding fails, the field
        // keeps its previous value. The values are stored in the mShare fields and code 9 is
        // posted.
        if (shareTitle != null && shareTitle.contains("%")) {
            try {
                mShareTitle = URLDecoder.decode(shareTitle, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mShareTitle = shareTitle;
        }

        if (shareContent != null && shareContent.contains("%")) {
            try {
                mShareContentStr = URLDecoder.decode(shareContent, "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mShareContentStr = shareContent;
        }

        mShareimgUrl = shareimgUrl;
        mShareUrlStr = shareUrl;
        mHandler.sendEmptyMessage(9);
    }

    @Override
    @JavascriptInterface
    public void shareOnDialogAndroid(String title, String imgUrl, String shareContent, String shareUrl) {
        LogUtils.d(TAG, "title " + title);
        LogUtils.d(TAG, "imgUrl " + imgUrl);
        LogUtils.d(TAG, "shareContent " + shareContent);
        LogUtils.d(TAG, "shareUrl " + shareUrl);
        // Packs the four values for mHandler code 12, which opens the share panel on the main
        // thread.
        Bundle bundle = new Bundle();
        bundle.putString("jsShareTitle", title);
        bundle.putString("jsShareImgUrl", imgUrl);
        bundle.putString("jsShareContent", shareContent);
        bundle.putString("jsShareUrl", shareUrl);
        Message message = new Message();
        message.what = 12;
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    @Override
    @JavascriptInterface
    public void backwindow() {


    }

    @Override
    @JavascriptInterface
    public void hidehead() {
        mHandler.sendEmptyMessage(10);
    }

    @Override
    @JavascriptInterface
    public void showhead() {
        mHandler.sendEmptyMessage(11);
    }

    @Override
    @JavascriptInterface
    public void closewindow() {

    }

    @Override
    @JavascriptInterface
    public void toActivity(String outCallString) {
        // Only intent_bus: links from a page accepted by isSameHost are followed; anything else is
        // dropped quietly.
        if (outCallString.contains("intent_bus:") && ProductWebviewLayout.isSameHost(mPageUrl, mUrl)) {
            String[] split = outCallString.split("intent_bus:");
            Message message = new Message();
            message.what = 5;
            Bundle bundle = new Bundle();
            bundle.putString("new_url", split[0]);
            bundle.putString("parameter", split[1]);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    @JavascriptInterface
    public String getWebLocation() {
        return "10001";
    }

    @Override
    @JavascriptInterface
    public void showWebLoadingAnimation(String flag) {
    }

    @Override
    @JavascriptInterface
    public String getAndroidClientUuid() {
        // Gives the page the device UUID from AppUtils.
        return AppUtils.getDeviceUuidFactory(mActivity);
    }


    @Override
    @JavascriptInterface
    public String getPhoneToAndroid() {
        // Empty string unless the user is logged in and the current page passes isSameHost against
        // the home URL.
        if (!LoginUtils.isLoginIn(mActivity) || !ProductWebviewLayout.isSameHost(mPageUrl, mUrl)) {
            return "";
        }
        Login loginMsg = MyPreferences.getLoginMsg(mActivity);

        return loginMsg.getUser_phone();
    }

    @Override
    @JavascriptInterface
    public String getToken() {
        // Same guard as getPhoneToAndroid: the token goes only to a logged-in user on a same-host
        // page.
        if (LoginUtils.isLoginIn(getActivity()) && ProductWebviewLayout.isSameHost(mPageUrl, mUrl)) {
            Login mLogin = LoginUtils.getLoginMsg(getActivity());
            return mLogin.getUser_token();
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public int getClientWidth() {
        return DeviceUtils.getWindowWidth(mActivity);
    }

    @Override
    @JavascriptInterface
    public void notifyOnAndroid(String string) {
    }

    @Override
    @JavascriptInterface
    public void jumptoCoupon() {
        // Opens the user's coupons through a COUPON_MANAGER task, naming WebViewActivity as the
        // source.
        Intent intent5 = new Intent();
        DalsazaIntent dalsazaIntent5 = new DalsazaIntent(WebViewActivity.class.getName(), intent5, null);
        CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_MY_COUPON", mActivity, null);
        couponParams.setDalsazaIntent(dalsazaIntent5);
        EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);
    }

    @Override
    @JavascriptInterface
    public void couponToSearch(String keyword) {
        // The keyword is passed as couponTypeCode, and SearchActivity is started directly instead
        // of through IntentBus.
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("couponTypeCode", keyword);
        startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void isNOtLoginPopWeb(String flag) {

    }

    @Override
    @JavascriptInterface
    public void jumpProductVC(String productCode) {
        // Opens product detail directly with the given code.
        Intent intent = new Intent(mActivity, BaseProductDetailActivity.class);
        intent.putExtra("goodsNum", productCode);
        startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void searchByCategory(String keyword, String categoryCode) {
        // categoryCode is added only when non-empty; the route is recorded as category/ plus the
        // keyword.
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("searchkey", keyword);
        intent.putExtra("categoryOrBrand", "category");
        if (!TextUtils.isEmpty(categoryCode)) {
            intent.putExtra("categoryCode", categoryCode);
        }
        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent, "category/" + keyword);
        IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
    }

    @Override
    @JavascriptInterface
    public void searchByKeyword(String keyword) {
        // Same keyword search as mHandler code 2, started from the calling thread.
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("searchkey", keyword);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent, "searchkey/" + keyword);
        IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
    }

    @Override
    @JavascriptInterface
    public void jumpNewWeb(String url) {
        // Same wap-page task as mHandler code 4, but posted from the calling thread.
        Intent intent = new Intent();
        intent.putExtra("url", url);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent, url);
        WapParams wapParams = new WapParams("WAP_MANAGER", "openWap", mActivity, null);
        wapParams.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("WAP_MANAGER", wapParams);
    }

    @Override
    @JavascriptInterface
    public void jumpJiFenActivity() {
        // Same task shape as jumptoCoupon with the TO_MY_JI_FEN action.
        Intent intent5 = new Intent();
        DalsazaIntent dalsazaIntent5 = new DalsazaIntent(WebViewActivity.class.getName(), intent5, null);
        CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_MY_JI_FEN", mActivity, null);
        couponParams.setDalsazaIntent(dalsazaIntent5);
        EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);
    }

    @Override
    @JavascriptInterface
    public void jsBridgeNative(String json, String jsonobj) {
        LogUtils.i(TAG, "" + Thread.currentThread());
        LogUtils.i(TAG, "json=" + jsonobj);
        // Payment runs only for "pay" from a same-host page, and malformed JSON ends quietly.
        // Paygate "763" fills a WeChat request transformed from the page data and "653" the Ali
        // sign; any other paygate posts the task with neither set. The pay module answers through
        // payHandler.
        if ("pay".equals(json) && ProductWebviewLayout.isSameHost(mPageUrl, mUrl)) {
            WapPay mWapPay = JsonParseUtils.json2Obj(jsonobj, WapPay.class);
            if (mWapPay == null) {
                return;
            }
            OnlinePayParams onlinePayParams = new OnlinePayParams("ONLINEPAY_MANAGER", "STIR_UP_ONLINE", mActivity, null);
            PayParams params = new PayParams();
            String paygate = mWapPay.getPaygate();
            if ("763".equals(paygate)) {//微信支付
                WapWeChatPayment weChatPayment = mWapPay.getWeChatPayment();
                if (weChatPayment == null) {
                    return;
                }
                params.setWeiChatPayReq(WeChatParamTransUitls.transform(weChatPayment));
                onlinePayParams.setPayType("449746280005");
            } else if ("653".equals(paygate)) {//支付宝支付
                params.setAliSign(mWapPay.getAliPayment());
                onlinePayParams.setPayType("449746280003");
            }
            onlinePayParams.setActivity(getActivity());
            onlinePayParams.setHandler(payHandler);
            onlinePayParams.setPayParams(params);
            EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", onlinePayParams);
        }
        // For "payhandle", a non-empty order with a true pay result sets activity result 110 on
        // the host; nothing else is sent back.
        if ("payhandle".equals(json)) {
            YinLianPay mYinLianPay = JsonParseUtils.json2Obj(jsonobj, YinLianPay.class);
            if (mYinLianPay == null) {
                return;
            }
            if (!TextUtils.isEmpty(mYinLianPay.getC_order())) {
                if (mYinLianPay.isPayresult()) {
                    getActivity().setResult(110);
                }
            }
        }
    }

    @Override
    @JavascriptInterface
    public void isNeedPullRefresh(String js) {

    }

    @Override
    @JavascriptInterface
    public String getDeviceInfomation() {
        return null;
    }

    @Override
    @JavascriptInterface
    public String getDataToJs(String type) {
        // Only type "0" is handled. Logged-out users are sent to login only while
        // isFirstLoadRecommand is still true, which stops after the first recommendation page with
        // items. Logged-in users on a same-host page get a single-quoted string like
        // {'mobilephone':'<phone>'}, and every other case returns "".
        if (type.equals("0")) {
            if (!LoginUtils.isLoginIn(mActivity)) {
                if (isFirstLoadRecommand) {
                    LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mActivity, null);
                    Intent intent = new Intent();
                    intent.putExtra("type", type);
                    params.setLoginDalsazaIntent(new DalsazaIntent(NormalWebViewActivity.class.getName(), intent, null));
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                }
            } else if (ProductWebviewLayout.isSameHost(mPageUrl, mUrl)) {
                Login login = MyPreferences.getLoginMsg(mActivity);
                return "{'mobilephone':'" + login.getUser_phone() + "'}";
            }
        }
        return "";
    }

    @Override
    @JavascriptInterface
    public void addEvent(String type, String name, String productCode) {
    }

    private void registRxbus() {
        // Records in SPUtil that the home wap is active, then listens for RxBus type 102. Code 103
        // pushes the stored phone to appBackInfoToFun in the page when the phone is not empty.
        SPUtil.setValue("home_wap", "isComeHomeWap", true);
        RxBus.getInstance().tObservable(102, RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                        if (rxBusBaseMessage.getCode() == 103) {
                            String phone = MyPreferences.getLoginMsg(mActivity).getUser_phone();
                            String loginJson = "{'mobilephone':'" + phone + "'}";
                            if (!TextUtils.isEmpty(phone)) {
                                webView.loadUrl("javascript:appBackInfoToFun(" + loginJson + ")");
                            }
                        }

                    }
                });
    }

    protected void jumpGoodsDetail(String goodSerial) {
        Intent intent = new Intent();
        LogUtils.i(TAG, "goodSerial=" + goodSerial);
        // Codes starting with "IC" also carry a from extra. Both paths post the same
        // product-detail task.
        if (!TextUtils.isEmpty(goodSerial) && goodSerial.startsWith("IC")) {
            intent.putExtra("goodsNum", goodSerial);
            intent.putExtra("from", toNextFrom);
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mActivity, null);
            params.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent, goodSerial));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        } else {
            intent.putExtra("goodsNum", goodSerial);
            ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mActivity, null);
            params.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent, goodSerial));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
        }
    }

    private boolean judgerLogin() {
        return LoginUtils.isLoginIn(mActivity);
    }

    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            // Maps the pay module's result codes to a WapPayResult and reports it to the page
            // through nativeBridgeJs('pay', json). 1 is success, 2 to 7 are failures with a
            // reason, and 5 to 7 also name the paygate. Unknown codes still report an empty
            // result.
            LogUtils.i(TAG, "payHandler msg.what=" + msg.what);
            WapPayResult wapPayResult = new WapPayResult();
            switch (msg.what) {
                case 1:// 支付成功
                    wapPayResult.setPayresult("true");
                    break;
                case 2:// 支付取消
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("支付取消");
                    break;
                case 3:// 未知错误
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("未知错误！");
                    break;
                case 4:// 网络错误
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("网络错误！");
                    break;
                case 5:// 支付宝未调起
                    wapPayResult.setPaygate("653");
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("支付宝未调起！");
                    break;
                case 6:// 微信未调起
                    wapPayResult.setPaygate("763");
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("微信未调起！");
                    break;
                case 7:// 没有安装微信
                    wapPayResult.setPaygate("763");
                    wapPayResult.setPayresult("false");
                    wapPayResult.setReason("未安装微信或微信版本过低");
                    break;

                default:
                    break;
            }


            String paymentResult = JsonParseUtils.obj2Json(wapPayResult);
            webView.loadUrl("javascript:nativeBridgeJs('pay','" + paymentResult + "')");
        }
    };


    private void openWebViewShare(Bundle bundle) {
        // Unpacks the bundle keys written by shareOnDialogAndroid and the postMessage share
        // command.
        String shareTitle = bundle.getString("jsShareTitle");
        String shareImgUrl = bundle.getString("jsShareImgUrl");
        String shareContent = bundle.getString("jsShareContent");
        String shareUrl = bundle.getString("jsShareUrl");
        share(shareTitle, shareImgUrl, shareContent, shareUrl);
    }

    public void share(String shareTitle, String shareImgUrl, String shareContent, String shareUrl) {
        // Title and content are decoded only if they contain '%'. A decoding error empties that
        // field, whereas shareOnAndroid keeps the old value.
        if (shareTitle != null) {
            if (shareTitle.contains("%")) {
                try {
                    shareTitle = URLDecoder.decode(shareTitle, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    shareTitle = "";
                }
            }
        }
        if (shareContent != null) {
            if (shareContent.contains("%")) {
                try {
                    shareContent = URLDecoder.decode(shareContent, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                    shareContent = "";
                }
            }
        }
        ShareUtils.openShare(getActivity(), shareTitle, shareImgUrl, shareContent, shareUrl);
    }

    private void handleCallback(Uri result) {
        // From API 21 on the array callback is answered, below that the single-Uri one. A null
        // result is delivered as null, and the callback is cleared after one delivery.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//api level 21 及以上
            if (mFilePathCallbackArray != null) {
                if (result != null) {
                    mFilePathCallbackArray.onReceiveValue(new Uri[]{result});
                } else {
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                mFilePathCallbackArray = null;
            }
        } else {//api level 低于21
            if (mFilePathCallback != null) {
                if (result != null) {
                    mFilePathCallback.onReceiveValue(result);
                } else {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
            }
        }
    }

    @Override
    @JavascriptInterface
    public void popNavRootVCWithIndex(String index) {
        // Returns to HomeActivity with CLEAR_TOP and SINGLE_TOP, so an existing instance comes
        // forward and the activities above it are removed. Jump rule type 5, the index and flag
        // 290 go along. The postMessage copy of this command uses mActivity and names
        // WebViewActivity as the source.
        if (!TextUtils.isEmpty(index)) {
            JumpRules rules = new JumpRules();
            rules.type = 5;
            rules.value = index;
            Intent intentJump = new Intent(mActivity, HomeActivity.class);
            intentJump.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentJump.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intentJump.putExtra("flag", 290);
            intentJump.putExtra("jumpRules", rules);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(GroupAdapterHomeFragment.class.getName(), intentJump, null);
            IntentBus.getInstance().startActivity(this, dalsazaIntent);
        }
    }


    /**
     * Second JavaScript bridge. The page sends single JSON commands to postMessage and reads
     * device and user data from AppInfo.
     */
    class JYHEventHandlerObj {

        public JYHEventHandlerObj() {
        }

        // json返回参数示例，{"methodName":"bindPhone","params": {"bindPhone":"xxxxxx","password":"xxxxx","successCallBackID":"123","failureCallBackID":"456"},"successCallBackID":"78989898","failureCallBackID":"55472456"}
        @JavascriptInterface
        public void postMessage(String json) {
            // Every message must hold methodName, params, successCallBackID and failureCallBackID,
            // even for commands that use none of them. A missing key throws JSONException, which
            // shows a toast and drops the command. Unknown method names do nothing.
            LogUtils.e("postMessage",json.toString());
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json + "");
                String methodName = jsonObject.getString("methodName");
                JSONObject paramsJson = jsonObject.getJSONObject("params");
                String successCallBackID = jsonObject.getString("successCallBackID");
                String failureCallBackID = jsonObject.getString("failureCallBackID");
                LogUtils.e("-----------------",methodName + "----" + paramsJson.toString() + "----" + successCallBackID + "----" + failureCallBackID);
                switch (methodName) {
                    case "shareOnAndroid":
                        String shareTitle = paramsJson.getString("shareTitle");
                        String shareImgUrl = paramsJson.getString("shareImgUrl");
                        String shareDesc = paramsJson.getString("shareDesc");
                        String shareLink = paramsJson.getString("shareLink");
                        shareOnAndroid(shareTitle, shareImgUrl, shareDesc, shareLink, "true");
                        break;
                    case "getDataToJs":
                        //先保存回调ID，取数据时使用
                        WebViewCallBackModel callBackModel = new WebViewCallBackModel(successCallBackID, failureCallBackID);
                        maps.put("getDataToJs", callBackModel);
                        if (!LoginUtils.isLoginIn(mActivity)) {
                            LoginParams params = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mActivity, null);
                            params.setRequestCode(10000);
                            Intent intent = new Intent();
                            intent.putExtra("type", "0");
                            //登录
                            if (isSign) {
                                intent.putExtra("from", "web_sign");
                            }
                            params.setLoginDalsazaIntent(new DalsazaIntent(NormalWebViewActivity.class.getName(), intent, null));
                            EventSubBus.getInstance().postTask("LOGIN_MANAGER", params);
                        } else {
                            Message msg = new Message();
                            msg.what = 15;
                            mHandler.sendMessage(msg);
                        }
                        break;
                    case "shareOnDialogAndroid":
                        String shareTitle_ = paramsJson.getString("shareTitle");
                        String shareImgUrl_ = paramsJson.getString("shareImgUrl");
                        String shareDesc_ = paramsJson.getString("shareDesc");
                        String shareLink_ = paramsJson.getString("shareLink");
                        Bundle bundle = new Bundle();
                        bundle.putString("jsShareTitle", shareTitle_);
                        bundle.putString("jsShareImgUrl", shareImgUrl_);
                        bundle.putString("jsShareContent", shareDesc_);
                        bundle.putString("jsShareUrl", shareLink_);
                        Message message = new Message();
                        message.what = 12;
                        message.setData(bundle);
                        mHandler.sendMessage(message);
                        break;
                    case "showhead":
                        mHandler.sendEmptyMessage(11);
                        break;
                    case "hidehead":
                        mHandler.sendEmptyMessage(10);
                        break;
                    case "jumptoCoupon"://优惠券页面
                        jumptoCoupon();
                        break;
                    case "jumpJiFenActivity"://积分页面
                        jumpJiFenActivity();
                        break;
                    case "popNavRootVCWithIndex":
                        String index = paramsJson.getString("index");
                        if (!TextUtils.isEmpty(index)) {
                            JumpRules rules = new JumpRules();
                            rules.type = 5;
                            rules.value = index;
                            Intent intentJump = new Intent(mActivity, HomeActivity.class);
                            intentJump.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intentJump.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intentJump.putExtra("flag", 290);
                            intentJump.putExtra("jumpRules", rules);
                            DalsazaIntent dalsazaIntent = new DalsazaIntent(WebViewActivity.class.getName(), intentJump, null);
                            IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
                        }
                        break;
                    case "closewindow"://关闭页面,待处理
                        break;
                    case "backwindow"://返回
                        break;
                    case "getToken":
                        getToken();
                        break;
                    case "addEvent":// 点击之后的回传
                        String code = paramsJson.getString("code");
                        String value = paramsJson.getString("value");
                        String productCode = paramsJson.getString("productCode");
                        // Records the page's event with value, code and product code through
                        // RecordAgent.
                        RecordAgent.record_wap_event(mActivity, value, code, productCode);
                        break;
                    case "jumpProductVC":
                        jumpProductVC(paramsJson.getString("productCode"));
                        break;
                    case "obtainCouponCode":
                        String couponCode = paramsJson.getString("couponCode");
                        obtainCouponCode(couponCode);
                        break;
                    case "jumpNewWeb":
                        String webUrl = paramsJson.getString("webURL");
                        jumpNewWeb(webUrl);
                        break;
                    case "jumpOrderConfirm":
                        // All six fields are required; any missing one throws before
                        // jumpOrderConfirm runs.
                        String productCode_1 = paramsJson.getString("productCode");
                        String skuCode = paramsJson.getString("skuCode");
                        String productNum = paramsJson.getString("productNum");
                        String totalMoney = paramsJson.getString("totalMoney");
                        String changeCode = paramsJson.getString("changeCode");
                        String activityCode = paramsJson.getString("activityCode");
                        jumpOrderConfirm(totalMoney, productNum, productCode_1, skuCode, changeCode, activityCode);
                        break;
                    case "saveImageToGallery":
                        saveImageToGallery(paramsJson.getString("url"));
                        break;
                    case "jumpGoodVcWith":
                        String productCode__ = paramsJson.getString("productCode");
                        String integralDetailId = paramsJson.getString("integralDetailId");
                        jumpGoodVcWith(productCode__, integralDetailId);
                        break;
                    case "couponToSearch":
                        String couponTypeCode = paramsJson.getString("couponTypeCode");
                        couponToSearch(couponTypeCode);
                        break;
                    case "jsBridgeNative":
                        String payType = paramsJson.getString("payType");
                        String payInfoJson = paramsJson.getString("payInfoJson");
                        // Same payment flow as jsBridgeNative, except that no activity is set on
                        // the pay params and the payhandle branch sets no activity result. A
                        // return here leaves postMessage entirely.
                        if ("pay".equals(payType) && ProductWebviewLayout.isSameHost(mPageUrl, mUrl)) {
                            WapPay mWapPay = JsonParseUtils.json2Obj(payInfoJson, WapPay.class);
                            if (mWapPay == null) {
                                return;
                            }
                            OnlinePayParams onlinePayParams = new OnlinePayParams("ONLINEPAY_MANAGER", "STIR_UP_ONLINE", mActivity, null);
                            PayParams params = new PayParams();
                            String paygate = mWapPay.getPaygate();
                            if ("763".equals(paygate)) {//微信支付
                                WapWeChatPayment weChatPayment = mWapPay.getWeChatPayment();
                                if (weChatPayment == null) {
                                    return;
                                }
                                params.setWeiChatPayReq(WeChatParamTransUitls.transform(weChatPayment));
                                onlinePayParams.setPayType("449746280005");
                            } else if ("653".equals(paygate)) {//支付宝支付
                                params.setAliSign(mWapPay.getAliPayment());
                                onlinePayParams.setPayType("449746280003");
                            }
                            onlinePayParams.setHandler(payHandler);
                            onlinePayParams.setPayParams(params);
                            EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", onlinePayParams);
                        }
                        if ("payhandle".equals(payType)) {
                            YinLianPay mYinLianPay = JsonParseUtils.json2Obj(payInfoJson, YinLianPay.class);
                            if (mYinLianPay == null) {
                                return;
                            }
                            if (!TextUtils.isEmpty(mYinLianPay.getC_order())) {
                                mYinLianPay.isPayresult();
                            }
                        }
                        break;
                    case "searchByCategory":
                        String categoryName = paramsJson.getString("categoryName");
                        String categoryCode = paramsJson.getString("categoryCode");
                        searchByCategory(categoryName, categoryCode);
                        break;
                    case "searchByKeyword":
                        String keyword = paramsJson.getString("keyword");
                        searchByKeyword(keyword);
                        break;
                    case "isNOtLoginPopWeb":
                        String isLogin = paramsJson.getString("flag");
                        // isSign can only be switched on here, never off.
                        if (isLogin.equals("true")) {
                            isSign = true;
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(mActivity, "转换json异常" + e.getMessage().toString());
                LogUtils.e("error", e.getMessage().toString());
            }
        }


        @JavascriptInterface
        public String AppInfo() {
            // Builds deviceInfo, userInfo, newView and version. statusBarHeight is added only when
            // the system dimen exists. clientWidth and clientHeight are screen size times density,
            // e.g. 1080 at density 3.0 gives 3240.0. Phone and token come only for same-host
            // pages, and a JSONException returns whatever was filled so far.
            JSONObject jsonObjectAll = new JSONObject();
            JSONObject deviceInfo = new JSONObject();
            JSONObject userInfo = new JSONObject();
            try {
                deviceInfo.put("screenWidth", ScreenUtils.getScreenWidth(mActivity));
                deviceInfo.put("screenHeight", ScreenUtils.getScreenHeight(mActivity));
                deviceInfo.put("system", Build.VERSION.RELEASE);
                deviceInfo.put("netType", NetWorkUtils.NetworkAccessMode(mActivity));
                deviceInfo.put("brand", Build.BRAND);
                deviceInfo.put("batteryLevel", mCurrentBatteryLevel);
                deviceInfo.put("language", Locale.getDefault().getLanguage());
                deviceInfo.put("model", Build.MODEL);
                int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    int statusBarHeight = mActivity.getResources().getDimensionPixelSize(resourceId);
                    deviceInfo.put("statusBarHeight", statusBarHeight);
                }
                deviceInfo.put("fontSizeSetting", getFontSize());
                deviceInfo.put("pixelRatio", getDensity());
                deviceInfo.put("clientWidth", getDensity() * ScreenUtils.getScreenWidth(mActivity));
                deviceInfo.put("clientHeight", getDensity() * ScreenUtils.getScreenHeight(mActivity));
                jsonObjectAll.put("deviceInfo", deviceInfo);
                Login loginMsg = ProductWebviewLayout.isSameHost(mPageUrl, mUrl) ? MyPreferences.getLoginMsg(mActivity) : new Login();
                String phone = loginMsg.getUser_phone();
                String getUser_token = loginMsg.getUser_token();
                userInfo.put("mobilephone", phone);
                userInfo.put("token", getUser_token);
                jsonObjectAll.put("userInfo", userInfo);
                jsonObjectAll.put("newView", SPUtil.get("webViewFlag", "0"));
                jsonObjectAll.put("version", AppUtils.getAppVersion(mActivity));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            LogUtils.e("AppInfo", deviceInfo.toString());
            return jsonObjectAll.toString();
        }

    }


    /**
     * Reads the system font scale by reflection through
     * ActivityManagerNative.getDefault().getConfiguration(). Any reflection failure returns 0.
     */
    public float getFontSize() {
        try {
            Configuration conf = new Configuration();
            Class<?> cls = Class.forName("android.app.ActivityManagerNative");
            Method getDefaultMethod = cls.getMethod("getDefault");
            Object activityManager = getDefaultMethod.invoke(cls);
            Method getConfigurationMethod = activityManager.getClass().getMethod("getConfiguration");
            Object configuration = getConfigurationMethod.invoke(activityManager);
            conf.updateFrom((Configuration) configuration);
            return conf.fontScale;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return 0f;
    }

    public float getDensity() {
        // Uses the application's display metrics, not the activity's.
        return AppApplication.instance.getResources().getDisplayMetrics().density;
    }

    /**
     * Request tag holding the page number and a label. recomendListener casts the options tag to
     * this type, so every request using that listener must set one.
     */
    public class ExpandForRecomendHttp {
        int page;
        String recoment;
    }

    private ModelOneLinesMultipleColumnsAdapter mModelOneLinesMultipleColumnsAdapter;
    private VideoAutoPlayListAdapter mVideoAutoPlayListAdapter;
    private int mOldPosition;

    @Override
    @JavascriptInterface
    public void jumpOrderConfirm(String totalPrice, String sku_num, String product_code, String sku_code, String changeCode, String activityCode) {
        // Opens order confirmation for a single SKU. The one-item list is passed as Serializable,
        // along with price, change and activity codes and a fixed order type.
        Intent intent = new Intent(mActivity, OrderConfirmActivity.class);
        List<SkuCodeEntity> skuCodeList = new ArrayList<>();
        SkuCodeEntity skuCodeEntity = new SkuCodeEntity();
        skuCodeEntity.sku_code = sku_code;
        skuCodeEntity.product_code = product_code;
        skuCodeEntity.sku_num = sku_num;
        skuCodeList.add(skuCodeEntity);
        intent.putExtra("goods", (Serializable) skuCodeList);
        intent.putExtra("total_price", totalPrice);
        intent.putExtra("changeCode", changeCode);
        intent.putExtra("activityCode", activityCode);
        intent.putExtra("orderType", "449715200005");
        startActivity(intent);
    }

    @Override
    @JavascriptInterface
    public void saveImageToGallery(String picUrl) {
        // Posts code 13 so the confirmation dialog is shown on the main thread.
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", picUrl);
        Message message = new Message();
        message.what = 13;
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    private void savePic(String picUrl) {
        // Downloads with a new OkHttpClient, and enqueue runs both callbacks on an OkHttp worker
        // thread. The file name uses currentThreadTimeMillis, the calling thread's CPU time, plus
        // ".jpg". A malformed or null URL makes the builder throw, and the catch only prints it.
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(picUrl)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ToastUtils.showToast(mActivity, "保存失败，请重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    InputStream inputStream = response.body().byteStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    SaveQRCodeUtils.saveImageToGallery(mActivity, bitmap, SystemClock.currentThreadTimeMillis() + ".jpg");

                    ToastUtils.showToast(mActivity, "保存成功，请前往相册查看");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @JavascriptInterface
    public void jumpGoodVcWith(String productCode, String integralDetailId) {
        Intent intent = new Intent(mActivity, BaseProductDetailActivity.class);
        intent.putExtra("goodsNum", productCode);
        // integralDetailId is added only when non-empty.
        if (!TextUtils.isEmpty(integralDetailId)) {
            intent.putExtra("integralDetailId", integralDetailId);
        }
        startActivity(intent);
    }

    /**
     * 设置和播放相关的枚举
     */
    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO, TAG_PAUSE_VIDEO
    }

    /**
     * Tag that sendHomeModelRequest sends with the request. Only CATCH_REQUEST turns on cache
     * reading for the column layout.
     */
    public enum HOME_HTTP_TYPE {
        CATCH_REQUEST,//缓存请求
        PULL_REQUEST,//主动刷新 或者 上拉加载更多
        AUTO_REQUEST,//自动刷新
        NO_NET_CLICK_REQUEST//点击重试,主动请求
    }

    /**
     * Tracks whether the list is moving and tries auto-play whenever scrolling stops. Every state
     * change hides the long-press layer. Each scroll step updates the back-to-top button, the
     * load-more state at the bottom, and the visible range used by autoPlayVideo.
     */
    class AutoPlayScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    isSroll = false;
                    autoPlayVideo(recyclerView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    isSroll = true;
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    isSroll = true;
                    break;
            }
            hideLongClickCollectLayer();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);


            //显示或隐藏顶部按钮
            if (mLayoutManager.getOffsetToStart() < deviceHeight && mLayoutManager.getOffsetToStart() != 0) {
                // An offset strictly between 0 and deviceHeight hides the button, and one above
                // deviceHeight shows it; exactly 0 or exactly deviceHeight changes nothing. With
                // deviceHeight 8000, offset 5000 hides and 9000 shows.
                TapTopView.startHideTapViewAnimation(mAutoScrollToTopImageView, recyclerView);
            } else if (mLayoutManager.getOffsetToStart() > deviceHeight && mLayoutManager.getOffsetToStart() != 0) {
                TapTopView.startShowTapViewAnimation(mAutoScrollToTopImageView, recyclerView);
            }

            //最后一个可见的ItemView
            View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            // The true bottom needs both the last child's bottom on the list's inner bottom edge
            // and the last adapter position. There load-more is enabled while currentPage <=
            // mPagination, e.g. 3 of 3 still enables it, and otherwise the footer closes as having
            // no more data.
            if (lastChild != null) {
                int lastChildBottom = lastChild.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChild);

                //判断lastChildView的bottom值跟recyclerBottom
                //判断lastPosition是不是最后一个position
                //如果两个条件都满足则说明是真正的滑动到了底部
                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {

                    if (currentPage <= mPagination) {
                        smartRefreshLayout.setEnableLoadMore(true);
                    } else {
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The visible range is updated only for a LinearLayoutManager; otherwise the old
            // values stay.
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                //获取第一个和最后一个可见view的位置
                firstVisibleItem = linearManager.findFirstVisibleItemPosition();
                // visibleCount is last minus first, e.g. positions 3 to 6 give 3, so autoPlayVideo
                // checks children 0, 1 and 2.
                lastVisibleItem = linearManager.findLastVisibleItemPosition();
                //获取可见的view的个数
                visibleCount = lastVisibleItem - firstVisibleItem;
            }
        }
    }
}

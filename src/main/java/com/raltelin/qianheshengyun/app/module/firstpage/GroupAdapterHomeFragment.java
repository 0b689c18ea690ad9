/*
 * Builds one tab of a templated home page. It requests the column template for its navigation
 * code, classifies the columns, and shows one of five layouts: a TV programme schedule, a comment
 * grid, a buyer-show list, the main recycler list, or an embedded web page. Response listeners
 * write into mColumnList, which is the list instance RefreshHeaderAdapter holds, and then notify
 * that adapter. On the main thread, mHandler turns web-bridge calls and timer ticks into
 * navigation and requests, myHandler takes video and reload codes from adapter models, and
 * payHandler returns payment results to the page. onCreate inflates the view tree and must run
 * before initData.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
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
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.JsonParseUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.SPUtilCore;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.utils.loginfo.LogWatcher;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.sdk.common.utils.NetWorkUtils;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.lxj.xpopup.XPopup;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.ExchangeCouponRequestEntity;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.QueryHomePageCouponReq;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.guide.GuideUtils;
import com.raltelin.library.guide.ScreenUtils;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.CouponParams;
import com.raltelin.library.params.OnlinePayParams;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.params.VideoParams;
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
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.RxLoadingMessage;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.BuyerShowExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.HomeCommentExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.HomeExposureBuriedPoint;
import com.raltelin.qianheshengyun.app.common.util.exposure.OnItemExposureListener;
import com.raltelin.qianheshengyun.app.common.util.exposure.ProgrammeScheduleLiveGoodsExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.Follow;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CouponsReleaseReminderPopView;
import com.raltelin.qianheshengyun.app.common.view.FontScalePopView;
import com.raltelin.qianheshengyun.app.common.view.popup.AdWapPopup;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupOneBtn;
import com.raltelin.qianheshengyun.app.common.view.popup.CustomPopupTwoBtn;
import com.raltelin.qianheshengyun.app.common.view.pullheader.HomePullHeadView;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.HomeGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.HostProductBean;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.YinLianPay;
import com.raltelin.qianheshengyun.app.entity.model.WebViewCallBackModel;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsEvaluationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomePageModelRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.TvLiveListCardUserRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.GoodsCommentEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeAdResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TVProgrammeListEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvListDateBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListFocusResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.coupon.CouponListActivity;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.CoordinatorLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.HomeCommentAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.HostGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ProgrammeScheduleLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvLiveListTitleAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter.BuyerShowAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowRequest;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowResp;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.CustomRefreshHeader;
import com.raltelin.qianheshengyun.app.module.firstpage.entity.AdRequestEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelBuyerShowNavigationTwo;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelMayBeLike;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelTvBuyNew;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelComment;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelRecomendTitle;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.RefreshHeaderRecyclerView;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SmoothLongScrollLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SmoothScrollLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.TopSmoothScroller;
import com.raltelin.qianheshengyun.app.module.init.JumpRules;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.login.LoginParams;
import com.raltelin.qianheshengyun.app.module.order.OrderConfirmActivity;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.product.ProductWebviewLayout;
import com.raltelin.qianheshengyun.app.module.search.SearchActivity;
import com.raltelin.qianheshengyun.app.module.tv.TvLiveController;
import com.raltelin.qianheshengyun.app.module.videorecord.util.Utils;
import com.raltelin.qianheshengyun.app.module.wap.ImagePick;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.WebViewActivity;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPay;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapPayResult;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapWeChatPayment;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.tools.WeChatParamTransUitls;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.share.ShareUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandardAutoPlay;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import io.reactivex.functions.Consumer;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
/**
 * 模板首页
 */
public class GroupAdapterHomeFragment extends LazyLoadFragment  implements View.OnClickListener, WapJSInterface,NormalJSInterface {

    /**
     * Receivers of fragment state codes. callModelMessage hands each registered callback
     * CALLBACK_STATE_ONPAUSE (3) when the fragment turns invisible, and ignores the Object each
     * one returns.
     */
    public interface HomePageFragmentCallBack {
        int CALLBACK_STATE_ONPAUSE = 3;
        int CALLBACK_STATE_ONRESUME = 2;
        int CALLBACK_STATE_REFLUSH = 1;

        Object onMessage(int state);
    }

    private static final String TAG = "GroupAdapterHomeFragment";
    private ImagePick ip;
    private ProgressDialog mProgressDialog;
    private ProgressDialog mDialog;
    private TextView tv_compereSearch; //导航名称
    private TextView tv_dateSearch; //日期
    private LinearLayout ll_compereSearch;
    private LinearLayout ll_dateSearch;
    private View view_compereSearch;
    private View view_dateSearch;
    /**
     * Keeps the server system date parsed by updateIndicator. mCurrentDate is stepped back one day
     * per loop pass there and ends seven days before it.
     */
    private Date originalDate;
    private Date mCurrentDate;
    /**
     * File-chooser callbacks for the web page. handleCallback answers the array form on Lollipop
     * and later and the single-Uri form below that, then clears whichever one it used.
     */
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallbackArray;
    private SmartRefreshLayout buyerShowRefreshLayout;
    private GroupHomeListFragment groupHomeListFragment;
    /**
     * The list that startPlay indexes by adapter position. After a response it is the whole
     * schedule; after a host click it is that host's subset. It must match the adapter currently
     * bound to recyclerView_live_goods.
     */
    private List<TodayProduct> products;
    ListView buyerShowListView;
    protected String toNextFrom = "";
    /**
     * Index of this tab within its parent, reported through setFloatIndex when the template holds
     * a floating column.
     */
    private int mFragmentIndex;
    private List<HomeModelEntity> newColumnList;
    private List<HomePageFragmentCallBack> homePageFragmentCallBacks;

    private boolean isShowCustomPager = false;
    /**
     * Same list instance that RefreshHeaderAdapter receives in onCreate, so responses change it in
     * place with clear, addAll, add and remove. Assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<HomeModelEntity> mColumnList = new ArrayList<>();
    /**
     * ID of the programme-schedule column found by templateTypeJudge. It is sent with every
     * schedule request and with the video intent.
     */
    private String columnID = "";

    private ModelTvBuyNew modelTvBuyNew;
    private ModelMayBeLike modelMayBeLike;


    private HomeCommentExposure homeCommentExposure;
    private BuyerShowExposure buyerShowExposure;//买家秀曝光
    private ProgrammeScheduleLiveGoodsExposure programmeScheduleLiveGoodsExposure;//节目单曝光
    private HomeExposureBuriedPoint homeExposureBuriedPoint; //首页曝光
    private CoordinatorLiveGoodsAdapter coordinatorLiveGoodsAdapter;
    private HostGoodsAdapter hostGoodsAdapter;
    private ProgrammeScheduleLiveGoodsAdapter programmeScheduleLiveGoodsAdapter;
    private RefreshHeaderAdapter adapter;




    /**
     * These three flags make each exposure helper be created only once per fragment. Later
     * template loads only hand the helper new data.
     */
    private boolean isFirstLoadProgrammeExposure = true;//是否是第一次加载电视节目单曝光
    private boolean isFirstLoadBuyerShowExposure = true;//是否是第一次加载原创买家秀曝光
    private boolean isFirstLoadCommentExposure = true;//是否是第一次加载热门种草曝光

    /**
     * Reset to 2, together with mOldPosition, when the back-to-top button is pressed.
     */
    private int mOldScrollTop = 2; //原先滑动的位置记录
    private HomeNavListBeanEntity homeNavListBean;
    private int categoryPosition=0;
    private int currPosition=0;

    /**
     * Raw maybe-love flag from the template response. isShowMayBeLove turns it into a boolean.
     * bindList2Adapte blanks it when a floating column is present, which also stops the scroll
     * listener from paging recommendations.
     */
    private String mayBeLove = "";
    /**
     * Set in onCreate to three window heights. onScrolled shows the back-to-top button once the
     * computed scroll distance passes it.
     */
    private int deviceHeight = 0;

    private boolean isHaveWap = false;  //判断是否显示wap
    private boolean isHaveComment = false; //判断是否显示热评
    private boolean isHaveBuyerShow = false;  //判断是否显示原创买家秀
    private boolean isHaveTVBuy = false;  //判断是否显示电视购
    private boolean isFirstLoad = false; //是否第一次加载
    private float scrollerY = 0; //滑动Y坐标
    private boolean isTop =  true;
    /**
     * Holds 1 while the current or requested URL contains "opentype=1". wapBridgeNative then lets
     * the WebView load ordinary links itself instead of handing them to the web module.
     */
    private int opentype = 0;
    private boolean isLunBo = false;
    private boolean isFirstLoadRecommand = true;//是否是第一次加载精彩推荐
    /**
     * Next recommendation page to request. initData resets it to 1 and recomendListener advances
     * it after each usable response.
     */
    private int currentPage = 1;
    private View mRootView;
    /**
     * Page of the comment grid. Pull refresh resets it to 1 and load-more increments it before
     * requesting.
     */
    private int currentCommentPage = 1;
    private  String navCode;
    LinearLayout ll_comment_prompt;
    private HomeCommentAdapter mHomeCommentAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SmartRefreshLayout smartRefreshProgramme;
    private RecyclerView mRv_comment;
    /**
     * Callback IDs from the page, keyed by the bridge method name that received them. payHandler
     * reads the "jsBridgeNative" entry and message 15 reads "getDataToJs", so each entry must be
     * stored before its reply runs.
     */
    private HashMap<String, WebViewCallBackModel> maps = new HashMap<String, WebViewCallBackModel>();
    ImageView iv_close,iv_goods;
    TextView tv_comment_integer,tv_goto_comment;
    /**
     * 分享
     */
    private String mTitle;
    private String mShareUrlStr;
    private String mShareimgUrl;
    private String mShareTitle;
    private String mShareContentStr;
    private boolean mIsShare;
    private String mUrl;
    /**
     * onPageStarted writes this on the main thread, and JavascriptInterface methods read it on the
     * WebView's own background thread, hence volatile. isSameHost compares it with mUrl before
     * user data is handed to a page.
     */
    private volatile String mPageUrl;
    private String mCouponCode;
    private TextView mTextnoNetWarn;
    private boolean isNeedRefersh = false;
    /**
     * Set when the page reports a not-logged-in popup. The getDataToJs login then carries
     * from=web_sign.
     */
    private boolean isSign = false;

    private PtrClassicFrameLayout mPtrFrame;//下拉刷新控件
    private RelativeLayout noNetLayout;
    /**
     * Total pages from the last recommendation response. The scroll listener stops requesting once
     * currentPage exceeds it.
     */
    private int pagination;
    /**
     * Next buyer-show page. It starts at 2 because bindList2Adapte takes the first page from the
     * template column itself. Pull refresh sets it to 1 and each successful response adds 1.
     */
    private int curPage = 2;//下一页
    /**
     * Shared with BuyerShowAdapter, so it is cleared and refilled in place rather than replaced.
     */
    private List<BuyerShowEntity> mDataList = new ArrayList<BuyerShowEntity>();
    BuyerShowAdapter buyershowAdapter;
    String tagType = "";
    private boolean isBuyerShowFirstLoad = true;


    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;
    private TvLiveListTitleAdapter tvLiveListTitleAdapter;
    /**
     * isPlaying and startTime bracket one play session for the analytics start and end reports
     * sent by the VideoView state listener.
     */
    private boolean isPlaying;
    private long startTime;
    private int todayPosition;
    /**
     * Product whose video is attached to mVideoView. startPlay sets it; the state listener and the
     * full-screen button read it.
     */
    private TodayProduct todayProduct;
    private boolean is_live;
    /**
     * End time of the current TV slot plus two seconds. requestTvProgrammeList asks for the next
     * slot once the server-corrected clock passes it. An empty value disables that check.
     */
    private String endDate;


    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private ImageView mAutoScrollToTopImageView;


    private TvLiveListResponseEntity mResponse;
    private HomePageMaybeLoveResponseEntity mayBeLikeResponse;
    private TvAreaEntityResponse tvAreaEntityResponse;
    private HomeModelEntityResponse response;
    private List<HostProductBean> hostList;
    private SmoothScrollLayoutManager smoothScrollLayoutManager;
    private ReceiveBroadCast receiveBroadCast;
    private RelativeLayout mFloatLayout;
    /**
     * Floating column that templateTypeJudge takes out of mColumnList and bindList2Adapte appends
     * at the end again.
     */
    private HomeModelEntity removeFloatData;
    private List<AdapterGroupModel<HomeModelEntity>> adapterModel;

    /**
     * Layout manager of recyclerViewParent. onScrolled reads the first and last visible positions
     * from it.
     */
    private LinearLayoutManager columnLinearLayoutManager;
    private RecyclerView recyclerView_date;
    private RecyclerView recyclerView_live_goods;
    private RecyclerView recyclerView_live_goods_coordinator;
    private RefreshHeaderRecyclerView recyclerViewParent;
    private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;
    private HomePageWebView webView;
    private boolean childRvLoadingData;

    /**
     * Server clock minus phone clock in milliseconds. It is taken from each template response and
     * added to the phone clock when checking endDate.
     */
    long fixTime; //服务器与手机时间差
    private float startX;
    private float startY;
    private int mOldPosition;
    /**
     * The one long-click layer currently shown, if any.
     */
    private RelativeLayout longClickLayout;



    /**
     * Handles one page of the comment grid. It stops both refresh indicators and hands a non-empty
     * page to the adapter. Once the requested page reaches the server's total it switches
     * load-more to "no more data", so with a total of 3 the third page ends paging.
     */
    RequestListener goodsCommentRequestListener=new RequestListener(){
        @Override
        public void onHttpRequestSuccess(String from, HttpContext httpContext) {
            super.onHttpRequestSuccess(from, httpContext);
            if (!TextUtils.isEmpty(from)) {
                // A response with an empty URL or no parsed object leaves both indicators running.
                if(httpContext!=null && httpContext.getResponseObject()!=null){
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                    GoodsCommentEntityResponse responseObject = (GoodsCommentEntityResponse) httpContext.getResponseObject();
                    // Result code 1 is success; any other code shows the server's message as a
                    // toast.
                    if(responseObject.getResultCode()==1){
                        List<HomeRowContentEntity> list = responseObject.getContentList();
                        if(mHomeCommentAdapter!=null &&list !=null && list.size()>0) {
                            mHomeCommentAdapter.setDatas(list);
                        }
                        if(currentCommentPage >= responseObject.getTotalPage()){
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }else{
                        ToastUtils.showToast(mActivity,responseObject.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String from, HttpContext httpContext) {
            super.onHttpRequestFailed(from, httpContext);
            // Failure only stops the indicators. currentCommentPage keeps the value it was already
            // advanced to.
            ToastUtils.showToast(mActivity,"网络错误");
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
        }
    };


    /**
     * Registered in onCreate for the "action_custom_backhome" action and unregistered in
     * onDestroy.
     */
    public class ReceiveBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String name = context.getClass().getSimpleName();
            // Reloads over the network only for the message "backhomepage", and only when the
            // receiving context's class has the same simple name as HomeActivity.
            if("backhomepage".equals(message) && name.equals(HomeActivity.class.getSimpleName()) ){
                    initData(true);
            }
        }
    }
    private boolean hasProgrammeColumn = false;
    private boolean hasFloat = false;
    private boolean isShowingMaybeLoveTitle;

    /**
     * Message 100 marks the maybe-love title as shown, then tries the guide layer. The guide layer
     * also requires isShowCustomPager.
     */
    private Handler layerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 100:
                    isShowingMaybeLoveTitle = true;
                    showGuideFloatingLayer();
                    break;
            }
        }
    };

    /**
     * Handed to RefreshHeaderAdapter and ModelRecomendTitle, which post these codes. 5 releases
     * players, 3 reloads using the cache, and 4 restarts auto-play after a video ends; 1 and 2 do
     * nothing.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5://释放视频资源
                    releaseAllVideosResource();
                    break;
                case 1:
                case 2:
                    break;
                case 3:
                    initData(false);
                    break;

                case 4: //自动播放完成
                    LogUtils.e("自动播放视频","自动播放完成");
                    if(recyclerViewParent != null){
                        // Passing true lets autoPlayVideo click the start button of a fully
                        // visible player whatever state that player is in.
                        autoPlayVideo(recyclerViewParent,true);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };
    /**
     * startTVTimer creates this when none exists, and it ticks every second. It is cancelled in
     * onDestroy and when a schedule response has no products.
     */
    Timer tvModelTimer;


    /**
     * Limits the home popup ad to popCount showings per period, keeping the count in preferences
     * under adShowCount, firstEndTIme and isInitCount.
     */
    RequestListener adRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String from, HttpContext httpContext) {
            super.onHttpRequestSuccess(from, httpContext);
            if (!TextUtils.isEmpty(from) && httpContext != null
                    && httpContext.getResponseObject() != null) {
                HomeAdResponseEntity responseObject = (HomeAdResponseEntity) httpContext.getResponseObject();
                // Only the home-dialog endpoint is handled, and only when the server's current
                // time lies strictly between startTime and endTime.
                if (from.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew")) {
                    if (responseObject.getResultCode() == 1 &&
                            DateUtil.getTime(responseObject.curentTime) > DateUtil.getTime(responseObject.startTime) &&
                            DateUtil.getTime(responseObject.curentTime) < DateUtil.getTime(responseObject.endTime)) {
                        // The period is identified by the value TimeUtils.getCurEndTimestamp
                        // returns. When it differs from the stored firstEndTIme, isInitCount is
                        // cleared, and the block below zeroes the count and stores the new value.
                        // With nothing stored, the default equals the current value, but
                        // isInitCount also defaults to false, so the first run initialises as
                        // well.
                        long curEndTimestamp = TimeUtils.getCurEndTimestamp();

                        int adShowCount = PrefUtils.getInt(mActivity, "adShowCount", 0);
                        long firstEndTIme = PrefUtils.getLong(mActivity, "firstEndTIme", curEndTimestamp);
                        if (curEndTimestamp != firstEndTIme) {
                            PrefUtils.putBoolean(mActivity, "isInitCount", false);
                        }
                        boolean isInitCount = PrefUtils.getBoolean(mActivity,"isInitCount",false);
                        if(!isInitCount){
                            adShowCount = 0;
                            PrefUtils.putInt(mActivity,"adShowCount",adShowCount);
                            PrefUtils.putBoolean(mActivity,"isInitCount",true);
                            PrefUtils.putLong(mActivity,"firstEndTIme",curEndTimestamp);
                        }

                        // Shows the popup while the stored count is below the server limit, for
                        // example a count of 0 with popCount 1.
                        if (adShowCount < responseObject.popCount) {
                            jumpAndSaveTime(responseObject);
                        }

                    }
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String from, HttpContext httpContext) {
            super.onHttpRequestFailed(from, httpContext);
            if (!TextUtils.isEmpty(from) && httpContext != null
                    && httpContext.getResponseObject() != null) {
                from.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew");
            }
        }

    };


    /**
     * Tag stored in RequestOptions. CATCH_REQUEST makes sendHomeModelRequest read the cache first;
     * the other values go straight to the network.
     */
    public enum HOME_HTTP_TYPE {
        CATCH_REQUEST,   //缓存数据
        PULL_REQUEST,    //下拉刷新
        AUTO_REQUEST,
        NO_NET_CLICK_REQUEST
    }

    /**
     * MODEL_ROW_ID_NOTE holds the column type that bindList2Adapte splits into one row per
     * product. VISIABLE_MAYBELOVE is the only value isShowMayBeLove accepts.
     */
    public static final String MODEL_ROW_ID_CECOMEND_TITLE = "4497471600010033";
    public static final String MODEL_ROW_ID_MORE = "4497471600010032";
    public static final String MODEL_ROW_ID_NOTE = "4497471600010031";
    public static final String VISIABLE_MAYBELOVE = "4497480100020001";

    /**
     * Receives the template for this tab and drives the whole rebuild: store the maybe-love flag,
     * copy the columns, classify them, then bind them.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String from, HttpContext httpContext) {
            super.onHttpRequestSuccess(from, httpContext);
            // Runs before the activity check, so the pull header retracts even when the fragment
            // has lost its activity.
            if(recyclerViewParent!=null){
                recyclerViewParent.refreshComplete();
            }
            if (mActivity == null) {
                return;
            }
            HOME_HTTP_TYPE option_type = HOME_HTTP_TYPE.PULL_REQUEST;
            // Reads back the HOME_HTTP_TYPE tag set in sendHomeModelRequest, defaulting to
            // PULL_REQUEST when there are no options. The value is only logged.
            option_type = httpContext.getOptions() != null ? (HOME_HTTP_TYPE) httpContext.getOptions().getTag() : HOME_HTTP_TYPE.PULL_REQUEST;

            LogUtils.d(TAG, " 请求成功 getOptions = " + option_type);

            response = (HomeModelEntityResponse) httpContext.getResponseObject();
            // For example, a server time of 12:00:05 against a phone time of 12:00:00 gives
            // fixTime 5000. If the two are exactly equal, the previous fixTime is kept.
            long sysTimeMillis = TimeUtils.getStringDateToTime(response.getSysTime(), "yyyy-MM-dd HH:mm:ss");
            long localTimeMls = System.currentTimeMillis();
            if(sysTimeMillis != localTimeMls){
                fixTime = sysTimeMillis - localTimeMls;
            }

            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();

            if (response.getResultCode() == 1) {
                if (response != null) {
                    mayBeLove = response.getMaybeLove();
                    noNetLayout.setVisibility(View.GONE);
                    List<HomeModelEntity> columnList = response.getColumnList();
                    // clear plus addAll keeps the instance the adapter already holds.
                    mColumnList.clear();
                    mColumnList.addAll(columnList);

                    // Classifying also removes floating and placeholder columns from mColumnList,
                    // so it must run before the float flag is passed on and before binding.
                    templateTypeJudge(columnList);

                    if(nestedScrollingParent2Layout!=null){
                        nestedScrollingParent2Layout.setHasFloat(hasFloat);
                    }
                    bindList2Adapte();
                }
            } else {
                // A non-success code closes the dialog and shows the no-network layout with its
                // message; tapping that layout calls initData(false).
                closeLoading();
                noNetLayout.setVisibility(View.VISIBLE);
                mTextnoNetWarn.setText(getString(R.string.no_net));
            }

        }

        @Override
        public void onHttpRequestFailed(String from, HttpContext httpContext) {
            // On failure both pull headers and the dialog are closed, but the no-network layout is
            // not shown.
            if(recyclerViewParent!=null){
                recyclerViewParent.refreshComplete();
            }
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
            closeLoading();
        }

        @Override
        public void onHttpRequestComplete(String from, HttpContext httpContext) {
            super.onHttpRequestComplete(from, httpContext);
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }
    };


    /**
     * 猜你喜欢推荐请求的回调
     */
    private RequestListener recomendListener = new RequestListener() {


        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {

            // Clears loadingData before any other check, so the scroll listener may request again
            // even if the fragment is gone. Recommendations from both endpoints end up in this
            // listener.
            loadingData = false;
            if (null == mActivity || isRemoving()) {
                return;
            }
            if ((ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo")
                    .equals(url)

                    || (ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend")
                    .equals(url)) {

                mayBeLikeResponse = (HomePageMaybeLoveResponseEntity) context
                        .getResponseObject();

                // A missing or failed response shows a service error and marks loading complete,
                // leaving currentPage unchanged.
                if (mayBeLikeResponse == null
                        || mayBeLikeResponse.getResultCode() != 1) {
                    if (mActivity != null) {
                        ToastUtils.showToast(mActivity,
                                getString(R.string.service_exception));
                    }

                    if (adapter != null) {
                        adapter.setLoadMaybeLikeComplete();
                    }

                    return;
                }

                // A null product list is treated as empty.
                final List tempbody = mayBeLikeResponse.getProductMaybeLove() != null
                        ? mayBeLikeResponse.getProductMaybeLove() : new ArrayList();

                if (null != adapter) {
                    // An empty first page removes the maybe-love and live-schedule placeholder
                    // columns that bindList2Adapte appended. It then refreshes the list and
                    // returns before currentPage advances.
                    if (currentPage == 1
                            && tempbody.size() == 0) {


                        for (int i = 0; i < mColumnList.size(); i++) {
                            if ("4497471600010098".equals(mColumnList.get(i).getColumnType())) {
                                mColumnList.remove(i);
                            }
                        }


                        for (int j = 0; j < mColumnList.size(); j++) {
                            if ("4497471600010099".equals(mColumnList.get(j).getColumnType())) {
                                mColumnList.remove(j);
                            }
                        }

                        adapter.notifyDataSetChanged();
                        return;

                    } else {
                        // 列表添加数据
                        recyclerViewParent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Appends the page from a Runnable posted on the list 500 ms after
                                // the response arrives.
                                adapter.setLoadMore(tempbody, currentPage);
                            }
                        }, 500);


                        // Marks loading complete on the last page, for example currentPage 3 with
                        // pagination 3.
                        pagination = mayBeLikeResponse.getPagination();
                        if (currentPage >= pagination) { // 最后一页
                            adapter.setLoadMaybeLikeComplete();
                        }
                    }
                }

                // Advances the page for every usable response that did not take the
                // empty-first-page return, even when the adapter is null.
                currentPage = currentPage + 1;


                // Reports the first recommendation result only once per fragment instance.
                if (isFirstLoadRecommand && mayBeLikeResponse != null) {
                    DgUtils.browseRecResult(mayBeLikeResponse.getProductMaybeLove());
                    isFirstLoadRecommand = false;

                }

            }

        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
            loadingData = false;
        }

    };

    //滚动事件
    public boolean loadingData = false;
    /**
     * Scroll listener of the main list. It plays videos when scrolling stops. Without a floating
     * column it also tracks scroll distance for the back-to-top button and pages recommendations
     * when the last row is reached.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        /**
         * 滚动Y距离
         */
        private int scrollY;
        /**
         * 用于临时记录需要获取高度的子Item
         */
        private SparseArray<ItemRecod> recordSp = new SparseArray<>(0);
        /**
         * 当前可见顶部第一个子Item位置
         */
        private int mCurrentfirstVisibleItem = 0;

        /**
         * 用于计算滚动距离的方法
         *
         * @return 滚动距离
         */
        private int getScrollY() {
            // Estimates scroll distance from recorded item heights: the sum of heights of all
            // items above the first visible one, minus that item's top. With items 0 and 1
            // recorded at 300 and 200 and item 2 first visible at top -50, it returns 500 + 50 =
            // 550. Items never recorded add nothing.
            int height = 0;
            for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
                ItemRecod itemRecod = recordSp.get(i);
                if (null != itemRecod) {
                    height += itemRecod.height;
                }
            }
            ItemRecod itemRecod = recordSp.get(mCurrentfirstVisibleItem);
            if (null == itemRecod) {
                itemRecod = new ItemRecod();
            }
            return height - itemRecod.top;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Auto-play runs only once scrolling is idle, with isRefresh false.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlayVideo(recyclerViewParent, false);
            }
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // visibleCount is last minus first, one less than the number of visible rows;
            // positions 3 to 6 give 3. Both autoPlayVideo overloads read this value.
            int firstVisiblePosition = columnLinearLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = columnLinearLayoutManager.findLastVisibleItemPosition();
            visibleCount = lastVisible - firstVisiblePosition;

            // The last attached child is used to test whether the bottom of the list has been
            // reached.
            View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            int lastChildBottom = lastChildView.getBottom();
            int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
            int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);


            // 判断滚动到底部
            if (!hasFloat) {
                // None of the tracking below runs with a floating column. The first visible item's
                // height and top are recorded so getScrollY can sum them later.
                mCurrentfirstVisibleItem = firstVisiblePosition;

                View curFirstView = recyclerView.getChildAt(0);

                if (null != curFirstView) {
                    ItemRecod itemRecod = recordSp.get(firstVisiblePosition);
                    if (null == itemRecod) {
                        itemRecod = new ItemRecod();
                    }
                    itemRecod.height = curFirstView.getHeight();
                    itemRecod.top = curFirstView.getTop();
                    recordSp.append(firstVisiblePosition, itemRecod);
                }

                scrollY = getScrollY();


                // The button hides below deviceHeight and shows above it. A distance of exactly 0,
                // or exactly deviceHeight, leaves it as it was.
                if (getScrollY() < deviceHeight && getScrollY() != 0) {
                    mAutoScrollToTopImageView.setVisibility(View.GONE);
                } else if (getScrollY() > deviceHeight && getScrollY() != 0) {
                    mAutoScrollToTopImageView.setVisibility(View.VISIBLE);
                }

                // Loads more only when recommendations are enabled, no request is in flight, the
                // last child's bottom sits exactly at the padded bottom edge, and that child is
                // the adapter's last item.
                if (isShowMayBeLove() && !loadingData && lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1
                        && adapter != null) {

                    // Page 1 always requests. Later pages request while currentPage does not
                    // exceed pagination, so with pagination 4, page 5 just marks loading complete.
                    if (currentPage == 1 || currentPage <= pagination) {
                        if (null != adapter) {
                            adapter.setMayBeLikeLoading();
                        }
                        // Set before the request, so repeated onScrolled calls at the bottom send
                        // no duplicates; recomendListener clears it.
                        loadingData = true;
                        doRecomendPost(currentPage, HOME_HTTP_TYPE.PULL_REQUEST);
                    } else {
                        adapter.setLoadMaybeLikeComplete();
                    }

                }
            }
        }
    };


    /**
     * visibleCount is shared. The main list's onScrolled and the buyer-show list's onScroll both
     * write it, and both autoPlayVideo overloads bound their search with it.
     */
    public int firstVisible = 0;
    public int visibleCount = 0;
    public int totalCount = 0;

    /**
     * 红包请求
     */
    private RequestListener couponRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            // Result of a coupon-code exchange started by sendRequest. A success with coupons
            // shows the coupon popup and any other result closes the dialog; the complete callback
            // then passes the response to showHint.
            CouponEntity entity = (CouponEntity) context.getResponseObject();
            if (entity != null && entity.getResultCode() == 1) {

                // The popup needs an attached fragment and at least one coupon.
                if (null != getActivity() && isAdded() && entity.getCouponInfoList().size() > 0) {
                    CouponsReleaseReminderPopView couponsReleaseReminderPopView = new CouponsReleaseReminderPopView(getActivity(), entity.getCouponInfoList(), new CouponsReleaseReminderPopView.Callback() {
                        @Override
                        public void gotoClick() {
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券立即使用_点击")
                                    .buildMap());
                        }

                        @Override
                        public void open() {
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券弹框_点击查看")
                                    .buildMap());
                        }

                        @Override
                        public void close(boolean isForceOpenVip) {
                            RecordAgent2FZ.getInstance().btnClick(mActivity, new BtnClick.Builder()
                                    .page_name("首页")
                                    .btn_name("优惠券弹框_关闭")
                                    .buildMap());

                        }
                    });
                    couponsReleaseReminderPopView.show(mRootView);
                }

            } else {
                closeLoading();
            }
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
            // A missing object, or one that is not a BaseResponse, becomes null, which showHint
            // reports as a network error.
            Object responseObject = context != null ? context.getResponseObject() : null;
            showHint(responseObject instanceof BaseResponse ? (BaseResponse) responseObject : null);
        }
    };

    /**
     * Set as the pay handler, so it receives the payment module's result codes and reports them to
     * the page. It expects maps to hold a "jsBridgeNative" entry, which the postMessage bridge
     * stores before its payment path starts.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.e("GroupAdapterHomeFragment", "payHandler msg.what=" + msg.what);
            WapPayResult result = new WapPayResult();
            WebViewCallBackModel model = maps.get("jsBridgeNative");
            // The failure ID is the default. Only code 1 switches to the success ID; code 3 keeps
            // the default without setting it again.
            String callbackID = model.getFailureCallBackID();
            switch (msg.what) {
                case 1:
                    result.setPayresult("true");
                    callbackID = model.getSuccessCallBackID();
                    break;
                case 2:
                    result.setPayresult("false");
                    result.setReason("支付取消");
                    callbackID = model.getFailureCallBackID();
                    break;
                case 3:
                    result.setPayresult("false");
                    result.setReason("未知错误！");
                    break;
                case 4:
                    result.setPayresult("false");
                    result.setReason("网络错误！");
                    callbackID = model.getFailureCallBackID();
                    break;
                case 5:
                    result.setPaygate("663");
                    result.setPayresult("false");
                    result.setReason("支付宝未调起！");
                    callbackID = model.getFailureCallBackID();
                    break;
                case 6:
                    result.setPaygate("763");
                    result.setPayresult("false");
                    result.setReason("微信未调起！");
                    callbackID = model.getFailureCallBackID();
                    break;
                case 7:
                    result.setPaygate("763");
                    result.setPayresult("false");
                    result.setReason("未知错误！");
                    callbackID = model.getFailureCallBackID();
                    break;
                default:
                    break;
            }
            // The same result is sent twice: to nativeBridgeJs under the name "pay", and to
            // appClient.publicCallback with the chosen callback ID.
            webView.loadUrl("javascript:nativeBridgeJs('pay','" + JsonParseUtils.obj2Json(result) + "')");
            webView.loadUrl("javascript:appClient.publicCallback('" + callbackID + "'," + JsonParseUtils.obj2Json(result) + ")");
        }
    };

    /**
     * Height and top of a list item the last time it was the first visible one; both are zero
     * until recorded.
     */
    class ItemRecod {
        /**
         * 滑动距离及高度
         */
        int height = 0;
        int top = 0;
    }

    /**
     * Dispatches web-bridge requests on the main thread. The Bundle carries new_url (the text
     * before a marker), parameter (the text after it), and picUrl for image saving.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bunde = msg.getData();
            String new_url = null;
            String parameter = null;
            String picUrl = null;
            if (bunde != null) {
                new_url = bunde.getString("new_url");
                parameter = bunde.getString("parameter");
                picUrl = bunde.getString("picUrl");
            }
            switch (msg.what) {
                case 1:
                    // Code 1 opens goods detail for the parameter.
                    jumpGoodsDetail(parameter);
                    break;

                case 2:
                    // Code 2 searches by keyword and records the route "searchkey/" plus the
                    // keyword.
                    Intent search_intent = new Intent(mActivity,
                            SearchActivity.class);
                    search_intent.putExtra("searchkey", parameter);
                    DalsazaIntent dalsaza_search_intent = new DalsazaIntent(toNextFrom,
                            search_intent, "searchkey/" + parameter);
                    IntentBus.getInstance().startActivity(mActivity,
                            dalsaza_search_intent);

                    break;

                case 5:
                    // Code 5 starts an intent whose action is the text before the marker and whose
                    // "intent_bus:" extra is the text after it. Any exception is only printed.
                    try {
                        Intent intent2 = new Intent();
                        intent2.setAction(new_url);
                        intent2.putExtra("intent_bus:", parameter);

                        DalsazaIntent mIntent2 = new DalsazaIntent(toNextFrom, intent2, null);

                        IntentBus.getInstance().startActivityIntentBus(mActivity, mIntent2);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 3:
                    // Code 3 is a category search with categoryOrBrand set to "category".
                    Intent s_intent = new Intent(mActivity,
                            SearchActivity.class);
                    s_intent.putExtra("searchkey", parameter);
                    s_intent.putExtra("categoryOrBrand", "category");
                    DalsazaIntent dalsaza_intent = new DalsazaIntent(toNextFrom,
                            s_intent, "category/" + parameter);
                    IntentBus.getInstance().startActivity(mActivity, dalsaza_intent);
                    break;

                case 4:
                    // Code 4 hands the whole URL to the web module through the event bus, so the
                    // link opens outside this WebView.
                    Intent others_Intent = new Intent();
                    others_Intent.putExtra("url", new_url);
                    DalsazaIntent dalsaza_others_intent = new DalsazaIntent(toNextFrom,
                            others_Intent, new_url);

                    WapParams params = new WapParams("WAP_MANAGER", "openWap", mActivity, null);
                    params.setDalsazaIntent(dalsaza_others_intent);
                    EventSubBus.getInstance().postTask("WAP_MANAGER", params);

                    break;
                case 12:
                    // Code 12 shares using the four jsShare keys of the Bundle.
                    if (null != bunde) {
                        openWebViewShare(bunde);
                    } else {
                        LogWatcher
                                .getInstance()
                                .putMessage(
                                        "分享对象是空的，无法分享");
                        Log.e("data===", "分享对象是空的，无法分享");
                        ToastUtils.showToast(mActivity, mActivity
                                .getString(R.string.share_not_support));
                    }
                    break;
                case 13: {
                    // Code 13 asks for confirmation before downloading the picture. This local
                    // dialog shadows the mDialog field.
                    final JYDialog mDialog = new JYDialog(mActivity, null, true);
                    mDialog.setContent("保存图片到相册？");
                    final String finalPicUrl = picUrl;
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

                }
                break;
                case 14: {
                    // Code 14 is the TV timer tick.
                    requestTvProgrammeList();
                }
                break;
                case 15:
                    // Code 15 answers getDataToJs with phone and token, but only when the loaded
                    // page shares mUrl's host; otherwise an empty Login supplies the values. It
                    // reads the "getDataToJs" callback ID stored by postMessage.
                    Login login = ProductWebviewLayout.isSameHost(mPageUrl, mUrl) ? MyPreferences.getLoginMsg(getActivity()) : new Login();
                    String mobilephone = login.getUser_phone();
                    JSONObject js = new JSONObject();
                    try {
                        js.put("resultCode", 1);
                        js.put("resultMessage", "成功");
                        js.put("mobilephone", mobilephone);
                        js.put("token", login.getUser_token());
                        WebViewCallBackModel model = maps.get("getDataToJs");
                        webView.loadUrl("javascript:appClient.publicCallback('" + model.getSuccessCallBackID() + "'," + js.toString() + ")");
                    } catch (JSONException e) {
                        // JSON errors are rethrown unchecked.
                        throw new RuntimeException(e);
                    }
                    break;


                default:
                    break;
            }
        }

    };


	public void setIndex(int mIndex) {
		mFragmentIndex = mIndex;
	}
	/**
	 * 设置联动布局
	 *
	 * @param nestedLayout
	 */
	public void setNestScrollLayout(NestedScrollingParent2LayoutImpl3 nestedLayout) {
		// Must be called before onCreate for the adapter constructor to receive the layout.
		// bindList2Adapte passes it again when a floating column exists.
		LogUtils.e("设置联动布局","nestedLayout =="+nestedLayout);
		nestedScrollingParent2Layout = nestedLayout;
	}

	/***
	 * 引导浮层显示
	 */
	private void showGuideFloatingLayer() {
		// Shows the maybe-love guide only when both flags are set and the preference under
		// "MaybeLove_floatingLayer10" is not 1. GuideUtils receives that same key.
		if (isShowCustomPager && isShowingMaybeLoveTitle) {
			if (MyPreferences.getFloatingLayerFlag(mActivity, "MaybeLove_floatingLayer" + 10) != 1) {
				GuideUtils mGuideUtils = new GuideUtils();
				mGuideUtils.showFloatingLayer(mActivity, mFloatLayout,
																 R.layout.floating_layer_home_maybe_love,
																 R.drawable.img_lovely, "MaybeLove_floatingLayer" + 10);
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// onCreate has already inflated mRootView, so this returns it. It first detaches the view
		// from any previous parent, because a view can belong to only one parent when the fragment
		// view is created again.
		if (mRootView != null) {
			ViewGroup parent = (ViewGroup) mRootView.getParent();
			if (parent != null){
				parent.removeView(mRootView);
			}
			return mRootView;
		}

		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.activity_main, container, false);
		}
		return mRootView;
	}

	/**
	 * Refreshes the TV-shopping columns from the current slot. The first slot's products become
	 * the rows of every TV column and endDate moves to that slot's end. An empty slot clears those
	 * columns and stops the timer.
	 */
	RequestListener tvProgrammeListListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String result, HttpContext httpContext)
		{
			super.onHttpRequestSuccess(result, httpContext);
			if (!TextUtils.isEmpty(result) && httpContext != null && httpContext.getResponseObject() != null) {
					TVProgrammeListEntityResponse response = (TVProgrammeListEntityResponse) httpContext.getResponseObject();
					if (response.getResultCode() == 1) {// 成功
						List<TVProgrammeListEntityResponse.TvProductInfo> tvProductInfo = response.list;
						if (tvProductInfo != null && tvProductInfo.size() > 0) {
							TVProgrammeListEntityResponse.TvProductInfo setInfo = tvProductInfo.get(0);
							List<TVProgrammeListEntityResponse.ProductInfo> productList = setInfo.productList;
							if (productList != null && productList.size() > 0) {
								// Adds two seconds to the slot end. If that yields an empty
								// string, nothing is updated.
								endDate = setInfo.endDate;
								endDate = TimeUtils.addSecond(endDate, 2);
								if (TextUtils.isEmpty(endDate)) {
									return;
								}

								if (isHaveTVBuy) {
									for (int i = 0; i < mColumnList.size(); i++) {
										// Rows for column type "4497471600010010" get the full
										// product fields, including event type, discount and
										// saving.
										if ("4497471600010010".equals(mColumnList.get(i).getColumnType())) {
											HomeModelEntity model = mColumnList.get(i);
											List<HomeRowContentEntity> rowEntityList = new ArrayList<>();
											for (int j = 0; j < productList.size(); j++) {
												HomeRowContentEntity rowContentEntity = new HomeRowContentEntity();
												TVProgrammeListEntityResponse.ProductInfo productInfo = productList.get(j);
												if (productInfo != null) {
													rowContentEntity.setPicUrl(productInfo.adPic);
													if (response != null) {
														rowContentEntity.setVideoUrlTV(productInfo.videoUrlTV);
													}
													rowContentEntity.setStartTime(setInfo.startDate);
													rowContentEntity.setEndTime(setInfo.endDate);

													HomeGoodsEntity entity = new HomeGoodsEntity();
													entity.setSellPrice(productInfo.salePrice);
													entity.setProClassifyTag(productInfo.proClassifyTag);
													entity.setProductName(productInfo.name);
													entity.setProductCode(productInfo.id);
													entity.setMarkPrice(productInfo.markPrice);
													entity.setLabelsInfo(productInfo.labelsInfo);
													entity.setEventType(productInfo.eventType);
													entity.setDiscount(productInfo.discount);
													entity.setSaveValue(productInfo.saveValue);
													rowContentEntity.setProductInfo(entity);
													rowEntityList.add(rowContentEntity);
												}
											}
											model.setContentList(rowEntityList);

										}
									}
								}

								if (isHaveTVBuy) {
									for (int i = 0; i < mColumnList.size(); i++) {
										// Type "4497471600010036" gets the same rows without event
										// type, discount and saving.
										if ("4497471600010036".equals(mColumnList.get(i).getColumnType())) {
											HomeModelEntity model = mColumnList.get(i);
											List<HomeRowContentEntity> rowEntityList = new ArrayList<>();
											for (int j = 0; j < productList.size(); j++) {
												HomeRowContentEntity rowContentEntity = new HomeRowContentEntity();
												TVProgrammeListEntityResponse.ProductInfo productInfo = productList.get(j);
												if (productInfo != null) {
													rowContentEntity.setPicUrl(productInfo.adPic);
													if (response != null) {
														rowContentEntity.setVideoUrlTV(productInfo.videoUrlTV);
													}
													rowContentEntity.setStartTime(setInfo.startDate);
													rowContentEntity.setEndTime(setInfo.endDate);

													HomeGoodsEntity entity = new HomeGoodsEntity();
													entity.setSellPrice(productInfo.salePrice);
													entity.setProClassifyTag(productInfo.proClassifyTag);
													entity.setProductName(productInfo.name);
													entity.setProductCode(productInfo.id);
													entity.setMarkPrice(productInfo.markPrice);
													entity.setLabelsInfo(productInfo.labelsInfo);

													rowContentEntity.setProductInfo(entity);
													rowEntityList.add(rowContentEntity);
												}
											}
											model.setContentList(rowEntityList);

										}
									}
								}
								if (isHaveTVBuy) {
									for (int i = 0; i < mColumnList.size(); i++) {
										// Type "4497471600010040" gets the same reduced rows plus
										// the response's beforeTowProduct.
										if ("4497471600010040".equals(mColumnList.get(i).getColumnType())) {
											HomeModelEntity model = mColumnList.get(i);
											List<HomeRowContentEntity> rowEntityList = new ArrayList<>();
											for (int j = 0; j < productList.size(); j++) {
												HomeRowContentEntity rowContentEntity = new HomeRowContentEntity();
												TVProgrammeListEntityResponse.ProductInfo bean = productList.get(j);
												if (bean != null) {
													rowContentEntity.setPicUrl(bean.adPic);
													if (response != null) {
														rowContentEntity.setVideoUrlTV(bean.videoUrlTV);
													}
													rowContentEntity.setStartTime(setInfo.startDate);
													rowContentEntity.setEndTime(setInfo.endDate);

													HomeGoodsEntity entity = new HomeGoodsEntity();
													entity.setSellPrice(bean.salePrice);
													entity.setProClassifyTag(bean.proClassifyTag);
													entity.setProductName(bean.name);
													entity.setProductCode(bean.id);
													entity.setMarkPrice(bean.markPrice);
													entity.setLabelsInfo(bean.labelsInfo);

													rowContentEntity.setProductInfo(entity);
													rowEntityList.add(rowContentEntity);
												}
											}
											model.setContentList(rowEntityList);
											model.setBeforeTowProduct(response.beforeTowProduct);

										}
									}
								}

								//通知界面更新
								releaseVideoResource();
								adapter.notifyDataSetChanged();

							} else {
								// A slot with no products clears endDate, which stops further
								// ticks from requesting, and cancels the timer.
								endDate = "";
								if(tvModelTimer != null){
									tvModelTimer.cancel();
									tvModelTimer = null;
								}
								if (mColumnList != null) {
									for (int i = 0; i < mColumnList.size(); i++) {
										if ("4497471600010010".equals(mColumnList.get(i).getColumnType())) {
											mColumnList.get(i).setContentList(null);
											int visibleIndex = i;
											// The adapter position is taken as the column index
											// plus one.
											adapter.notifyItemChanged(visibleIndex+1);
										}
										if ("4497471600010036".equals(mColumnList.get(i).getColumnType())) {
											mColumnList.get(i).setContentList(null);
											int visibleIndex = i;
											adapter.notifyItemChanged(visibleIndex+1);
										}
										if ("4497471600010040".equals(mColumnList.get(i).getColumnType())) {
											mColumnList.get(i).setContentList(null);
											int visibleIndex = i;
											adapter.notifyItemChanged(visibleIndex+1);
										}

									}

								}
								releaseVideoResource();
							}


						} else {
							// A response with no slot at all is handled like an empty slot.
							endDate = "";
							if(tvModelTimer != null){
								tvModelTimer.cancel();
								tvModelTimer = null;
							}
							if (mColumnList != null) {
								for (int i = 0; i < mColumnList.size(); i++) {
									if ("4497471600010010".equals(mColumnList.get(i).getColumnType())) {
										mColumnList.get(i).setContentList(null);
										int visibleIndex = i;
										adapter.notifyItemChanged(visibleIndex+1);
									}
									if ("4497471600010036".equals(mColumnList.get(i).getColumnType())) {
										mColumnList.get(i).setContentList(null);
										int visibleIndex = i;
										adapter.notifyItemChanged(visibleIndex+1);
									}
									if ("4497471600010040".equals(mColumnList.get(i).getColumnType())) {
										mColumnList.get(i).setContentList(null);
										int visibleIndex = i;
										adapter.notifyItemChanged(visibleIndex+1);
									}
								}

							}
							releaseVideoResource();
						}
					}
				}
		}

		@Override
		public void onHttpRequestFailed(String result, HttpContext httpContext) {
			super.onHttpRequestFailed(result, httpContext);
		}
	};

	/**
	 * Seven date tabs, oldest first, built by updateIndicator.
	 */
	private List<TvListDateBean> dateList = new ArrayList<TvListDateBean>();
	private final int intervalDays = 7;
	/**
	 * Selected date as yyyy-MM-dd, sent with schedule requests.
	 */
	private String currentDate = "";
	/**
	 * Full schedule for the selected date. products may narrow to one host's subset, but this list
	 * keeps everything, and exposure reads from it.
	 */
	private List<TodayProduct> allProducts = new ArrayList<TodayProduct>();
	/**
	 * True while the left list scrolls because of a right-list tap, so that scroll does not drive
	 * the right list back. Reaching idle clears it.
	 */
	private boolean clickRightItem = false;
	private boolean isHostList = true;
	/**
	 * Position of the row holding mVideoView, or -1 when none. mLastPos keeps the previous value
	 * when playback stops.
	 */
	protected int mCurPos = -1;
	protected int mLastPos = mCurPos;

	/**
	 * 	app根据当前时间请求每天直播列表的date
	 */
	RequestListener dateRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String result, HttpContext httpContext)
		{
			super.onHttpRequestSuccess(result, httpContext);
			closeLoading();
			if (!TextUtils.isEmpty(result) && httpContext != null && httpContext.getResponseObject() != null) {
				// First schedule load. It builds the seven date tabs from the server date, copies
				// products into allProducts, keeps the host list and rebuilds both lists.
				mResponse = (TvLiveListResponseEntity) httpContext.getResponseObject();
				if (mResponse != null) {
					if (mResponse.getResultCode() == 1) {// 成功
						updateIndicator();

						// products takes the response's list itself, while allProducts is refilled
						// as a separate copy.
						products = mResponse.getProducts();
						allProducts.clear();
						allProducts.addAll(products);
						hostList = mResponse.getHostList();

						updateListData();
					} else {
						ToastUtils.showToast(mActivity, "网络错误,请重试");
					}

				}
			}

		}

		@Override
		public void onHttpRequestFailed(String result, HttpContext httpContext) {
			super.onHttpRequestFailed(result, httpContext);
			closeLoading();
			ToastUtils.showToast(mActivity, "网络错误,请重试");
		}

		@Override
		public void onHttpRequestComplete(String result, HttpContext httpContext) {
			super.onHttpRequestComplete(result, httpContext);
		}
	};

	  /**
		* 商品信息请求
    */
	RequestListener goodsRequestListener = new RequestListener() {
		@Override
		public void onHttpRequestSuccess(String result, HttpContext httpContext)
		{
			super.onHttpRequestSuccess(result, httpContext);
			closeLoading();
			if (!TextUtils.isEmpty(result) && httpContext != null && httpContext.getResponseObject() != null) {
				// Schedule for a tapped date. It does the same as the first load without
				// rebuilding the tabs, then refreshes exposure. programmeScheduleLiveGoodsExposure
				// must exist here, which initProgrammeExposure ensures.
				mResponse = (TvLiveListResponseEntity) httpContext.getResponseObject();
				if (mResponse != null) {
					if (mResponse.getResultCode() == 1) {// 成功
						products = mResponse.getProducts();
						allProducts.clear();
						allProducts.addAll(products);
						hostList = mResponse.getHostList();

						updateListData();
						programmeScheduleLiveGoodsExposure.onTouchExposure();
					} else {
						ToastUtils.showToast(mActivity, "网络错误,请重试");
					}

				}
			}

		}

		@Override
		public void onHttpRequestFailed(String result, HttpContext httpContext) {
			super.onHttpRequestFailed(result, httpContext);
			closeLoading();
			ToastUtils.showToast(mActivity, "网络错误,请重试");
		}

		@Override
		public void onHttpRequestComplete(String result, HttpContext httpContext) {
			super.onHttpRequestComplete(result, httpContext);
		}
	};

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first visible time loads through the cache path.
        initData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Errors while creating the dialog or registering the receiver are swallowed.
        try {
            mProgressDialog = ProgressDialogUtils.getProgressDialogs(mActivity, true, 0);
            //接收返回首页的广播
            IntentFilter intentFilter = new IntentFilter("action_custom_backhome");
            receiveBroadCast = new ReceiveBroadCast();
            getActivity().registerReceiver(receiveBroadCast, intentFilter);

        } catch (Exception e) {

        }
        // Requires a GroupHomeListFragment parent, plus arguments holding the nav bean under
        // "date" and an int "currPosition". The bean is used right away to build the adapter.
        groupHomeListFragment = (GroupHomeListFragment) getParentFragment();
        homeNavListBean = (HomeNavListBeanEntity) getArguments().getSerializable("date");
        currPosition = getArguments().getInt("currPosition");
        deviceHeight = DeviceUtil.getWindowHeight(mActivity) * 3;
        // The whole tree is inflated here rather than in onCreateView, which only returns it.
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_main, null);
        recyclerViewParent = (RefreshHeaderRecyclerView) mRootView.findViewById(R.id.homeParentRecyclerView);
        recyclerViewParent.addOnScrollListener(onScrollListener);
        columnLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewParent.setLayoutManager(columnLinearLayoutManager);
        // The adapter gets mColumnList by reference, along with whatever nested layout
        // setNestScrollLayout stored beforehand.
        adapter = new RefreshHeaderAdapter(mColumnList, getActivity(),
                GroupAdapterHomeFragment.this, homeNavListBean.getNavName(),
                homeNavListBean, myHandler, groupHomeListFragment,
                nestedScrollingParent2Layout);

        recyclerViewParent.setAdapter(adapter);
        webView = (HomePageWebView) mRootView.findViewById(R.id.webView);
        mSmartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setRefreshHeader(new CustomRefreshHeader(mActivity));
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mRv_comment = mRootView.findViewById(R.id.rv_comment);
        mFloatLayout = mRootView.findViewById(R.id.home_float_layout);
        mAutoScrollToTopImageView = mRootView.findViewById(R.id.iv_auto_scroll_to_top);
        noNetLayout = mRootView.findViewById(R.id.rl_home_nonte);
        mTextnoNetWarn = noNetLayout.findViewById(R.id.tv_nonet_text);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.activity_main_pull_layout);
        // Pulling stays off during setup and is switched on further down.
        mPtrFrame.setEnabled(false);
        // header
        final HomePullHeadView header = new HomePullHeadView(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        /** 首页的曝光埋点 */
        homeExposureBuriedPoint = new HomeExposureBuriedPoint(getActivity(), recyclerViewParent, homeNavListBean);

        // Pulling this header reloads from the network. It is allowed only when the content cannot
        // scroll further up.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull refresh resets the comment page and reloads the whole template from the
                // network.
                currentCommentPage = 1;
                initData(true);  //重新加载所有数据
            }
        });
        //上拉加载评价商品
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and is not rolled back on failure.
                currentCommentPage++;
                requestCommentGoods();
            }
        });


        buyerShowListView = mRootView.findViewById(R.id.listView);
        buyerShowRefreshLayout = mRootView.findViewById(R.id.refreshLayout);
        buyerShowRefreshLayout.setRefreshHeader(new CustomRefreshHeader(mActivity));

        ll_comment_prompt = mRootView.findViewById(R.id.ll_comment_prompt);
        tv_comment_integer = mRootView.findViewById(R.id.tv_comment_integer);
        tv_goto_comment = mRootView.findViewById(R.id.tv_goto_comment);
        iv_goods = mRootView.findViewById(R.id.iv_goods);
        iv_close = mRootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_comment_prompt.setVisibility(View.GONE);
            }
        });

        tv_goto_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginUtils.isLoginIn(mActivity)) {
                    startActivity(new Intent(mActivity, LoginNativeActivity.class));
                } else {
                    Intent intent = new Intent(mActivity, CompleteCenterListActivity.class);
                    // tagType comes from controlBuyerShowPrompt and must be numeric here. The
                    // screen receives one less, so "2" opens tab 1.
                    int type = Integer.parseInt(tagType);
                    intent.putExtra("tagType", type - 1);
                    startActivity(intent);

                    RecordAgent.onEvent(mActivity, "2117");
                }
            }
        });

        // 停止滑动时自动播放视频
        buyerShowListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // When the buyer-show list stops scrolling, its video search starts at child
                    // 0.
                    autoPlayVideo(buyerShowListView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                visibleCount = visibleItemCount;
            }
        });

        buyerShowRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Buyer-show refresh restarts at page 1, which replaces the list only if that page
                // is non-empty.
                curPage = 1;
                httpBuyerShowListPost();

            }
        });
        //上拉加载更多数据
        buyerShowRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                httpBuyerShowListPost();
            }
        });


        noNetLayout.setOnClickListener(this);
        mAutoScrollToTopImageView.setOnClickListener(this);
        mPtrFrame.setEnabled(true);
        webView.setOnScrollListener(new HomePageWebView.IScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                // Pull-to-refresh is allowed only while the web page is scrolled to its top.
                if (scrollY == 0) {
                    mPtrFrame.setEnabled(true);
                } else {
                    mPtrFrame.setEnabled(false);
                }
            }
        });
        // Offers the font-size choice once; the activity flag and the "isfontscaled_homefragment"
        // preference must both allow it. The choice stores scale "1.15" or "1", sets the
        // isfontscaled and isfontscaled_shoptrolley preferences, applies the scale, refreshes, and
        // queries coupons. Clearing isQueryCouponsOnce below keeps the next block from querying a
        // second time.
        if (((HomeActivity) getActivity()).isFirstLoadFontScale && !SPUtil.getBoolean("HJY_FONTSCALE", "isfontscaled_homefragment", false)) {
            new FontScalePopView(getActivity(), new FontScalePopView.Callback() {
                @Override
                public void success(boolean isLarge) {
                    if (isLarge) {
                        SPUtilCore.putString(getActivity(), "HJY_FONTSCALE", "fontscale", "1.15");

                    } else {
                        SPUtilCore.putString(getActivity(), "HJY_FONTSCALE", "fontscale", "1");
                    }
                    SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled", true);
                    SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled_shoptrolley", true);
                    initFontScale();
                    mSmartRefreshLayout.autoRefresh(100);
                    queryEnableCoupons();
                }
            }).show(mRootView);
            ((HomeActivity) getActivity()).isFirstLoadFontScale = false;
            SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled_homefragment", true);
            ((HomeActivity) getActivity()).isQueryCouponsOnce = false;
        }
        // Otherwise coupons are queried once per activity.
        if (((HomeActivity) getActivity()).isQueryCouponsOnce) {
            queryEnableCoupons();
            ((HomeActivity) getActivity()).isQueryCouponsOnce = false;
        }

        // RxBus code 222 carrying 818, and code 20127 carrying 103, reload the template through
        // the cache. onDestroy unregisters all subscriptions.
        RxBus.getInstance().tObservable(222, RxLoadingMessage.class).subscribe(new Consumer<RxLoadingMessage>() {
            @Override
            public void accept(RxLoadingMessage message) throws Exception {
                if (message.getCode() == 818) {
                    initData(false);
                }
            }
        });

        RxBus.getInstance().tObservable(20127, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                if (rxBusBaseMessage.getCode() == 103) {
                    initData(false);
                }
            }
        });

        /** 上下滑动时刷新布局 */
        mRv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动状态变化时重新分配瀑布流的列
                mStaggeredGridLayoutManager.invalidateSpanAssignments();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Selects what handleVideo does with a fully visible buyer-show player.
     */
    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO,
        TAG_PAUSE_VIDEO
    }

    /**
     * 买家晒单
     */

    private void httpBuyerShowListPost() {

        // Requests buyer-show page curPage. Page 1 replaces mDataList only when non-empty and
        // later pages append; the first loaded page also sets the prompt and starts exposure.
        // Load-more reports no more data once curPage reaches the total, and curPage advances
        // after every success callback.
        HttpHelper helper = new HttpHelper(mActivity);


        BuyerShowRequest entity = new BuyerShowRequest();
        entity.setPage(curPage);
        RequestParams request = JYHttpHandler.getRequest(mActivity, entity,
                "com_cmall_familyhas_api_ApiForGetBuyerShowList");

        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForGetBuyerShowList", request, BuyerShowResp.class, new RequestListener() {

            @Override
            public void onHttpRequestBegin(String url) {
                super.onHttpRequestBegin(url);

            }

            @Override
            public void onHttpRequestSuccess(String url, HttpContext context) {
                super.onHttpRequestSuccess(url, context);
                BuyerShowResp buyerShowResp = (BuyerShowResp) context.getResponseObject();

                if (buyerShowResp != null) {
                    if (buyerShowResp.getResultCode() == 1) {
                        if (curPage == 1) {
                            if (buyerShowResp.getBuyerShowList().size() != 0) {
                                mDataList.clear();
                                mDataList.addAll(buyerShowResp.getBuyerShowList());
                            }

                        } else {
                            mDataList.addAll(buyerShowResp.getBuyerShowList());
                        }
                        if (isBuyerShowFirstLoad) {
                            controlBuyerShowPrompt(buyerShowResp.getTotal_integral(),
                                    buyerShowResp.getTagType(),
                                    buyerShowResp.getIsRemind(),
                                    buyerShowResp.getCanEvaluateMainpic()
                            );
                            //曝光的埋点
                            buyerShowExposure.onPageResume();
                            // buyerShowExposure must exist here, which initBuyerShowExposure
                            // ensures during binding.
                            isBuyerShowFirstLoad = false;
                        }
                        buyershowAdapter.notifyDataSetChanged();
                        // For example, curPage 2 with a total of 2 finishes with no more data, and
                        // curPage then becomes 3.
                        if (curPage < buyerShowResp.getTotalPage()) {
                            buyerShowRefreshLayout.finishLoadMore(1000, true, false);
                        } else {
                            buyerShowRefreshLayout.finishLoadMore(1000, true, true);
                        }
                    } else {
                        ToastUtils.showToast(mActivity, buyerShowResp.getResultMessage());
                    }

                }
                curPage++;
                buyerShowRefreshLayout.finishRefresh();
            }

            @Override
            public void onHttpRequestFailed(String url, HttpContext context) {
                super.onHttpRequestFailed(url, context);
            }

            @Override
            public void onHttpRequestComplete(String url, HttpContext context) {
            }
        });
    }

    /**
     * 控制评价提示的显示和隐藏
     */
    private void controlBuyerShowPrompt(String total_integral, String tagType, String isRemind, String canEvaluateMainpic) {
        // isRemind "1" shows the prompt: the points value is coloured through an HTML font tag and
        // the product image is rounded. tagType is stored either way for the comment button.
        if ("1".equals(isRemind)) {
            ll_comment_prompt.setVisibility(View.VISIBLE);
            String str = "\u6700\u9ad8\u53ef\u83b7\u5f97<font color='#f37121'>" + total_integral + "</font>\u79ef\u5206";

            tv_comment_integer.setText(Html.fromHtml(str));
            /** 加载图片 */
            Glide.with(mActivity)
                    .load(canEvaluateMainpic)
                    .placeholder(R.drawable.icon_default)
                    .transform(new GlideRoundTransform(mActivity, 10))
                    .into(iv_goods);
        } else {
            ll_comment_prompt.setVisibility(View.GONE);
        }

        this.tagType = tagType;
    }

    //请求评价商品列表
    private void requestCommentGoods() {
        // Requests comment-grid page currentCommentPage; goodsCommentRequestListener handles the
        // reply.
        HttpHelper helper = new HttpHelper(getActivity());
        GoodsEvaluationRequestEntity entity = new GoodsEvaluationRequestEntity();
        entity.setHomePositionLinkType("4497471600580001");
        entity.setPage(currentCommentPage);
        RequestParams request = JYHttpHandler.getRequest(getActivity(), entity,
                "com_cmall_familyhas_api_ApiProdGoodEvaluationList");

        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiProdGoodEvaluationList", request, GoodsCommentEntityResponse.class, goodsCommentRequestListener);
    }
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Becoming visible reloads share keys and resumes exposure only for the layout the
        // template selected.
        if (isVisible) {
            ShareUtils.initShareKey(getActivity(),MyPreferences.getKeys (mActivity));
            if (isHaveBuyerShow) {
                buyerShowExposure.onPageResume();
            }
            if (hasProgrammeColumn) {
                programmeScheduleLiveGoodsExposure.onPageResume();
            }
            if (isHaveComment) {
                homeCommentExposure.onPageResume();
            }
        } else {
            // Hiding sends the pause state to callbacks, removes the long-click layer, stops list
            // videos, clears Glide's memory cache and releases the schedule player.
            callModelMessage(3);
            hideLongClickCollectLayer();
            try {
                JCVideoPlayer.releaseAllVideos();
            }catch (Exception e){}
            if (mActivity != null){
                Glide.get(mActivity).clearMemory();
            }
            if (hasProgrammeColumn) {
                releaseVideoView();
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // Tells the page to drop its callbacks first; handler messages, the timer, the
            // receiver and the RxBus subscriptions are released after that.
            webView.loadUrl("javascript:appClient.removeAllCallBacks()");
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if(myHandler!=null){
            myHandler.removeCallbacksAndMessages(null);
        }
        if (tvModelTimer != null) {
            tvModelTimer.cancel();
        }
        if (receiveBroadCast != null) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(receiveBroadCast);
            }
        }
        /**
         *取消全部观察
         */
        RxBus.getInstance().unRegisterAll();
    }
    private void callModelMessage(int msg) {
        // Passes the same state to each callback, in list order.
        if (homePageFragmentCallBacks != null) {
            for (int i = 0; i < homePageFragmentCallBacks.size(); i++) {
                homePageFragmentCallBacks.get(i).onMessage(msg);
            }
        }
    }

    public void setData(HomeNavListBeanEntity sd, int position) {
        // Only the bean is stored; position is ignored.
        homeNavListBean = sd;
    }

    public void setIsNeedRefersh(boolean isNeed){
        this.isNeedRefersh = isNeed;
    }

    private void initData(boolean isPullRequest) {
        // Reloads the tab. It reads the cached area from "gps_area", resets recommendation paging
        // and host mode, stops videos and shows the dialog. A pull request skips the cache;
        // otherwise the cache is read first.
        tvAreaEntityResponse =(TvAreaEntityResponse)  SPUtil.getObject("gps_area",TvAreaEntityResponse.class);
        currentPage = 1;
        releaseVideoResource();
        showLoading();
        isHostList = true;
        loadingData=false;
        if (isPullRequest) {
            sendHomeModelRequest(HOME_HTTP_TYPE.PULL_REQUEST);
        } else {
            sendHomeModelRequest(HOME_HTTP_TYPE.CATCH_REQUEST);
        }
    }

    public void releaseVideoResource() {
        // Release errors are only logged.
        try{
            JCVideoPlayer.releaseAllVideos();
        }catch (Exception e){
            LogUtils.e("释放出错", "释放出错");
        }
    }
    private void showLoading() {
        // The dialog is shown only while attached to an activity that is not finishing.
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the maybe-love model exists, it sees every result first.
        if (modelMayBeLike != null){
            modelMayBeLike.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 600 with resultCode Activity.RESULT_OK reloads the TV schedule for the
        // currently selected date and column.
        if (600  == requestCode && resultCode == Activity.RESULT_OK ){
            // 600 is the code onClickCare uses when it needs a login. A successful login therefore
            // reloads the schedule for currentDate through dateRequestListener, which rebuilds the
            // tabs and lists.
            TvLiveController.getInstance().sendRequest(mActivity,currentDate,0,"",columnID,dateRequestListener );
        }
    }

    /**
     * 获取广告数据
     */
    private void getADData() {
        // Asks for the home-page popup ad; adRequestListener decides whether to show it.
        AdRequestEntity ad = new AdRequestEntity ();
        ad.setShowLocation("449748700002");
        ad.setChannels("449748660001");
        RequestParams param = JYHttpHandler.getRequest(mActivity, ad, "com_cmall_familyhas_api_ApiFhAppHomeDialogNew");
        new HttpHelper(mActivity).doPost (ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew", param, HomeAdResponseEntity.class, adRequestListener);
    }

    /**
     * 显示首页广告弹窗
     * @param responseEntity
     */
    private void jumpAndSaveTime(HomeAdResponseEntity responseEntity) {
        if (mActivity == null) {
            return;
        }
        // Needs at least one picture. The popup cannot be dismissed by touching outside it.
        if (responseEntity.appHomeDialogPopupsPictures != null && responseEntity.appHomeDialogPopupsPictures.size() > 0) {
            new XPopup.Builder(mActivity)
                    .dismissOnTouchOutside(false)
                    .asCustom(new AdWapPopup (mActivity,responseEntity.eventUrl,0,responseEntity.appHomeDialogPopupsPictures, "")).show();
        }
    }

    /**
     * 首页优惠券请求
     */
    public void queryEnableCoupons(){
        // Nothing is requested without a network.
        if (!NetUtil.checkNetWork(getActivity())){
            return;
        }
        HttpHelper httpHelper = new HttpHelper(getActivity ());
        QueryHomePageCouponReq req = new QueryHomePageCouponReq();
        // The stored background time must be a millisecond number, which is turned into a date
        // string. An empty value is sent as is.
        String backgroundTime = SPUtil.getString("HJY_BACKGROUND_TIME", "backgroundTime", "");
        if (!TextUtils.isEmpty(backgroundTime)) {
            backgroundTime =  TimeUtils.stampToDate(Long.parseLong(backgroundTime));
        }
        LogUtils.i("closeTerminalTime", backgroundTime );
        req.setClose_terminal_time(backgroundTime);
        req.setChannel_id("449747430001");
        req.setMember_code(LoginUtils.getLoginMsg(getActivity()).getMem_code());
        RequestParams param = JYHttpHandler.getRequest(getActivity (), req, "com_cmall_familyhas_api_ApiGrantCouponsRemind");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiGrantCouponsRemind", param, CouponEntity.class, new RequestListener() {

            @Override
            public void onHttpRequestBegin(String s) {
                super.onHttpRequestBegin(s);
            }

            @Override
            public void onHttpRequestSuccess(String s, HttpContext<?> httpContext) {
                super.onHttpRequestSuccess(s, httpContext);
                CouponEntity couponEntity = (CouponEntity) httpContext.getResponseObject();
                closeLoading();
                // A failed reply, an empty coupon list, or a failed request each trigger the ad
                // request instead, at most once per activity through ad_start.
                if (couponEntity == null || couponEntity.getResultCode() != 1) {
                    //请求可用优惠券接口问题时开始启动广告请求
                    if ((HomeActivity)getActivity() != null && isAdded()) {
                        if (((HomeActivity)getActivity()).ad_start == 0){
                            getADData();
                            //标识，保证广告只加载一次
                            ((HomeActivity)getActivity()).ad_start = 1;
                        }
                    }
                    return;
                }
                //根据返回的list数量判定是否弹窗
                if(couponEntity.getCouponInfoList().size()==0){
                    if ((HomeActivity)getActivity() != null && isAdded()) {
                        if (((HomeActivity)getActivity()).ad_start == 0){
                            getADData();
                            //标识，保证广告只加载一次
                            ((HomeActivity)getActivity()).ad_start = 1;
                        }
                    }
                }else {
                    if (getActivity() != null && isAdded()){
                        // A non-empty coupon list shows the popup, whose buttons only report
                        // clicks.
                        CouponsReleaseReminderPopView couponsReleaseReminderPopView = new CouponsReleaseReminderPopView(getActivity(),couponEntity.getCouponInfoList(), new CouponsReleaseReminderPopView.Callback() {
                            @Override
                            public void gotoClick() {
                                RecordAgent2FZ.getInstance().btnClick(mActivity,new BtnClick.Builder().page_name("首页").btn_name("优惠券立即使用_点击").buildMap());
                            }

                            @Override
                            public void open() {
                                RecordAgent2FZ.getInstance().btnClick(mActivity,new BtnClick.Builder().page_name("首页").btn_name("优惠券弹框_点击查看").buildMap());
                            }

                            @Override
                            public void close(boolean isCancel) {
                                RecordAgent2FZ.getInstance().btnClick(mActivity,new BtnClick.Builder().page_name("首页").btn_name("优惠券弹框_关闭").buildMap());
                            }
                        });
                        couponsReleaseReminderPopView.show(mRootView);
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String s, HttpContext<?> httpContext) {
                super.onHttpRequestFailed(s, httpContext);
                //请求优惠券接口失败时开始启动广告请求
                if ((HomeActivity)getActivity() != null && isAdded()) {
                    if (((HomeActivity)getActivity()).ad_start == 0){
                        getADData();
                        //标识，保证广告只加载一次
                        ((HomeActivity)getActivity()).ad_start = 1;
                    }
                }
            }

            @Override
            public void onHttpRequestComplete(String s, HttpContext<?> httpContext) {

            }
        });
    }


    /**
     * 猜你喜欢请求
     * @param position
     * @param requestType
     */
    public void doRecomendPost(int position, HOME_HTTP_TYPE requestType) {
            // position is the page number. Nothing is sent when recommendations are disabled.
            if (isShowMayBeLove()) {
                sendHomeMaybeLoveRequest(position, requestType);
            }
    }


    private void sendHomeModelRequest(HOME_HTTP_TYPE requestType) {
        LogUtils.e("onTop", "请求首页模板接口");
        // isHaveTVBuy is cleared even if the request is skipped below.
        isHaveTVBuy = false;
        if (homeNavListBean == null || mActivity == null) {
            return;
        }
        HomePageModelRequestEntity request = new HomePageModelRequestEntity();
        request.setSysDateTime(TimeUtils.getDate(new Date(),DateStyle.YYYY_MM_DD_HH_MM_SS));
        request.setMaxWidth(""+ DeviceUtils.getWindowWidth(mActivity));
        if(!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())){
            request.setBuyerType(UserManager.getInstance().getBuyerType());
        }
        navCode =  homeNavListBean.getNavCode();
        request.setNavCode(navCode);// 渠道列表code
        request.setIsPurchase(1);
        request.setViewType("4497471600100001");
        RequestParams params = JYHttpHandler.getRequest(mActivity, request, "com_cmall_familyhas_api_ApiHomeColumnNew");
        RequestOptions option = new RequestOptions();
        option.setTag(requestType);

        HttpHelper httpHelper = new HttpHelper(mActivity);
        httpHelper.setOptions(option);

        // The cache key is the navigation code, so each tab caches its own template.
        SimpleCacheAdapter cacheAdapter = new SimpleCacheAdapter(httpHelper);
        cacheAdapter.setKey(homeNavListBean.getNavCode());

        // CATCH_REQUEST reads the cache; other types go straight to the network.
        if (requestType == HOME_HTTP_TYPE.CATCH_REQUEST) {
            cacheAdapter.setIsNeedGetCache(true);
        } else {
            cacheAdapter.setIsNeedGetCache(false);
        }

        cacheAdapter.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiHomeColumnNew", params, HomeModelEntityResponse.class, requestListener);
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry reloads through the cache path.
            case R.id.rl_home_nonte:
                initData(false);
                break;
            case R.id.ll_dateSearch:
            	// Both switch buttons report with the first column's fields, so mColumnList must
            	// be non-empty. Each sets isHostList before changeSearchCondition rebuilds the
            	// list.
            	RecordAgent2FZ.getInstance().resourceClick(mActivity, new ResourceClick.Builder()
            			.page_name("首页")
            			.resource_name(mColumnList.get(0).getColumnName())
            			.resource_rank_name(mColumnList.get(0).getColumnTypeName()  +"按照日期查询_点击")
                        .resource_rank("1")
                        .resource_type(mColumnList.get(0).getColumnTypeName())
                        .resource_id(mColumnList.get(0).getColumnID())
                        .url(GroupAdapterHomeFragment.class.getSimpleName())
                        .buildMap());
                isHostList = false;
                changeSearchCondition(0);
                break;
            case R.id.ll_compereSearch:
            	RecordAgent2FZ.getInstance().resourceClick(mActivity, new ResourceClick.Builder()
            			.page_name("首页")
            			.resource_rank_name(mColumnList.get(0).getColumnTypeName()+"按主持人查询_点击")
            			.resource_name(mColumnList.get(0).getColumnName())
            			.resource_rank("2")
            			.resource_type(mColumnList.get(0).getColumnTypeName())
            			.resource_id(mColumnList.get(0).getColumnID())
            			.url(ProgrammeScheduleActivity.class.getSimpleName())
            			.buildMap());
                isHostList = true;
                changeSearchCondition(1);
                break;
            case R.id.iv_auto_scroll_to_top:
                //点击回到顶部
                releaseAllVideosResource();
                // Back to top stops videos and informs the parent. The main list is scrolled only
                // when there is no floating column.
                if (groupHomeListFragment != null) {
                    groupHomeListFragment.ScrollChange(true);
                }
                mOldScrollTop = 2;
                mOldPosition = 0;
                if(!hasFloat){
                    recyclerViewParent.scrollToPosition(0);
                }
                mAutoScrollToTopImageView.setVisibility(View.GONE);
                RecordAgent.onEvent(mActivity,"1521");
                break;
            default:
                break;
        }
    }

    private void templateTypeJudge(List<HomeModelEntity> columnList) {
        // Scans mColumnList, which the caller has just filled with the same entries as columnList.
        // Five flags are cleared first; hasProgrammeColumn and columnID are only set here.
        isHaveWap = false;
        isHaveComment = false;
        isHaveBuyerShow = false;
        isHaveTVBuy = false;
        hasFloat = false;
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010019".equals(mColumnList.get(i).getColumnType())) {
                isHaveWap = true;
                break;
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010027".equals(mColumnList.get(i).getColumnType())) {
                isHaveComment = true;
                break;
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010029".equals(mColumnList.get(i).getColumnType())) {
                isHaveBuyerShow = true;
                break;
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            // Any one of these three column types counts as TV shopping.
            if ("4497471600010010".equals(mColumnList.get(i).getColumnType())
                    || "4497471600010036".equals(mColumnList.get(i).getColumnType())
                    || "4497471600010040".equals(mColumnList.get(i).getColumnType())) {
                isHaveTVBuy = true;
                break;
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010038".equals(mColumnList.get(i).getColumnType())) {
                hasProgrammeColumn = true;
                Log.i("ZHB", "是否包含节目表模板 -- hasProgrammeColumn "+ hasProgrammeColumn);
                columnID = mColumnList.get(i).getColumnID();
                break;
            }
        }

        for (int i = 0; i < mColumnList.size(); i++) {
            // Removes each floating column found, keeps the last removed in removeFloatData, and
            // tells the parent this tab's index.
            if("4497471600010039".equals(mColumnList.get(i).getColumnType())){
                hasFloat=true;
                removeFloatData= mColumnList.remove(i);
                groupHomeListFragment.setFloatIndex(mFragmentIndex);
            }
        }
        for (int i = 0; i < mColumnList.size(); i++) {
            if ("4497471600010099".equals(mColumnList.get(i).getColumnType())
                || "4497471600010098".equals(mColumnList.get(i).getColumnType())) {
                // The i-- keeps adjacent placeholders from being skipped. In a list A, P1, P2 with
                // two placeholders, removing index 1 shifts P2 into index 1, which is checked
                // again and removed too.
                mColumnList.remove(i);
                i--;
            }
        }
    }

    //判断是否显示推荐节目表数据
    public boolean isShowMayBeLove() {
        // True only for the exact VISIABLE_MAYBELOVE value.
        return !TextUtils.isEmpty(mayBeLove) && (VISIABLE_MAYBELOVE.equals(mayBeLove));
    }


    public void setLongClickLayout(RelativeLayout longClickLayout, boolean show) {
        // Keeps at most one layer visible: showing a new one hides the previous one first. Hiding
        // keeps the reference.
        if (show) {
            if (this.longClickLayout == null) {
                this.longClickLayout = longClickLayout;
                this.longClickLayout.setVisibility(View.VISIBLE);
            } else {
                this.longClickLayout.setVisibility(View.GONE);
                this.longClickLayout = longClickLayout;
                this.longClickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.longClickLayout != null) {
                this.longClickLayout.setVisibility(View.GONE);
            }
        }
    }

    private void bindList2Adapte() {
        // Rebuilds the adapter's group models, then picks the layout by priority: programme
        // schedule, comment grid, buyer show, and finally the main list or, when a web column
        // exists, the WebView.
        adapterModel = new ArrayList<>();
        adapterModel.add(new ModelComment(homeNavListBean, this));
        adapterModel.add(new ModelMayBeLike(mColumnList.size(), this));
        adapterModel.add(new ModelRecomendTitle(myHandler));
        adapter.setGroupModels(adapterModel);
        if (hasProgrammeColumn){
            // The schedule layout builds its views and sends its own request. The dialog is left
            // for dateRequestListener to close.
            recyclerViewParent.setVisibility(View.GONE);
            initProgrammeView();
            initProgrammeExposure();
        }else if (isHaveComment){
            recyclerViewParent.setVisibility(View.GONE);
            closeLoading();
            mPtrFrame.setVisibility(View.GONE);
            buyerShowRefreshLayout.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
            // Two vertical staggered columns without gap handling. The adapter receives only the
            // first column.
            mStaggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mStaggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            mRv_comment.setLayoutManager(mStaggeredGridLayoutManager);
            mHomeCommentAdapter = new HomeCommentAdapter(mActivity, mColumnList.get(0), homeNavListBean);
            mRv_comment.setAdapter(mHomeCommentAdapter);
            mHomeCommentAdapter.notifyDataSetChanged();
            initCommentExposure();
        }else if(isHaveBuyerShow) {
            recyclerViewParent.setVisibility(View.GONE);
            closeLoading();
            mPtrFrame.setVisibility(View.GONE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            buyerShowRefreshLayout.setVisibility(View.VISIBLE);
            // The first page comes from the first column. The prompt is set only on this
            // fragment's first load.
            mDataList.clear();
            if (mColumnList.size()>0){
                mDataList.addAll(mColumnList.get(0).getBuyerShowList());
                if(isBuyerShowFirstLoad){
                    controlBuyerShowPrompt(mColumnList.get(0).getTotal_integral(),mColumnList.get(0).getTagType(),mColumnList.get(0).getIsRemind(),mColumnList.get(0).getCanEvaluateMainpic());
                    isBuyerShowFirstLoad=false;
                }
            }
            // mColumnList.get(0) is used outside the size check, so the buyer-show branch needs a
            // non-empty list.
            ResourceClick entity = new ResourceClick.Builder() .resource_id(mColumnList.get(0).getColumnID()).resource_type(mColumnList.get(0).getColumnTypeName())
                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName()).build();
            buyershowAdapter = new BuyerShowAdapter(mActivity, mDataList, entity);
            buyerShowListView.setAdapter(buyershowAdapter);
            buyershowAdapter.notifyDataSetChanged();
            initBuyerShowExposure(mDataList, entity);
        } else {
            mPtrFrame.setVisibility(View.VISIBLE);
            mSmartRefreshLayout.setVisibility(View.GONE);
            buyerShowRefreshLayout.setVisibility(View.GONE);
            if (!isHaveWap) {
                RecyclerView.RecycledViewPool recycledViewPool = recyclerViewParent.getRecycledViewPool();
                // Caps the pool at one recycled view for each of view types 1099, 1098 and 1039,
                // and keeps up to 50 detached rows cached.
                recycledViewPool.setMaxRecycledViews(1099, 1);
                recycledViewPool.setMaxRecycledViews(1098, 1);
                recycledViewPool.setMaxRecycledViews(1039, 1);
                recyclerViewParent.setItemViewCacheSize(50);
                recyclerViewParent.setRecycledViewPool(recycledViewPool);
                // Pulling the list reloads from the network.
                recyclerViewParent.setOnRefreshListener(new com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.inter.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        initData(true);
                    }
                });

                // 把商品列表栏目拆成每个商品一条
                List<List<HomeModelEntity>> listAllList = new ArrayList<>();
                List<Integer> splitIndexes = new ArrayList<>();
                for (int i = 0; i < mColumnList.size(); i++) {
                    // Each column of this type becomes one row per product.
                    if ("4497471600010031".equals(mColumnList.get(i).getColumnType())) {
                        // A column whose content list is empty is not recorded in splitIndexes. It
                        // stays in mColumnList unchanged as one row. A null content list would
                        // throw here.
                        List contentList = mColumnList.get(i).getContentList();
                        if (contentList.size() > 0) {
                            splitIndexes.add(i);
                            List<HomeModelEntity> columnRows = new ArrayList<>();
                            for (int j = 0; j < contentList.size(); j++) {
                                HomeModelEntity modelEntity = new HomeModelEntity();
                                List rowContent = new ArrayList<>();
                                rowContent.add(contentList.get(j));
                                modelEntity.setContentList(rowContent);
                                modelEntity.setColumnType("4497471600010031");
                                modelEntity.setColumnName(mColumnList.get(i).getColumnName());
                                modelEntity.setColumnID(mColumnList.get(i).getColumnID());
                                modelEntity.setColumnType(mColumnList.get(i).getColumnType());
                                modelEntity.setColumnTypeName(mColumnList.get(i).getColumnTypeName());
                                //第一个商品
                                if (j == 0) {
                                    // Row 0 carries the column's heading fields. The last row
                                    // forces edge code "4497479100010002" and carries isShowmore;
                                    // middle rows force that edge code and show-name
                                    // "449746250002". Three products give a head, a middle and a
                                    // tail row. A single product takes only the head branch, so
                                    // its isShowmore is not copied.
                                    modelEntity.setHasEdgeDistance(mColumnList.get(i).getHasEdgeDistance());
                                    modelEntity.setShowmoreTitle(mColumnList.get(i).getShowmoreTitle());
                                    modelEntity.setShowmoreLinktype(mColumnList.get(i).getShowmoreLinktype());
                                    modelEntity.setShowmoreLinkvalue(mColumnList.get(i).getShowmoreLinkvalue());
                                    modelEntity.setShowmoreTitle(mColumnList.get(i).getShowmoreTitle());
                                    modelEntity.setShowName(mColumnList.get(i).getShowName());
                                } else if (j == (contentList.size() - 1)) {
                                    //最后一个商品
                                    modelEntity.setHasEdgeDistance("4497479100010002");
                                    modelEntity.setIsShowmore(mColumnList.get(i).getIsShowmore());
                                    modelEntity.setShowmoreTitle(mColumnList.get(i).getShowmoreTitle());
                                    modelEntity.setShowmoreLinktype(mColumnList.get(i).getShowmoreLinktype());
                                    modelEntity.setShowmoreLinkvalue(mColumnList.get(i).getShowmoreLinkvalue());
                                    modelEntity.setShowName(mColumnList.get(i).getShowName());
                                } else {
                                    modelEntity.setHasEdgeDistance("4497479100010002");
                                    modelEntity.setShowName("449746250002");
                                }
                                columnRows.add(modelEntity);
                            }
                            listAllList.add(columnRows);
                        }


                    }
                }

                // Walks the recorded indices from last to first, so each splice leaves the earlier
                // indices valid. For example, with splitIndexes = [2, 5], replacing index 5 first
                // leaves index 2 unchanged, even if the column at 5 expands into several rows.
                for (int i = splitIndexes.size() - 1; i >= 0; i--) {
                    // Replaces the column with its rows at the same index.
                    mColumnList.remove(mColumnList.get(splitIndexes.get(i)));
                    mColumnList.addAll(splitIndexes.get(i), listAllList.get(i));
                }
                if (!hasFloat){
                    // Without a floating column, enabled recommendations append two placeholder
                    // columns; recomendListener removes them if the first page is empty.
                    boolean showMayBeLove = isShowMayBeLove();
                    LogUtils.e("showMayBeLove", showMayBeLove + "-------");
                    if (showMayBeLove) {
                        //猜你喜欢
                        HomeModelEntity guessLike = new HomeModelEntity();
                        guessLike.setColumnType("4497471600010098");
                        mColumnList.add(guessLike);

                        //推送直播节目表
                        HomeModelEntity liveSchedule = new HomeModelEntity();
                        liveSchedule.setColumnType("4497471600010099");
                        mColumnList.add(liveSchedule);
                    }
                }else {
                    // With a floating column, recommendations are switched off and the floating
                    // column goes back at the end.
                    mayBeLove="";
                    mColumnList.add(removeFloatData);
                }

                if (nestedScrollingParent2Layout != null&&hasFloat) {
                    nestedScrollingParent2Layout.setParentRecyclerView(recyclerViewParent,homeNavListBean.getNavName());
                    adapter.setNestedParentLayout(nestedScrollingParent2Layout);
                }

                if (LoginUtils.isLoginIn(mActivity)) {
                    // For a logged-in user, columns whose isDisplayAfterLogin is "0" are dropped.
                    // The i-- keeps adjacent ones from being skipped.
                    for (int i = 0; i < mColumnList.size(); i++) {
                        if (TextUtils.equals(mColumnList.get(i).getIsDisplayAfterLogin(), "0")) {
                            mColumnList.remove(i);
                            i--;
                        }
                    }
                }


                adapter.setTvBuyAreaData(tvAreaEntityResponse);
                // The adapter, the area data and the exposure tracker all receive the finished
                // list.
                adapter.notifyDataChanged(mColumnList);
                homeExposureBuriedPoint.setData(mColumnList);
                adapter.setRefreshListener(new ModelBuyerShowNavigationTwo.CallBackRefreshListner() {
                    @Override
                    public void refresh() {
                        initData(true);
                    }
                });
                closeLoading();
            } else {
                recyclerViewParent.setVisibility(View.GONE);
                closeLoading();
                webView.setVisibility(View.VISIBLE);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setDomStorageEnabled(true);
                // The page URL is the first column's showmoreLinkvalue.
                if (!(mColumnList == null || mColumnList.size() <= 0)) {
                    initWebView(mColumnList.get(0).showmoreLinkvalue);

                }
            }
        }
    }


    /**
     * 初始化评论列表曝光统计数据
     */
    private void initCommentExposure() {
        // Creates the tracker and its scroll hook once, then refreshes its column data on every
        // bind.
        if (isFirstLoadCommentExposure) {
            homeCommentExposure = new HomeCommentExposure(getActivity(), mRv_comment);
            homeCommentExposure.scrollEventCallBack();
            isFirstLoadCommentExposure = false;
        }
        homeCommentExposure.setData(mColumnList.get(0), homeNavListBean);
    }
    /**
     * 初始化买家晒曝光统计数据
     */
    private void initBuyerShowExposure(List<BuyerShowEntity> mDataList, ResourceClick entity) {
        // Created once per fragment; its data is replaced on every bind.
        if (isFirstLoadBuyerShowExposure) {
            buyerShowExposure = new BuyerShowExposure(getActivity(), buyerShowListView);
            isFirstLoadBuyerShowExposure = false;
        }
        buyerShowExposure.setData(mDataList, entity);
    }
    /**
     * 初始化节目表直播商品曝光统计数据
     */
    private void initProgrammeExposure() {
        // The exposure callback reads allProducts when it fires, so it reports whatever schedule
        // is loaded at that moment. Negative indexes are ignored.
        if (isFirstLoadProgrammeExposure) {
            programmeScheduleLiveGoodsExposure = new ProgrammeScheduleLiveGoodsExposure(getActivity(), recyclerView_live_goods);
            programmeScheduleLiveGoodsExposure.setOnItemExposureListener(new OnItemExposureListener() {
                @Override
                public void onExposeListener(Boolean show, int index) {
                    LogUtils.i("zhb", "OtherExposureBuriedPoint  onExposeListener " + index);
                    if (index < 0) {
                        return;
                    }
                    if (allProducts != null) {
                        if (allProducts.get(index) !=null){
                            createExposeMap(allProducts.get(index), index);
                        }else {
                            return;
                        }
                    }
                }
            });
            isFirstLoadProgrammeExposure=false;
        }
    }

    public void closeLoading() {
        // Does nothing once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressDialog != null) {
            ProgressDialogUtils.CloseProgressDialog(mProgressDialog);
        }
    }

    /**
     * handle video play
     *
     * @param listView listview
     */
    private void autoPlayVideo(final ListView listView, VideoTagEnum videoTag, final int position) {

        // Videos auto-play only when the network type is reported as "wifi".
        if (!"wifi".equals(NetUtil.getCurrentNetworkType(mActivity))) {
            return;
        }

        // Walks children starting at position. The first fully visible player goes to handleVideo;
        // otherwise the next child is tried until position reaches visibleCount, so with
        // visibleCount 3 the walk can reach child 3 and stops there. Each player's completion
        // listener starts the same walk from the following child.
        if (listView != null && listView.getChildAt(position) != null) {
            final JCVideoPlayerStandard video = (JCVideoPlayerStandard) listView.getChildAt(position).findViewById(R.id.videoPlayer);
            if (video == null) {
                return;
            }

            //当前播放结束
            video.setAutoCompleteListener(new JCVideoPlayerStandard.AutoCompleteListener() {
                @Override
                public void onAutoComplete() {
                    if (position >= visibleCount) {
                        return;
                    }
                    autoPlayVideo(listView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, position + 1);
                }
            });

            Rect rect = new Rect();
            video.getLocalVisibleRect(rect);
            int videoheight = video.getHeight();

            // Fully visible means the visible rectangle starts at 0 and ends at the view's full
            // height.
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


    /**
     * Makes two passes over the first visibleCount children: first the auto-play video layouts,
     * then the one-column common layouts. The first fully visible player found is started and kept
     * in AppApplication, and the method returns. If none qualifies, all players are released.
     */
    void
    autoPlayVideo(RecyclerView listView, boolean isRefresh) {

        //遍历可见范围内的视频条目，播放可见度最高的条目的
        //模板内自动播放视频的播放
        for (int i = 0; i < visibleCount; i++) {
            if (listView != null && listView.getChildAt(i) != null &&
                    listView.getChildAt(i).findViewById(R.id.layout_model_video_auto_play_list) != null) {
                JCVideoPlayerStandardAutoPlay video = listView.getChildAt(i).findViewById(R.id.videoPlayer);

                if (video != null) {

                    Rect rect = new Rect();
                    video.getLocalVisibleRect(rect);
                    int videoheight = video.getHeight();

                    //当播放条目存在在可视范围内，不执行后续操作，否则在循环结束后执行释放所有视频
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        // Clicks start only from the normal or error state, unless this is a
                        // refresh. This keeps a player in any other state from being toggled by a
                        // second click.
                        if (video.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || video.currentState == JCVideoPlayer.CURRENT_STATE_ERROR || isRefresh) {
                            video.startButton.performClick();
                            if(!TextUtils.isEmpty(video.getUrl())){
                                // Only a player with a URL is kept as the current one for later
                                // release.
                                AppApplication.instance.VideoPlaying = video;
                            }
                        }
                        return;
                    }
                }
            }
        }

        //判断一栏通用模板内的视频播放
        for (int i = 0; i < visibleCount; i++) {
            if (listView != null && listView.getChildAt(i) != null &&
                    listView.getChildAt(i).findViewById(R.id.layout_model_one_column_common_list) != null) {
                JCVideoPlayerStandardAutoPlay video = listView.getChildAt(i).findViewById(R.id.videoPlayer);


                if (video != null) {

                    Rect rect = new Rect();
                    video.getLocalVisibleRect(rect);
                    int videoheight = video.getHeight();

                    //当播放条目存在在可视范围内，不执行后续操作，否则在循环结束后执行释放所有视频
                    if (rect.top == 0 && rect.bottom == videoheight) {
                        if (video.currentState == JCVideoPlayer.CURRENT_STATE_NORMAL || video.currentState == JCVideoPlayer.CURRENT_STATE_ERROR || isRefresh) {
                            video.startButton.performClick();
                            if(!TextUtils.isEmpty(video.getUrl())){
                                // Kept in a separate slot from the first pass, so
                                // releaseAllVideosResource can clear each one.
                                AppApplication.instance.OneColumnCommonVideoPlaying = video;
                            }
                        }
                        return;
                    }
                }
            }
        }

        releaseAllVideosResource();
    }

    private void handleVideo(VideoTagEnum video, JCVideoPlayerStandard videoPlayer) {
        switch (video) {
            case TAG_AUTO_PLAY_VIDEO:
                // Start only when the player is not playing, so a repeat call does not restart the
                // same player.
                if (videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_PLAYING) {
                    videoPlayer.startPlayLogic();
                }
                break;
            case TAG_PAUSE_VIDEO:
                // Click only when the player is not paused, then release all players whatever the
                // click did.
                if (videoPlayer.currentState != JCVideoPlayer.CURRENT_STATE_PAUSE) {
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
            // Each slot is released and cleared independently.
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


    /**
     * Tag carried on recommendation requests: the page number and a label.
     */
    public class ExpandForRecomendHttp {
        int page;
        String recoment;
    }

    private void sendHomeMaybeLoveRequest(int page, HOME_HTTP_TYPE type) {
        // Without a network this shows a toast and closes the dialog.
        if (!NetUtil.checkNetWork(mActivity)) {
            ToastUtils.showToast(mActivity, getString(R.string.net_exception));
            closeLoading();
            return;
        }
        LogUtils.e("首页猜你喜欢请求", "第" + page + "页");
        RecProductInfoRequestEntity request = new RecProductInfoRequestEntity();
        // The "getConfig" preference chooses the backend: "dg_get" (also the default) or
        // "bfd_get"; other values send nothing. Both backends use recomendListener and the cache
        // key page plus navCode, but neither reads the cache.
        if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
            request.imei = AppUtils.getDeviceUuidFactory(getActivity());
            // 30 items per page. recommendType is "1" for logged-in users and "3" otherwise.
            request.pageSize = 30;
            request.navCode = homeNavListBean.getNavCode();
            request.isPurchase = 1;
            request.operFlag = "maybelove";
            if (LoginUtils.isLoginIn(getActivity())) {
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
            options.setTag(expandForRecomendHttp);

            HttpHelper httpHelper = new HttpHelper(mActivity);
            httpHelper.setOptions(options);

            RequestParams requestParams = JYHttpHandler.getRequest(mActivity, request, "com_cmall_familyhas_api_ApiDgGetRecommend");
            SimpleCacheAdapter adapter = new SimpleCacheAdapter(httpHelper);
            adapter.setKey(page + navCode);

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
            if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                request.buyerType = UserManager.getInstance().getBuyerType();
            }
            request.pageIndex = page;
            // 10 items per page, with device and channel identifiers, plus the buyer type when it
            // is known.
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
        // Hides and forgets the current long-click layer.
        RelativeLayout layout = this.longClickLayout;
        if (layout != null) {
            layout.setVisibility(View.GONE);
            this.longClickLayout = null;
        }
    }

    private void initWebView(String mUrl) {
        // Stores the URL, sets up the WebView and loads the page with buyerType and appVersion
        // added. An empty URL loads nothing.
        this.mUrl = mUrl;
        if (TextUtils.isEmpty(this.mUrl)) {
            return;
        }
        toNextFrom = WebViewActivity.class.getName() + "/" + this.mUrl;
        webView.getSettings().setJavaScriptEnabled(true);
        if (isAdded()) {
            webView.setBackgroundColor(mActivity.getResources().getColor(R.color.color_background));
        }
        webView.getBackground().setAlpha(255);
        DeviceUtil.setWebMixd(webView.getSettings());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " hjy-android/"
                + AppUtils.getAppVersion(AppApplication.instance));
        // Exposes this fragment to page scripts as "share" and a JYHEventHandlerObj as
        // "JYHEventHandler".
        webView.addJavascriptInterface(this, "share");
        webView.addJavascriptInterface(new JYHEventHandlerObj(), "JYHEventHandler");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        if (getActivity() != null) {
            String path = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
            webView.getSettings().setDatabaseEnabled(true);
            webView.getSettings().setDatabasePath(path);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.requestFocus();
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("data===", "shouldOverrideUrlLoading==" + url);
                // opentype follows each navigation's URL before wapBridgeNative decides whether
                // the WebView loads it.
                if (url.contains("opentype=1")) {
                    opentype = 1;
                } else {
                    opentype = 0;
                }
                return wapBridgeNative(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the page being loaded. isSameHost checks compare it with mUrl before
                // phone, token or payment data reach the page.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // opentype is also set for the first URL, which is loaded directly without going through
        // wapBridgeNative.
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
        // buyerType is added first, then appVersion. A path without "?" such as /p becomes
        // /p?buyerType=T and then /p?buyerType=T&appVersion=android_V.
        return becomeVersionURL(becomeVipURL(url));
    }

    /**
     * 在链接后追加app版本参数
     */
    private String becomeVersionURL(String url) {
        if (url != null && !"".equals(url)) {
            // Any occurrence of the text appVersion, even inside another parameter, leaves the URL
            // unchanged. Null or empty input is returned as given.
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
            // Same rule for buyerType.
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
            // A decoding error keeps the raw URL.
            url = URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (url == null) {
            return false;
        }
        try {
            // Markers are tested in the order goods_num:, kwd_name:, cls_name:, intent_bus:. A URL
            // ending in "goods_num:IC1" posts code 1 with parameter IC1. A URL ending in the
            // marker itself has no parts[1], so the exception is caught and false lets the WebView
            // load it.
            if (url.contains("goods_num:")) {
                String[] parts = url.split("goods_num:");
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putString("new_url", parts[0]);
                bundle.putString("parameter", parts[1]);
                message.setData(bundle);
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
                // With opentype 1 an ordinary link is left to the WebView. Otherwise code 4 opens
                // it in the web module, and true stops this WebView from loading it.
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
        this.mCouponCode = mCouponCode;
        // Logged-in users exchange the code at once. Others get the login screen with request code
        // 102, and the code stays in mCouponCode.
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
        // Base64 flag 0 is DEFAULT, which ends the output with a newline, so trim removes it
        // before sending.
        byte[] encoded = Base64.encode(couponCode.getBytes(), 0);
        String encodedCode = new String(encoded).trim();
        HttpHelper httpHelper = new HttpHelper(mActivity);
        ExchangeCouponRequestEntity request = new ExchangeCouponRequestEntity();
        request.setCouponCode(encodedCode);
        RequestParams requestParams = JYHttpHandler.getRequest(mActivity, request, "com_cmall_familyhas_api_ApiForCouponCodeExchange");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForCouponCodeExchange", requestParams, CouponEntity.class, couponRequestListener);
    }

    private void showHint(BaseResponse response) {
        // A null response means no reply was parsed and is shown as a network error.
        if (response == null) {
            ToastUtils.showToast(mActivity, mActivity.getString(R.string.net_exception));
        } else if (response.getResultCode() == 1) {
            // Code 1 records event 1825. Codes -2, -3 and 939301311 get a two-button popup whose
            // confirm opens the coupon list; any other code gets a one-button popup with the
            // message.
            RecordAgent.onEvent(mActivity, "1825");
        } else if (response.getResultCode() != -2 && response.getResultCode() != -3
                && response.getResultCode() != 939301311) {
            new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                    .asCustom(new CustomPopupOneBtn(getActivity(), response.getResultMessage(), null)).show();
        } else {
            new XPopup.Builder(getActivity()).dismissOnTouchOutside(false)
                    .asCustom(new CustomPopupTwoBtn(getActivity(), response.getResultMessage())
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
        // Only "true" sets the flag; nothing here clears it.
        if (data.equals("true")) {
            isLunBo = true;
        }
    }

    @JavascriptInterface
    @Override
    public void shareOnAndroid(String title, String imgUrl, String str,
                               String linkUrl, String isShare)
    {
        LogUtils.i("GroupAdapterHomeFragment", "shareOnAndroid" + title + str + linkUrl);
        // Any isShare value other than "false" counts as true.
        if ("false".equals(isShare))
        {
            mIsShare = false;
        }
        else
        {
            mIsShare = true;
        }
        // Only values containing "%" are decoded. A decoding error leaves mShareTitle as it was,
        // and the content below follows the same rule.
        if (title != null && title.contains("%"))
        {
            try
            {
                mShareTitle = URLDecoder.decode(title, "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            mShareTitle = title;
        }
        if (str != null && str.contains("%"))
        {
            try
            {
                mShareContentStr = URLDecoder.decode(str, "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            mShareContentStr = str;
        }
        mShareimgUrl = imgUrl;
        mShareUrlStr = linkUrl;
        mHandler.sendEmptyMessage(9);
    }

    @JavascriptInterface
    @Override
    public void shareOnDialogAndroid(String title, String imgUrl, String str,
                                     String linkUrl)
    {

        LogUtils.d("GroupAdapterHomeFragment", "title " + title);
        LogUtils.d("GroupAdapterHomeFragment", "imgUrl " + imgUrl);
        LogUtils.d("GroupAdapterHomeFragment", "shareContent " + str);
        LogUtils.d("GroupAdapterHomeFragment", "shareUrl " + linkUrl);
        // The fields are packed into message 12, which shares on the main thread.
        Bundle bundle = new Bundle();
        bundle.putString("jsShareTitle", title);
        bundle.putString("jsShareImgUrl", imgUrl);
        bundle.putString("jsShareContent", str);
        bundle.putString("jsShareUrl", linkUrl);
        Message msg = new Message();
        msg.what = 12;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @JavascriptInterface
    @Override
    public void hidehead()
    {
        mHandler.sendEmptyMessage(10);
    }

    @JavascriptInterface
    @Override
    public void showhead()
    {
        mHandler.sendEmptyMessage(11);
    }

    // 按照协议名和协议内容来做跳转
    @JavascriptInterface
    @Override
    public void toActivity(String json)
    {
        // Acts only on an intent_bus: marker from a page on mUrl's host; anything else is ignored.
        if (json.contains("intent_bus:") && ProductWebviewLayout.isSameHost(mPageUrl, mUrl))
        {
            String[] url = json.split("intent_bus:");
            Message msg = new Message();
            msg.what = 5;
            Bundle bundle = new Bundle();
            bundle.putString("new_url", url[0]);
            bundle.putString("parameter", url[1]);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
        }
    }

    private void openWebViewShare(Bundle data)
    {
        String jsShareTitle = data.getString("jsShareTitle");
        String jsShareImgUrl = data.getString("jsShareImgUrl");
        String jsShareContent = data.getString("jsShareContent");
        String jsShareUrl = data.getString("jsShareUrl");
        share(jsShareTitle, jsShareImgUrl, jsShareContent, jsShareUrl);
    }

    public void share(String shareTitle, String shareImgUrl,
                      String shareContent, String shareUrl)
    {
        // Unlike shareOnAndroid, a decoding error here empties the text.
        if (shareTitle != null && shareTitle.contains("%"))
        {
            try
            {
                shareTitle = URLDecoder.decode(shareTitle, "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                shareTitle = "";
            }
        }
        if (shareContent != null && shareContent.contains("%"))
        {
            try
            {
                shareContent = URLDecoder.decode(shareContent, "utf-8");
            }
            catch (Exception e)
            {
                e.printStackTrace();
                shareContent = "";
            }
        }

        ShareUtils.openShare(getActivity(), shareTitle, shareImgUrl, shareContent,
                shareUrl);
    }
    private void handleCallback(Uri result)
    {
        // Each callback answers once and is then cleared. Passing null tells the WebView the
        // choice was cancelled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            if (mFilePathCallbackArray != null)
            {
                if (result != null)
                {
                    mFilePathCallbackArray.onReceiveValue(new Uri[] { result });
                }
                else
                {
                    mFilePathCallbackArray.onReceiveValue(null);
                }
                mFilePathCallbackArray = null;
            }

        }
        else
        {
            if (mFilePathCallback != null)
            {
                if (result != null)
                {
                    mFilePathCallback.onReceiveValue(result);
                }
                else
                {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = null;
            }
        }
    }

    @JavascriptInterface
    @Override
    public void popNavRootVCWithIndex(String index)
    {
        // An empty index does nothing. Otherwise HomeActivity is brought back with jump rule type
        // 5 and flag 290; the clear-top and single-top flags reuse an existing instance in the
        // task instead of stacking a new one.
        if (!TextUtils.isEmpty(index))
        {
            JumpRules v5JumpRules = new JumpRules();
            v5JumpRules.type = 5;
            v5JumpRules.value = index;
            Intent intent = new Intent(mActivity, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("flag", 290);
            intent.putExtra("jumpRules", v5JumpRules);
            DalsazaIntent dalsazaIntent = new DalsazaIntent(
                    GroupAdapterHomeFragment.class.getName(), intent, null);
            IntentBus.getInstance().startActivity(this, dalsazaIntent);
        }
    }

    @JavascriptInterface
    @Override
    public void jumpOrderConfirm(String price, String goodsNumber,
                                 String productCode, String skuCode, String changeCode,
                                 String activityCode)
    {
        // Builds an order for a single SKU with order type "449715200005".
        Intent intent = new Intent(mActivity, OrderConfirmActivity.class);
        List<SkuCodeEntity> goods = new ArrayList<SkuCodeEntity>();
        SkuCodeEntity goodEntity = new SkuCodeEntity();
        goodEntity.sku_code = skuCode;
        goodEntity.product_code = productCode;
        goodEntity.sku_num = goodsNumber;
        goods.add(goodEntity);
        intent.putExtra("goods", (Serializable) goods);
        intent.putExtra("total_price", price);
        intent.putExtra("changeCode", changeCode);
        intent.putExtra("activityCode", activityCode);
        intent.putExtra("orderType", "449715200005");
        startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void jumpJiFenActivity()
    {
        Intent intent = new Intent();
        DalsazaIntent dalsazaIntent = new DalsazaIntent(
                WebViewActivity.class.getName(), intent, null);
        // Opens points through the coupon module.
        CouponParams params = new CouponParams("COUPON_MANAGER",
                "TO_MY_JI_FEN", mActivity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("COUPON_MANAGER", params);
    }

    @JavascriptInterface
    @Override
    public String getPhoneToAndroid()
    {
        // The phone number is returned only to pages on mUrl's host, and only for a logged-in
        // user; otherwise "".
        if (LoginUtils.isLoginIn(mActivity) && ProductWebviewLayout.isSameHost(mPageUrl, mUrl))
        {
            return MyPreferences.getLoginMsg(mActivity).getUser_phone();
        }
        else
        {
            return "";
        }
    }

    @JavascriptInterface
    @Override
    public int getClientWidth()
    {
        return DeviceUtils.getWindowWidth(mActivity);
    }

    @JavascriptInterface
    @Override
    public String getAndroidClientUuid()
    {
        return AppUtils.getDeviceUuidFactory(mActivity);
    }

    // 跳转至优惠券界面
    @Override
    public void jumptoCoupon()
    {
        Intent intent = new Intent();
        DalsazaIntent dalsazaIntent = new DalsazaIntent(
                WebViewActivity.class.getName(), intent, null);
        CouponParams params = new CouponParams("COUPON_MANAGER",
                "TO_MY_COUPON", getActivity(), null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("COUPON_MANAGER", params);
    }

    @Override
    public String getToken()
    {
        // Empty when logged out.
        String token = "";
        if (LoginUtils.isLoginIn(getActivity()))
        {
            token = LoginUtils.getLoginMsg(getActivity()).getUser_token();
        }
        return token;
    }

    @Override
    public void couponToSearch(String couponTypeCode)
    {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("couponTypeCode", couponTypeCode);
        startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void jumpProductVC(String productCode)
    {
        Intent intent = new Intent(mActivity, BaseProductDetailActivity.class);
        intent.putExtra("goodsNum", productCode);
        startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void searchByCategory(String homeSearchKey, String name)
    {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("searchkey", homeSearchKey);
        intent.putExtra("categoryOrBrand", "category");
        // name goes into the "categoryCode" extra, and only when non-empty.
        if (!TextUtils.isEmpty(name))
        {
            intent.putExtra("categoryCode", name);
        }

        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent,
                "category/" + homeSearchKey);
        IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);
    }

    @JavascriptInterface
    @Override
    public void searchByKeyword(String homeSearchKey)
    {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        intent.putExtra("searchkey", homeSearchKey);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent,
                "searchkey/" + homeSearchKey);
        IntentBus.getInstance().startActivity(mActivity, dalsazaIntent);

    }

    @JavascriptInterface
    @Override
    public void jumpNewWeb(String h5Url)
    {
        // Opens the URL in the web module, recording toNextFrom as the source.
        Intent intent = new Intent();
        intent.putExtra("url", h5Url);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(toNextFrom, intent, h5Url);
        WapParams params = new WapParams("WAP_MANAGER",
                "openWap", mActivity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("WAP_MANAGER", params);
    }

    @JavascriptInterface
    @Override
    public void jsBridgeNative(String nativeMethodName, String jsonPutFunction)
    {
        LogUtils.i("GroupAdapterHomeFragment", Thread.currentThread() + "");
        LogUtils.i("GroupAdapterHomeFragment", "json=" + jsonPutFunction);
        // Payment starts only for "pay" from a page on mUrl's host. Paygate "763" converts its
        // payment object and "653" passes its signature; another paygate posts without a pay type.
        // payHandler receives the outcome.
        if ("pay".equals(nativeMethodName) && ProductWebviewLayout.isSameHost(mPageUrl, mUrl))
        {
            WapPay wapPay = JsonParseUtils.json2Obj(jsonPutFunction,
                    WapPay.class);
            if (null == wapPay)
            {
                return;
            }
            OnlinePayParams params = new OnlinePayParams("ONLINEPAY_MANAGER",
                    "STIR_UP_ONLINE", mActivity, null);
            PayParams payparams = new PayParams();
            if ("763".equals(wapPay.getPaygate()))
            {
                WapWeChatPayment weChatPayment = wapPay.getWeChatPayment();
                if (weChatPayment == null)
                {
                    return;
                }
                payparams.setWeiChatPayReq(WeChatParamTransUitls
                        .transform(weChatPayment));
                params.setPayType("449746280005");
            }
            else if ("653".equals(wapPay.getPaygate()))
            {
                payparams.setAliSign(wapPay.getAliPayment());
                params.setPayType("449746280003");
            }
            params.setActivity(getActivity());
            params.setHandler(payHandler);
            params.setPayParams(payparams);
            EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", params);

        }
        // For "payhandle", a non-empty order with a true result sets activity result 110.
        if ("payhandle".equals(nativeMethodName))
        {
            YinLianPay yinLianPay = JsonParseUtils.json2Obj(jsonPutFunction, YinLianPay.class);
            if (null == yinLianPay)
            {
                return;
            }
            if (!TextUtils.isEmpty(yinLianPay.getC_order()))
            {
                if (yinLianPay.isPayresult())
                {
                    getActivity().setResult(110);
                }
            }
        }
    }

    @JavascriptInterface
    @Override
    public String getDataToJs(String nativeMethodName)
    {
        // "0" asks for login state. A logged-in user gets a single-quoted mobilephone object, with
        // the phone emptied for other hosts. A logged-out user gets "", and when isFirstLoad is
        // set the login opens and the result is listened for. Other arguments return "".
        if (nativeMethodName.equals("0"))
        {// 得到登录状态
            if (judgerLogin())
            {
                String userPhone = ProductWebviewLayout.isSameHost(mPageUrl, mUrl) ? MyPreferences.getLoginMsg(mActivity)
                        .getUser_phone() : "";
                String data = "{'mobilephone':'" + userPhone + "'}";

                return data;
            }
            else
            {
                if (isFirstLoad)
                {
                    LoginParams params = new LoginParams("LOGIN_MANAGER",
                            "OPEN_LOGIN", mActivity, null);
                    Intent intent = new Intent();
                    intent.putExtra("type", nativeMethodName);
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(
                            NormalWebViewActivity.class.getName(), intent, null);
                    params.setLoginDalsazaIntent(dalsazaIntent);
                    EventSubBus.getInstance().postTask("LOGIN_MANAGER",
                            params);
                    registRxbus();
                }
                return "";
            }
        }

        return "";
    }

    private void registRxbus()
    {
        // Each call adds another subscription. Message 103 on code 102 pushes the phone to
        // appBackInfoToFun when it is non-empty and the page is on mUrl's host.
        SPUtil.setValue("home_wap", "isComeHomeWap",
                true);
        RxBus.getInstance().tObservable(102,
                RxBusBaseMessage.class).subscribe(
                new Consumer<RxBusBaseMessage>()
                {

                    @Override
                    public void accept(RxBusBaseMessage busBaseMessage)
                            throws Exception
                    {
                        if (busBaseMessage.getCode() == 103)
                        {
                            String userPhone = MyPreferences
                                    .getLoginMsg(mActivity).getUser_phone();
                            String data = "{'mobilephone':'" + userPhone + "'}";
                            if (!TextUtils.isEmpty(userPhone) && ProductWebviewLayout.isSameHost(mPageUrl, mUrl))
                            {
                                webView.loadUrl("javascript:appBackInfoToFun("
                                        + data + ")");
                            }
                        }

                    }
                });

    }

    /** H5跳转到商品详情页面 **/
    protected void jumpGoodsDetail(String goodSerial)
    {
        Intent intent = new Intent();
        LogUtils.i("GroupAdapterHomeFragment", "goodSerial=" + goodSerial);
        // Serials starting with "IC" also pass toNextFrom as "from"; otherwise both branches are
        // identical.
        if (!TextUtils.isEmpty(goodSerial) && goodSerial.startsWith("IC"))
        {
            intent.putExtra("goodsNum", goodSerial);
            intent.putExtra("from", toNextFrom);
            ProductParams params = new ProductParams(
                    "PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", mActivity, null);
            params.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent,
                    goodSerial));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",
                    params);
        }
        else
        {
            intent.putExtra("goodsNum", goodSerial);

            ProductParams params = new ProductParams(
                    "PRODUCT_DETAIL_MANAGER",
                    "OPEN_GOODS_DETAIL", mActivity, null);
            params.setDalsazaIntent(new DalsazaIntent(toNextFrom, intent,
                    goodSerial));
            EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER",
                    params);
        }

    }

    private boolean judgerLogin()
    {
        return LoginUtils.isLoginIn(mActivity);
    }

    @JavascriptInterface
    @Override
    public void jumpGoodVcWith(String skuCode, String integralDetailId)
    {
        Intent intent = new Intent(mActivity, BaseProductDetailActivity.class);
        intent.putExtra("goodsNum", skuCode);
        // integralDetailId is added only when non-empty.
        if (!TextUtils.isEmpty(integralDetailId))
        {
            intent.putExtra("integralDetailId", integralDetailId);
        }
        startActivity(intent);

    }

    @Override
    @JavascriptInterface
    public void saveImageToGallery(String url)
    {
        // Queued as message 13, so the confirmation dialog opens on the main thread.
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", url);

        Message msg = new Message();
        msg.what = 13;
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    // Reads the system font scale through the hidden ActivityManagerNative API
    public float getFontSize()
    {
        try
        {
            Configuration mCurConfig = new Configuration();
            Class<?> mClazz = Class.forName("android.app.ActivityManagerNative");
            Object mObject = mClazz.getMethod("getDefault").invoke(mClazz);

            Method mMethod = mObject.getClass().getMethod("getConfiguration");

            mCurConfig.updateFrom((Configuration) mMethod.invoke(mObject));

            return mCurConfig.fontScale;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        // A result of 0 signals a failed lookup; only the five listed exceptions are caught.
        return 0.0F;
    }

    public float getDensity()
    {
        // Screen density from the application resources; AppInfo multiplies sizes by it.
        return AppApplication.instance.getResources().getDisplayMetrics().density;
    }

    private void savePic(String url)
    {
        try
        {
            // Downloads on OkHttp's background thread and saves under a name built from
            // SystemClock.currentThreadTimeMillis plus ".jpg". A failed call shows a retry toast,
            // and exceptions while building the request are printed.
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            Call call = client.newCall(request);
            call.enqueue(new okhttp3.Callback()
            {

                @Override
                public void onResponse(Call responseCall, final Response response)
                        throws IOException
                {
                    Bitmap bitmap = BitmapFactory.decodeStream(response.body()
                            .byteStream());
                    SaveQRCodeUtils.saveImageToGallery(mActivity, bitmap,
                            SystemClock.currentThreadTimeMillis() + ".jpg");
                    ToastUtils.showToast(mActivity, "保存成功，请前往相册查看");
                }

                @Override
                public void onFailure(Call failedCall, IOException e)
                {
                    ToastUtils.showToast(mActivity, "保存失败，请重试");
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void startTVTimer(String end)
    {
        // endDate is replaced on every call, but a timer is created only when none exists. It
        // fires at once and then every 1000 ms, posting 14 so the check runs on the main thread.
        endDate = end;
        if (tvModelTimer == null)
        {
            tvModelTimer = new Timer();
            tvModelTimer.schedule(new TimerTask()
            {

                @Override
                public void run()
                {
                    mHandler.sendEmptyMessage(14);
                }
            }, 0, 1000);
        }

    }

    private void requestTvProgrammeList()
    {
        if (!isHaveTVBuy)
            return;

        // comparedValue is the corrected current time minus the slot end. With endDate 20:00:02
        // and a corrected now of 20:00:03 it is 1000, so the next slot is requested; before the
        // end it is negative and nothing is sent. Requests repeat on each tick until a response
        // moves endDate forward.
        long comparedValue = System.currentTimeMillis()
                + fixTime
                - TimeUtils.getStringDateToTime(endDate, "yyyy-MM-dd HH:mm:ss");
        if (comparedValue >= 0 && !TextUtils.isEmpty(endDate)
                && getActivity() != null)
        {
            if (isAdded())
            {
                HttpHelper httpHelper = new HttpHelper(getActivity());
                RequestParams params = JYHttpHandler.getRequest(
                        getActivity(),
                        null,
                        "com_cmall_familyhas_api_ApiForGetTvFormInfo");
                httpHelper.doPost(ServiceConfig.ERP_URL
                        + "com_cmall_familyhas_api_ApiForGetTvFormInfo",
                        params, TVProgrammeListEntityResponse.class, tvProgrammeListListener);
            }
        }

    }

    private void initProgrammeView() {
        // Builds the schedule layout: refresh header, date tabs, the date and host switches, the
        // two product lists and one shared VideoView. It then selects host mode and requests the
        // schedule for currentDate.
        smartRefreshProgramme = mRootView.findViewById(R.id.smartRefreshProgramme);
        smartRefreshProgramme.setVisibility(View.VISIBLE);
        smartRefreshProgramme.setRefreshHeader(new CustomRefreshHeader(mActivity));
        smartRefreshProgramme.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(true);
            }
        });
        recyclerView_date = mRootView.findViewById(R.id.recyclerView_date);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_date.setLayoutManager(manager);

        ll_dateSearch = mRootView.findViewById(R.id.ll_dateSearch);
        ll_dateSearch.setOnClickListener(this);
        tv_dateSearch = mRootView.findViewById(R.id.tv_dateSearch);
        view_dateSearch = mRootView.findViewById(R.id.view_dateSearch);

        ll_compereSearch = mRootView.findViewById(R.id.ll_compereSearch);
        ll_compereSearch.setOnClickListener(this);
        tv_compereSearch = mRootView.findViewById(R.id.tv_compereSearch);
        view_compereSearch = mRootView.findViewById(R.id.view_compereSearch);

        recyclerView_live_goods = mRootView.findViewById(R.id.recyclerView_live_goods);
        recyclerView_live_goods_coordinator = mRootView.findViewById(R.id.recyclerView_live_goods_coordinator);

        smoothScrollLayoutManager = new SmoothScrollLayoutManager(mActivity);

        recyclerView_live_goods.setLayoutManager(smoothScrollLayoutManager);
        recyclerView_live_goods_coordinator.setLayoutManager(new SmoothLongScrollLayoutManager(mActivity));

        recyclerView_live_goods.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // Releases the player when the row holding it scrolls off, unless it is full
                // screen.
                FrameLayout frameLayout = view.findViewById(R.id.player_container);
                if (frameLayout == null || frameLayout.getChildCount() == 0) {
                    return;
                }
                View v = frameLayout.getChildAt(0);
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();
                }
            }
        });

        mVideoView = new VideoView<>(mActivity);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Built on every state change from todayProduct, which startPlay sets before
                // starting.
                Map<String, Object> buildMap = new VideoPlay.Builder().page_name("首页")
                        .resource_name(mColumnList.get(0).getColumnName())
                        .resource_type(mColumnList.get(0).getColumnTypeName())
                        .resource_id(mColumnList.get(0).getColumnID())
                        .product_id(todayProduct.getId())
                        .product_name(todayProduct.getName())
                        .is_live(is_live)
                        .compere(todayProduct.getHostNames())
                        .tv_price(todayProduct.getMarkPrice())
                        .phone_price(todayProduct.getSalePrice()).buildMap();
                Log.i("ZHB", "playState " + playState);
                switch (playState) {
                    case 0:
                        // State 0 closes an open session in whole seconds: 2500 ms gives 2500 /
                        // 1000L = 2, stored as 2.0. It then detaches the view, copies mCurPos to
                        // mLastPos and clears mCurPos.
                        if (mVideoView.isPlaying() || isPlaying) {
                            isPlaying = false;
                            buildMap.put("play_time", TimeUtils.stampToDate24(startTime));
                            buildMap.put("video_duration", (double) ((System.currentTimeMillis() - startTime) / 1000L));
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mActivity, buildMap);
                        }
                        Utils.removeViewFormParent(mVideoView);
                        mLastPos = mCurPos;
                        mCurPos = -1;
                        break;
                    case 3:
                        // State 3 opens a session if none is open.
                        if (!isPlaying) {
                            isPlaying = true;
                            startTime = System.currentTimeMillis();
                            buildMap.put("play_time", TimeUtils.stampToDate24(startTime));
                            RecordAgent2FZ.getInstance().videoPlayClick(mActivity, buildMap);
                        }
                        break;
                    case 4:
                    case 5:
                        // States 4 and 5 close an open session in fractional seconds, so 2500 ms
                        // gives 2.5.
                        if (isPlaying) {
                            isPlaying = false;
                            buildMap.put("play_time", TimeUtils.stampToDate24(startTime));
                            buildMap.put("video_duration", (System.currentTimeMillis() - startTime) / 1000.0);
                            RecordAgent2FZ.getInstance().videoPlayEndClick(mActivity, buildMap);
                        }
                        break;
                }
            }
        });
        // Orientation following is off. Components are added in the order error, complete, title,
        // control, gesture.
        mController = new StandardVideoController(mActivity);
        mErrorView = new ErrorView(mActivity);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(mActivity);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(mActivity);
        mController.addControlComponent(mTitleView);
        VodControlView vodControlView = new VodControlView(mActivity);
        mController.addControlComponent(vodControlView);
        GestureView gestureView = new GestureView(mActivity);
        mController.addControlComponent(gestureView);
        mController.setEnableOrientation(false);

        mVideoView.setVideoController(mController);
        vodControlView.setOnClickFullScreenListener(new VodControlView.OnClickFullScreenListener() {
            @Override
            public void clickFullScreen() {
                // Full screen moves from the list player to the video screen, using the live URL
                // as type 1 when present and otherwise the playback URL as type 2.
                if (todayProduct != null) {
                    releaseVideoView();
                    String url = todayProduct.getVideoUrlTV();
                    String playbackUrl = todayProduct.getPlaybackUrl();
                    if (TextUtils.isEmpty(url)) {
                        openVideoActivity(playbackUrl, false, todayProduct.getId());
                    } else {
                        openVideoActivity(url, true, todayProduct.getId());
                    }
                }
            }
        });

        changeSearchCondition(1);
        TvLiveController.getInstance().sendRequest(mActivity, currentDate, 0, "", columnID, dateRequestListener);
    }

    private void releaseVideoView() {
        // Clearing mCurPos lets startPlay accept the same position again.
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        mCurPos = -1;
    }

    private void openVideoActivity(String str, boolean isTv, String goodsNum) {
        Intent intent = new Intent();
        intent.putExtra("url", str);
        // Type 1 marks a live URL, type 2 a playback URL.
        if (isTv) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 2);
        }
        intent.putExtra("goodsNum", goodsNum);
        intent.putExtra("columnId", columnID);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(ProgrammeScheduleLiveGoodsAdapter.class.getName(), intent, str);
        VideoParams params = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", mActivity, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", params);
    }

    private void updateIndicator() {
        // Builds seven tabs counting back from the server date. Pass 0 is "今天" and checked, pass 1
        // is "昨天", and the rest show the day of the month. Reversing puts today last, so for a
        // server date on the 15th the tabs run 9 to 15 and todayPosition becomes 6.
        mCurrentDate = TimeUtils.StringToDate(mResponse.getSystemDate());
        originalDate = mCurrentDate;
        dateList.clear();
        boolean needReport = true; //是否需要上报事件
        for (int i = 0; i < 7; i++) {
            TvListDateBean modelEntity = new TvListDateBean();
            String dateFormat = TimeUtils.DateToString(mCurrentDate, DateStyle.DD);
            modelEntity.setCurrentDate(TimeUtils.getDate(mCurrentDate, DateStyle.YYYY_MM_DD));
            if (i == 0) {
                modelEntity.setChecked(true);
                modelEntity.setDateName("今天");
            } else if (i == 1) {
                modelEntity.setChecked(false);
                modelEntity.setDateName("昨天");
            } else {
                modelEntity.setDateName(dateFormat);
                modelEntity.setChecked(false);
            }
            mCurrentDate = TimeUtils.addDay(mCurrentDate, -1);
            dateList.add(modelEntity);
        }
        Collections.reverse(dateList);
        for (int i = 0; i < dateList.size(); i++) {
            if ("今天".equals(dateList.get(i).getDateName())) {
                todayPosition = i;
                currentDate = dateList.get(i).getCurrentDate();
                // The today tab is reported once, with rank position plus one, so 7.
                if (needReport) {
                    // 相关上报
                    RecordAgent2FZ.getInstance().resourceClick(getActivity(),
                            new ResourceClick.Builder()
                                    .page_name("首页")
                                    .resource_name(mColumnList.get(0).getColumnName())
                                    .resource_rank_name(mColumnList.get(0).getColumnTypeName() + "时间_" + "点击")
                                    .resource_type(mColumnList.get(0).getColumnTypeName())
                                    .resource_id(mColumnList.get(0).getColumnID())
                                    .resource_rank(String.valueOf(i + 1))
                                    .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                                    .url(GroupAdapterHomeFragment.class.getSimpleName())
                                    .buildMap());
                    needReport = false;
                }
            }
        }

        tvLiveListTitleAdapter = new TvLiveListTitleAdapter(mActivity, dateList);
        recyclerView_date.setAdapter(tvLiveListTitleAdapter);
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView_date.getLayoutManager();
        // Scrolls the tabs so today is at the start.
        layoutManager.scrollToPositionWithOffset(todayPosition, 0);

        tvLiveListTitleAdapter.setOnItemClickListener((point) -> {
            // A tab click checks only that tab, stores its date, requests its schedule and reports
            // rank point + 1.
            TvListDateBean dateBean = dateList.get(point);
            for (int i = 0; i < dateList.size(); i++) {
                TvListDateBean date = dateList.get(i);
                if (i == point) {
                    date.setChecked(true);
                } else {
                    date.setChecked(false);
                }
            }
            tvLiveListTitleAdapter.notifyDataSetChanged();

            currentDate = dateBean.getCurrentDate();
            sendRequest();
            // 相关上报
            RecordAgent2FZ.getInstance().resourceClick(getActivity(),
                    new ResourceClick.Builder()
                            .page_name("首页")
                            .resource_rank_name(mColumnList.get(0).getColumnTypeName() + "时间_" + "点击")
                            .resource_rank(String.valueOf(point + 1))
                            .resource_name(mColumnList.get(0).getColumnName())
                            .resource_type(mColumnList.get(0).getColumnTypeName())
                            .resource_id(mColumnList.get(0).getColumnID())
                            .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                            .url(GroupAdapterHomeFragment.class.getSimpleName())
                            .buildMap());
        });
    }

    private void sendRequest() {
        // Without a network the tap changes the selection but loads nothing.
        if (NetUtil.checkNetWork(mActivity)) {
            showLoading();
            TvLiveController.getInstance().sendRequest(mActivity, currentDate, 0, "", columnID, goodsRequestListener);
        }
    }

    private ResourceClick getResourceClick() {
        // navigation_name falls back to the remark when the nav name is empty.
        return new ResourceClick.Builder()
                .resource_name(mColumnList.get(0).getColumnName())
                .resource_type(mColumnList.get(0).getColumnTypeName())
                .resource_id(mColumnList.get(0).getColumnID())
                .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                .build();
    }

    private void updateListData() {
        // Rebuilds the schedule lists: a new left adapter over allProducts, and on the right
        // either hosts or the coordinator list, chosen by isHostList.
        smartRefreshProgramme.finishRefresh();
        programmeScheduleLiveGoodsAdapter = new ProgrammeScheduleLiveGoodsAdapter(mActivity, allProducts, isHostList, null, "1001", getResourceClick());
        recyclerView_live_goods.setAdapter(programmeScheduleLiveGoodsAdapter);
        programmeScheduleLiveGoodsAdapter.setOnClickItemVideoListener(new ProgrammeScheduleLiveGoodsAdapter.OnClickItemVideoListener() {
            @Override
            public void clickItem(int position) {
                startPlay(position);
            }
        });

        if (isHostList) {
            hostGoodsAdapter = new HostGoodsAdapter(mActivity, hostList);
            recyclerView_live_goods_coordinator.setAdapter(hostGoodsAdapter);
        } else {
            coordinatorLiveGoodsAdapter = new CoordinatorLiveGoodsAdapter(mActivity, allProducts);
            recyclerView_live_goods_coordinator.setAdapter(coordinatorLiveGoodsAdapter);
        }
        recyclerView_live_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    clickRightItem = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // In coordinator mode, scrolling the left list scrolls the right one to the same
                // first visible position and highlights it, unless the scroll came from a
                // right-list tap.
                if (!clickRightItem) {
                    if (!isHostList) {
                        LinearLayoutManager manager = (LinearLayoutManager) recyclerView_live_goods.getLayoutManager();
                        int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                        scrollToPosition(recyclerView_live_goods_coordinator, firstVisibleItemPosition);
                        coordinatorLiveGoodsAdapter.setSelectPosition(firstVisibleItemPosition);
                    }
                }
            }
        });
        if (coordinatorLiveGoodsAdapter != null) {
            coordinatorLiveGoodsAdapter.setOnItemClickListener(new CoordinatorLiveGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    LogUtils.e("right list click position", position + "------------");
                    // The flag stays set until the left list is idle, so its onScrolled does not
                    // drive the right list back.
                    clickRightItem = true;
                    scrollToPosition(recyclerView_live_goods, position);
                }
            });
        }

        if (hostGoodsAdapter != null) {
            hostGoodsAdapter.setOnItemClickListener(new HostGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // 点击主播埋点
                    RecordAgent.onEvent(mActivity, "2098");
                    RecordAgent2FZ.getInstance().resourceClick(getActivity(), new ResourceClick.Builder()
                            .page_name("首页")
                            .resource_rank_name(mColumnList.get(0).getColumnTypeName() + "主持人_点击")
                            .resource_rank(String.valueOf(position + 1))
                            .resource_name(mColumnList.get(0).getColumnName())
                            .resource_type(mColumnList.get(0).getColumnTypeName())
                            .resource_id(mColumnList.get(0).getColumnID())
                            .navigation_name(TextUtils.isEmpty(homeNavListBean.getNavName()) ? homeNavListBean.getRemark() : homeNavListBean.getNavName())
                            .url(GroupAdapterHomeFragment.class.getSimpleName())
                            .buildMap());

                    // A host tap keeps the products whose hostIds text contains the host's zid. It
                    // replaces products so startPlay indexes the same list, then binds a new
                    // adapter.
                    HostProductBean hostProductBean = hostList.get(position);
                    List<TodayProduct> fitList = new ArrayList<>();
                    if (hostProductBean != null) {
                        for (int i = 0; i < allProducts.size(); i++) {
                            if (!TextUtils.isEmpty(allProducts.get(i).getHostIds())) {
                                if (allProducts.get(i).getHostIds().contains(hostProductBean.getZid())) {
                                    fitList.add(allProducts.get(i));
                                }
                            }
                        }
                    }
                    products = fitList;
                    programmeScheduleLiveGoodsAdapter = new ProgrammeScheduleLiveGoodsAdapter(mActivity, fitList, isHostList, null, "1001", getResourceClick());
                    recyclerView_live_goods.setAdapter(programmeScheduleLiveGoodsAdapter);
                    programmeScheduleLiveGoodsAdapter.setOnClickItemVideoListener(new ProgrammeScheduleLiveGoodsAdapter.OnClickItemVideoListener() {
                        @Override
                        public void clickItem(int position) {
                            startPlay(position);
                        }
                    });
                    programmeScheduleLiveGoodsExposure.onTouchExposure();
                }

                @Override
                public void onClickCare(int position) {
                    RecordAgent.onEvent(getActivity(), "2104");
                    // A logged-in user toggles following. Otherwise login starts with request code
                    // 600, which onActivityResult answers by reloading the schedule.
                    if (LoginUtils.isLoginIn(getActivity())) {
                        careUser(position);
                    } else {
                        Intent intent = new Intent(getActivity(), LoginNativeActivity.class);
                        intent.putExtra("from", "programme");
                        startActivityForResult(intent, 600);
                    }
                }
            });
        }
    }

    private void createExposeMap(TodayProduct todayProduct, int position) {
        Map<String, Object> map = new HashMap<>();
        // Exposure fields: the present price comes from the mark price and the original price from
        // the sale price. Both are parsed as doubles and are null when empty.
        map.put("page_name", "首页");
        map.put("sliding_type", "纵向滑动");
        map.put("resource_name", "节目表页商品_曝光");
        map.put("resource_rank", String.valueOf(position + 1));
        map.put("product_id", todayProduct.getId() != null ? String.valueOf(todayProduct.getId()) : null);
        map.put("product_name", todayProduct.getName() != null ? String.valueOf(todayProduct.getName()) : null);
        map.put("product_present_price", TextUtils.isEmpty(todayProduct.getMarkPrice()) ? null : Double.valueOf(todayProduct.getMarkPrice()));
        map.put("product_original_price", !TextUtils.isEmpty(todayProduct.getSalePrice()) ? Double.valueOf(todayProduct.getSalePrice()) : null);
        map.put("$url", "GroupAdapterHomeFragment");
        RecordAgent2FZ.getInstance().exposure(getActivity(), map);
    }

    protected void startPlay(int position) {
        // Tapping the row that is already playing does nothing; any other playing row is released
        // first.
        if (mCurPos == position) {
            return;
        }
        if (mCurPos != -1) {
            releaseVideoView();
        }
        todayProduct = products.get(position);
        long endTime = TimeUtils.getStringDateToTime(todayProduct.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        long currentTimeMillis = System.currentTimeMillis();
        String mLiveVideoUrl = todayProduct.getVideoUrlTV();
        String playbackUrl = todayProduct.getPlaybackUrl();
        // A slot that has ended, or one with no live URL, plays the playback URL; otherwise the
        // live URL plays. With an end of 20:00 and a phone time of 20:05, it plays the playback
        // URL with is_live false.
        if (currentTimeMillis > endTime) {
            mVideoView.setUrl(playbackUrl);
            is_live = false;
        } else if (TextUtils.isEmpty(mLiveVideoUrl)) {
            mVideoView.setUrl(playbackUrl);
            is_live = false;
        } else {
            mVideoView.setUrl(mLiveVideoUrl);
            is_live = true;
        }

        View itemView = smoothScrollLayoutManager.findViewByPosition(position);
        // If the row is not laid out, the URL is set but nothing starts and mCurPos is unchanged.
        if (itemView == null) return;
        final ProgrammeScheduleLiveGoodsAdapter.ProgrammeScheduleLiveGoodsViewHolder viewHolder = (ProgrammeScheduleLiveGoodsAdapter.ProgrammeScheduleLiveGoodsViewHolder) itemView.getTag();
        // The row's prepare view joins the controller, and the video view moves into the row's
        // container at index 0.
        mController.addControlComponent(viewHolder.mPrepareView, true);
        Utils.removeViewFormParent(mVideoView);
        viewHolder.player_container.addView(mVideoView, 0);
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.setLooping(false);
        //不循环
        mVideoView.start();
        mCurPos = position;
    }

    public void careUser(int i) {
        final HostProductBean tvLiveListCardListBean = hostList.get(i);
        TvLiveListCardUserRequest request = new TvLiveListCardUserRequest();
        request.setHost_nm(tvLiveListCardListBean.getHostName());
        final int is_focus = tvLiveListCardListBean.getIs_focus();
        // is_focus 0 asks to follow ("1"); any other value asks to unfollow ("0"). On success the
        // local flag flips and a follow report is sent.
        if (is_focus == 0) {
            request.setIs_focus("1");
        } else {
            request.setIs_focus("0");
        }
        HttpHelper httpHelper = new HttpHelper(getActivity());
        RequestParams requestParams = JYHttpHandler.getRequest(getActivity(), request, "com_cmall_familyhas_api_ApiForTVFocus");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForTVFocus", requestParams
                , TvLiveListFocusResponseEntity.class, new RequestListener() {
                    @Override
                    public void onHttpRequestSuccess(String content, HttpContext httpContext) {
                        super.onHttpRequestSuccess(content, httpContext);
                        TvLiveListFocusResponseEntity responseEntity = (TvLiveListFocusResponseEntity) httpContext.getResponseObject();
                        if (responseEntity != null) {
                            if (responseEntity.getResultCode() == 1) {
                                if (is_focus == 0) {
                                    tvLiveListCardListBean.setIs_focus(1);
                                } else {
                                    tvLiveListCardListBean.setIs_focus(0);
                                }
                                RecordAgent2FZ.getInstance().followClick(mActivity, new Follow.Builder().compere(tvLiveListCardListBean.getHostName()).desc(tvLiveListCardListBean.getIs_focus() == 1 ? "已关注" : "取消关注").buildMap());
                                hostGoodsAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showShort(getActivity(), "网络错误，请稍后再试");
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String content, HttpContext httpContext) {
                        super.onHttpRequestFailed(content, httpContext);
                    }
                });
    }

    public void scrollToPosition(RecyclerView recyclerView, int position) {
        // Scrolls with TopSmoothScroller so the target aligns with the top of the list.
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(mActivity);
        topSmoothScroller.setTargetPosition(position);
        recyclerView.getLayoutManager().startSmoothScroll(topSmoothScroller);
    }

    public void changeSearchCondition(int type) {
        // 0 highlights the date switch and any other value the host switch. Callers set isHostList
        // first, because updateListData reads it.
        if (type == 0) {
            tv_dateSearch.setTextColor(getResources().getColor(R.color.group_booking_text_color));
            view_dateSearch.setVisibility(View.VISIBLE);
            tv_compereSearch.setTextColor(getResources().getColor(R.color.text_color_333333));
            view_compereSearch.setVisibility(View.GONE);
        } else {
            tv_dateSearch.setTextColor(getResources().getColor(R.color.text_color_333333));
            view_dateSearch.setVisibility(View.GONE);
            tv_compereSearch.setTextColor(getResources().getColor(R.color.group_booking_text_color));
            view_compereSearch.setVisibility(View.VISIBLE);
        }
        updateListData();
        if (programmeScheduleLiveGoodsExposure != null) {
            programmeScheduleLiveGoodsExposure.onTouchExposure();
        }

    }

    @Override
    public void showWebLoadingAnimation(String reason) {
    }

    @Override
    public String getDeviceInfomation() {
        return null;
    }

    @JavascriptInterface
    @Override
    public String getWebLocation() {
        // Fixed location code, also returned in AppInfo.
        return "10001";
    }

    @JavascriptInterface
    @Override
    public void notifyOnAndroid(String string) {
    }


    @Override
    public void isNeedPullRefresh(String isNeedPullRefresh) {

    }

    @Override
    public void isNOtLoginPopWeb(String reason) {
    }

    @Override
    public void backwindow() {

    }

    @Override
    public void addEvent(String s, String s1, String s2) {

    }

    @Override
    public void closewindow() {

    }

    /**
     * 供H5页面调用的JS交互类
     */
    class JYHEventHandlerObj {
        /**
         * Single entry point for page messages: JSON with methodName, params, successCallBackID
         * and failureCallBackID. A missing key throws JSONException, which shows a toast. For
         * example, methodName "jumpProductVC" with params {"productCode":"X"} opens product X.
         */
        @JavascriptInterface
        public void postMessage(String jsonStr) {
            LogUtils.e("groupHomeListFragment postMessage", jsonStr.toString());
            try {
                JSONObject jsonObject = new JSONObject(jsonStr + "");
                String methodName = jsonObject.getString("methodName");
                JSONObject paramsJson = jsonObject.getJSONObject("params");
                String successCallBackID = jsonObject.getString("successCallBackID");
                String failureCallBackID = jsonObject.getString("failureCallBackID");
                LogUtils.e("-----------------", methodName + "----" + paramsJson.toString() + "----" + successCallBackID + "----" + failureCallBackID);
                switch (methodName) {
                    case "hidehead":
                        //隐藏头部
                        mHandler.sendEmptyMessage(10);
                        break;
                    case "showhead":
                        //显示头部
                        mHandler.sendEmptyMessage(11);
                        break;
                    case "addEvent":
                        //记录点击
                        String code = paramsJson.getString("code");
                        String value = paramsJson.getString("value");
                        String productCode = paramsJson.getString("productCode");
                        RecordAgent.record_wap_event(mActivity, value, code, productCode);


                        break;
                    case "jumpProductVC":
                        //打开商品详情页面
                        jumpProductVC(paramsJson.getString("productCode"));
                        break;
                    case "getToken":
                        //获得用户token
                        getToken();
                        break;
                    case "jumpNewWeb":
                        //打开新的webview
                        String webUrl = paramsJson.getString("webURL");
                        jumpNewWeb(webUrl);
                        break;
                    case "jumpOrderConfirm":
                        //打开订单确认页面
                        String productCode1 = paramsJson.getString("productCode");
                        String skuCode1 = paramsJson.getString("skuCode");
                        String productNum1 = paramsJson.getString("productNum");
                        String totalMoney1 = paramsJson.getString("totalMoney");
                        String changeCode = paramsJson.getString("changeCode");
                        String activityCode1 = paramsJson.getString("activityCode");
                        jumpOrderConfirm(totalMoney1, productNum1, productCode1, skuCode1, changeCode, activityCode1);
                        break;
                    case "saveImageToGallery":
                        //保存图片
                        saveImageToGallery(paramsJson.getString("url"));
                        break;
                    case "jumpJiFenActivity":
                        //跳转积分活动
                        jumpJiFenActivity();
                        break;
                    case "jumpGoodVcWith":
                        //跳转商品详情VC with integralDetailId
                        //{"productCode":"xxxxxx","integralDetailId":"xxxxxx"}
                        String productCode2 = paramsJson.getString("productCode");
                        String integralDetailId = paramsJson.getString("integralDetailId");
                        jumpGoodVcWith(productCode2, integralDetailId);
                        break;
                    case "obtainCouponCode":
                        //领取优惠券  couponCode
                        String couponCode = paramsJson.getString("couponCode");
                        obtainCouponCode(couponCode);
                        break;
                    case "getDataToJs":
                        //已登录时回传数据给js，未登录时先打开登录
                        maps.put("getDataToJs", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        // The callback IDs are stored first, since message 15 replies with them.
                        // Logged-out users get the login screen with request code 10000, marked
                        // web_sign when isSign is set.
                        if (LoginUtils.isLoginIn(mActivity)) {
                            //已经登录
                            Message msg = new Message();
                            msg.what = 15;
                            mHandler.sendMessage(msg);
                        } else {
                            //未登录
                            LoginParams orderConfirmParams = new LoginParams("LOGIN_MANAGER", "OPEN_LOGIN", mActivity, null);
                            orderConfirmParams.setRequestCode(10000);
                            Intent intent = new Intent();
                            intent.putExtra("type", "0");
                            if (isSign) {
                                intent.putExtra("from", "web_sign");
                            }
                            DalsazaIntent loginDalsazaIntent = new DalsazaIntent(NormalWebViewActivity.class.getName(), intent, null);
                            orderConfirmParams.setLoginDalsazaIntent(loginDalsazaIntent);
                            EventSubBus.getInstance().postTask("LOGIN_MANAGER", orderConfirmParams);
                        }

                        break;

                    case "isNOtLoginPopWeb":
                        //H5未登录弹窗
                        if (paramsJson.getString("flag").equals("true")) {
                            // Only "true" sets isSign.
                            isSign = true;
                        }
                        break;
                    case "jumptoCoupon":
                        //跳转到我的优惠券列表
                        Intent intent3 = new Intent();
                        DalsazaIntent dalsazaIntent = new DalsazaIntent(WebViewActivity.class.getName(), intent3, null);
                        CouponParams couponParams = new CouponParams("COUPON_MANAGER", "TO_MY_COUPON", mActivity, null);
                        couponParams.setDalsazaIntent(dalsazaIntent);
                        EventSubBus.getInstance().postTask("COUPON_MANAGER", couponParams);
                        break;
                    case "backwindow":
                        break;
                    case "closewindow":
                        break;
                    case "couponToSearch":
                        String couponTypeCode = paramsJson.getString("couponTypeCode");
                        couponToSearch(couponTypeCode);
                        break;
                    case "popNavRootVCWithIndex":
                        String index = paramsJson.getString("index");
                        if (!TextUtils.isEmpty(index)) {
                            JumpRules jumpRules = new JumpRules();
                            jumpRules.type = 5;
                            jumpRules.value = index;
                            Intent homeIntent = new Intent(mActivity, HomeActivity.class);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            homeIntent.putExtra("flag", 290);
                            homeIntent.putExtra("jumpRules", jumpRules);
                            DalsazaIntent dalsazaIntent1 = new DalsazaIntent(WebViewActivity.class.getName(), homeIntent, null);
                            IntentBus.getInstance().startActivity(mActivity, dalsazaIntent1);
                        }
                        break;
                    case "shareOnDialogAndroid":
                        //调取分享的方法
                        String shareTitle = paramsJson.getString("shareTitle");
                        String shareImgUrl = paramsJson.getString("shareImgUrl");
                        String shareDesc = paramsJson.getString("shareDesc");
                        String shareLink = paramsJson.getString("shareLink");
                        Bundle jsBundle = new Bundle();
                        jsBundle.putString("jsShareTitle", shareTitle);
                        jsBundle.putString("jsShareImgUrl", shareImgUrl);
                        jsBundle.putString("jsShareContent", shareDesc);
                        jsBundle.putString("jsShareUrl", shareLink);
                        Message msg = new Message();
                        msg.what = 12;
                        msg.setData(jsBundle);
                        mHandler.sendMessage(msg);
                        break;
                    case "shareOnAndroid":
                        //调取分享的方法 (不弹窗分享)
                        String shareTitle1 = paramsJson.getString("shareTitle");
                        String shareImgUrl1 = paramsJson.getString("shareImgUrl");
                        String shareDesc1 = paramsJson.getString("shareDesc");
                        String shareLink1 = paramsJson.getString("shareLink");
                        // Shares without the dialog, passing isShare as "true".
                        shareOnAndroid(shareTitle1, shareImgUrl1, shareDesc1, shareLink1, "true");
                        break;
                    case "searchByCategory":
                        //分类搜索
                        String categoryName = paramsJson.getString("categoryName");
                        String categoryCode = paramsJson.getString("categoryCode");
                        // categoryName becomes the search key and categoryCode the category extra.
                        searchByCategory(categoryName, categoryCode);
                        break;
                    case "searchByKeyword":
                        //关键词搜索
                        String keyword = paramsJson.getString("keyword");
                        searchByKeyword(keyword);
                        break;
                    case "jumpOrderConfirmMP":
                        //productList [{"productCode":"D000096","skuCode":"S000154","productNum":"1"}]}
                        maps.put("jumpOrderConfirmMP", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        // Only actType "2" and "3" open the order screen. actParam must be present
                        // and hold huDongCode. The total is passed as a double under "total_price"
                        // and the type under "order_type".
                        JSONArray productList1 = paramsJson.optJSONArray("productList");
                        String actType = paramsJson.optString("actType");

                        switch (actType) {
                            case "2":
                            case "3":
                                String productCode3 = "";
                                String skuCode3 = "";
                                String productNum3 = "";
                                double totalMoney3 = 0;
                                // 多个商品时只取最后一个
                                for (int i = 0; i < productList1.length(); i++) {
                                    JSONObject product = productList1.optJSONObject(i);
                                    productCode3 = product.optString("productCode");
                                    skuCode3 = product.optString("skuCode");
                                    totalMoney3 = product.optDouble("totalMoney");
                                    productNum3 = product.optString("productNum");
                                }
                                JSONObject actParam = paramsJson.optJSONObject("actParam");
                                String codePrex = actParam.optString("treeCode");
                                String exchangePrex = actParam.getString("huDongCode");
                                Intent orderConfirmIntent = new Intent(getActivity(), OrderConfirmActivity.class);
                                List<SkuCodeEntity> skuCodeEntities = new ArrayList<>();
                                SkuCodeEntity skuCodeEntity = new SkuCodeEntity();
                                skuCodeEntity.product_code = productCode3;
                                skuCodeEntity.sku_code = skuCode3;
                                skuCodeEntity.sku_num = productNum3;
                                skuCodeEntities.add(skuCodeEntity);
                                orderConfirmIntent.putExtra("goods", (Serializable) skuCodeEntities);
                                orderConfirmIntent.putExtra("order_type", "449715200005");
                                orderConfirmIntent.putExtra("total_price", totalMoney3);
                                orderConfirmIntent.putExtra("treeCode", codePrex);
                                orderConfirmIntent.putExtra("huDongCode", exchangePrex);


                                startActivityForResult(orderConfirmIntent, 300);
                                break;
                            default:
                                break;
                        }
                        break;

                    case "jumpProductMP":
                        //{"productCode":"D000096","actType":"1","actParam":{"resource_name":"","resource_name_referrer":"","resource_rank":"","location":""}}
                        maps.put("jumpProductMP", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        // An empty product code stops here. Up to four tracking keys copied from
                        // actParam go to setFromPageResourceMsg. actType "4" reads zgsSecKill into
                        // the isNCSpecial extra, and detail opens with request code 2000.
                        String productCode4 = paramsJson.getString("productCode");
                        if (TextUtils.isEmpty(productCode4)) {
                            return;
                        }
                        String actType1 = paramsJson.getString("actType");
                        JSONObject actParam = paramsJson.getJSONObject("actParam");
                        HashMap<String, Object> map = new HashMap<>();
                        if (actParam.has("resource_name")) {
                            map.put("resource_name", actParam.getString("resource_name"));
                        }

                        if (actParam.has("resource_name_referrer")) {
                            map.put("resource_name_referrer", actParam.getString("resource_name_referrer"));
                        }
                        if (actParam.has("location")) {
                            map.put("location", actParam.getString("location"));
                        }
                        if (actParam.has("resource_rank")) {
                            map.put("resource_rank", actParam.getString("resource_rank"));
                        }
                        RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);

                        String prees = "";
                        switch (actType1) {
                            case "4":
                                prees = actParam.optString("zgsSecKill");
                                break;
                            case "3":
                                try {
                                    actParam.getString("closeWebView");
                                } catch (Exception e) {

                                }

                                break;
                            default:
                                break;
                        }
                        Intent intent = new Intent(getActivity(), BaseProductDetailActivity.class);
                        intent.putExtra("goodsNum", productCode4);
                        intent.putExtra("actType", actType1);
                        intent.putExtra("isNCSpecial", prees);
                        intent.putExtra("actParam", actParam.toString());

                        startActivityForResult(intent, 2000);
                        break;
                    case "jumpCommentList":
                        //{"actType":"","actParam":{}}
                        maps.put("jumpCommentList", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        // Opens the comment list with request code 3000, passing actType and
                        // actParam.
                        String actType4 = paramsJson.getString("actType");
                        JSONObject actParam4 = paramsJson.getJSONObject("actParam");

                        Intent intent4 = new Intent(getActivity(), CompleteCenterListActivity.class);
                        intent4.putExtra("actType", actType4);
                        intent4.putExtra("actParam", actParam4.toString());
                        intent4.putExtra("from", "web");
                        startActivityForResult(intent4, 3000);
                        break;
                    case "jsBridgeNative":
                        // The callback IDs must be stored before payment starts, because
                        // payHandler reads them. Payment runs only for pages on mUrl's host, and
                        // paygate "763" or "663" selects the payment type.
                        maps.put("jsBridgeNative", new WebViewCallBackModel(successCallBackID, failureCallBackID));
                        String payType = paramsJson.getString("payType");
                        String payInfoJson = paramsJson.getString("payInfoJson");
                        if ("pay".equals(payType) && ProductWebviewLayout.isSameHost(mPageUrl, mUrl)) {
                            WapPay wapPay = JsonParseUtils.json2Obj(payInfoJson, WapPay.class);
                            if (wapPay == null) {
                                return;
                            }

                            OnlinePayParams onlinePayParams = new OnlinePayParams("ONLINEPAY_MANAGER", "STIR_UP_ONLINE", mActivity, null);
                            PayParams params = new PayParams();


                            if ("763".equals(wapPay.getPaygate())) {
                                WapWeChatPayment wapWeChatPayment = wapPay.getWeChatPayment();
                                if (wapWeChatPayment == null) {
                                    return;
                                }
                                params.setWeiChatPayReq(WeChatParamTransUitls.transform(wapWeChatPayment));

                                onlinePayParams.setPayType("449746280005");
                            } else if ("663".equals(wapPay.getPaygate())) {
                                params.setAliSign(wapPay.getAliPayment());
                                onlinePayParams.setPayType("449746280003");
                            }
                            onlinePayParams.setHandler(payHandler);
                            onlinePayParams.setPayParams(params);
                            //发送支付消息
                            EventSubBus.getInstance().postTask("ONLINEPAY_MANAGER", onlinePayParams);
                        }

                        if ("payhandle".equals(payType)) {
                            YinLianPay yinLianPay = JsonParseUtils.json2Obj(payInfoJson, YinLianPay.class);
                            if (yinLianPay == null) {
                                return;
                            }

                            if (!TextUtils.isEmpty(yinLianPay.getC_order())) {
                                yinLianPay.isPayresult();
                            }

                        }

                        break;
                    default:
                        break;


                }
            } catch (JSONException e) {
                // Any JSON error shows its message in a toast.
                e.printStackTrace();
                ToastUtils.showToast(mActivity, "转换json异常" + e.getMessage().toString());
                LogUtils.e("error", e.getMessage().toString());
            }

        }


        @JavascriptInterface
        public String AppInfo() {
            // Returns device and user information as JSON text. The user's phone and token are
            // filled only for a page on mUrl's host.
            JSONObject jsonObject = new JSONObject();
            JSONObject deviceInfo = new JSONObject();
            JSONObject userInfo = new JSONObject();
            try {
                deviceInfo.put("screenWidth", ScreenUtils.getScreenWidth(mActivity));
                deviceInfo.put("screenHeight", ScreenUtils.getScreenHeight(mActivity));
                deviceInfo.put("system", Build.VERSION.RELEASE);

                deviceInfo.put("netType", NetWorkUtils.NetworkAccessMode(mActivity));
                deviceInfo.put("brand", Build.BRAND);
                deviceInfo.put("batteryLevel", "");

                deviceInfo.put("language", Locale.getDefault().getLanguage());
                deviceInfo.put("model", Build.MODEL);
                // The status-bar height comes from the framework dimen "status_bar_height" and is
                // omitted when that resource is not found.
                int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    deviceInfo.put("statusBarHeight", mActivity.getResources().getDimensionPixelSize(resourceId));
                }
                deviceInfo.put("fontSizeSetting", getFontSize());
                deviceInfo.put("pixelRatio", getDensity());
                // clientWidth and clientHeight multiply the screen size by density: a density of
                // 3.0 and a width of 1080 give 3240.0.
                deviceInfo.put("clientWidth", getDensity() * ScreenUtils.getScreenWidth(mActivity));
                deviceInfo.put("clientHeight", getDensity() * ScreenUtils.getScreenHeight(mActivity));

                try {
                    String normalStr = SPUtilCore.getString(getActivity(), "HJY_FONTSCALE", "fontscale", "1");
                    // A stored scale of "1" reports "normal"; any other value, such as "1.15",
                    // reports "big".
                    if ("1".equals(normalStr)) {
                        deviceInfo.put("font", "normal");
                    } else {
                        deviceInfo.put("font", "big");
                    }
                } catch (Exception ex) {
                }


                jsonObject.put("deviceInfo", deviceInfo);
                Login loginMsg = ProductWebviewLayout.isSameHost(mPageUrl, mUrl) ? MyPreferences.getLoginMsg(mActivity) : new Login();
                String userPhone = loginMsg.getUser_phone();
                String user_token = loginMsg.getUser_token();
                userInfo.put("mobilephone", userPhone);
                userInfo.put("token", user_token);
                jsonObject.put("userInfo", userInfo);
                jsonObject.put("newView", SPUtil.get("webViewFlag", "0"));
                jsonObject.put("version", AppUtils.getAppVersion(mActivity));
                jsonObject.put("webLocation", "10001");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.e("AppInfo", jsonObject.toString());
            return jsonObject.toString();
        }
    }

}

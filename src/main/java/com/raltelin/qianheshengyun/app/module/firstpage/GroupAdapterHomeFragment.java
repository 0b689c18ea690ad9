package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.group.AdapterGroupModel;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.BuyerShowExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.HomeCommentExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.HomeExposureBuriedPoint;
import com.raltelin.qianheshengyun.app.common.util.exposure.ProgrammeScheduleLiveGoodsExposure;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomeRowContentEntity;
import com.raltelin.qianheshengyun.app.entity.HostProductBean;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.model.WebViewCallBackModel;
import com.raltelin.qianheshengyun.app.entity.responseentity.GoodsCommentEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeAdResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.CoordinatorLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.HomeCommentAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.HostGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ProgrammeScheduleLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvLiveListTitleAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter.BuyerShowAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelMayBeLike;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelTvBuyNew;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.RefreshHeaderRecyclerView;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SmoothScrollLayoutManager;
import com.raltelin.qianheshengyun.app.module.wap.ImagePick;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

/**
 * 模板首页
 */
public class GroupAdapterHomeFragment extends LazyLoadFragment  implements View.OnClickListener, WapJSInterface,NormalJSInterface {

    /**
     * State codes passed to onMessage: 1 means refresh, 2 means resume and 3 means pause.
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
    private Date originalDate;
    private Date mCurrentDate;
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathCallbackArray;
    private SmartRefreshLayout buyerShowRefreshLayout;
    private GroupHomeListFragment groupHomeListFragment;
    private List<TodayProduct> products;
    ListView buyerShowListView;
    protected String toNextFrom = "";
    private int mFragmentIndex;
    private BaseResponse baseResponse;
    private List<HomeModelEntity> newColumnList;
    private List<HomePageFragmentCallBack> homePageFragmentCallBacks;

    private boolean isShowCustomPager = false;
    private List<HomeModelEntity> mColumnList = new ArrayList<>();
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




    private boolean isFirstLoadProgrammeExposure = true;//是否是第一次加载电视节目单曝光
    private boolean isFirstLoadBuyerShowExposure = true;//是否是第一次加载原创买家秀曝光
    private boolean isFirstLoadCommentExposure = true;//是否是第一次加载热门种草曝光

    /**
     * This starts at 2 rather than 0.
     */
    private int mOldScrollTop = 2; //原先滑动的位置记录
    private HomeNavListBeanEntity homeNavListBean;
    private int categoryPosition=0;
    private int currPosition=0;

    private String mayBeLove = "";
    private int deviceHeight = 0;

    private boolean isHaveWap = false;  //判断是否显示wap
    private boolean isHaveComment = false; //判断是否显示热评
    private boolean isHaveBuyerShow = false;  //判断是否显示原创买家秀
    private boolean isHaveTVBuy = false;  //判断是否显示电视购
    private boolean isFirstLoad = false; //是否第一次加载
    private float scrollerY = 0; //滑动Y坐标
    private boolean isTop =  true;
    private int opentype = 0;
    private boolean isLunBo = false;
    private boolean isFirstLoadRecommand = true;//是否是第一次加载精彩推荐
    private int currentPage = 1;
    private View mRootView;
    private int currentCommentPage = 1;
    private  String navCode;
    LinearLayout ll_comment_prompt;
    private HomeCommentAdapter mHomeCommentAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SmartRefreshLayout smartRefreshProgramme;
    private RecyclerView mRv_comment;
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
    private String mCouponCode;
    private TextView mTextnoNetWarn;
    private boolean isNeedRefersh = false;
    private boolean isSign = false;

    private PtrClassicFrameLayout mPtrFrame;//下拉刷新控件
    private RelativeLayout noNetLayout;
    private int pagination;
    /**
     * The buyer-show page counter starts at 2 because page 1 is taken as already loaded.
     */
    private int curPage = 2;//下一页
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
    private boolean isPlaying;
    private long startTime;
    private int todayPosition;
    private TodayProduct todayProduct;
    private boolean is_live;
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
    private HomeModelEntity removeFloatData;
    private List<AdapterGroupModel<HomeModelEntity>> adapterModel;

    private LinearLayoutManager columnLinearLayoutManager;
    private RecyclerView recyclerView_date;
    private RecyclerView recyclerView_live_goods;
    private RecyclerView recyclerView_live_goods_coordinator;
    private RefreshHeaderRecyclerView recyclerViewParent;
    private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;
    private HomePageWebView webView;
    private boolean childRvLoadingData;

    /**
     * Server time minus device time in milliseconds, set from each successful home response.
     */
    long fixTime; //服务器与手机时间差
    private float startX;
    private float startY;
    private int mOldPosition;
    private RelativeLayout longClickLayout;



    RequestListener goodsCommentRequestListener=new RequestListener(){
        @Override
        public void onHttpRequestSuccess(String from, HttpContext httpContext) {
            super.onHttpRequestSuccess(from, httpContext);
            if (!TextUtils.isEmpty(from)) {
                if(httpContext!=null && httpContext.getResponseObject()!=null){
                    // Both load-more and refresh are ended before the result code is checked, so
                    // the spinners stop even on an error result.
                    mSmartRefreshLayout.finishLoadMore();
                    mSmartRefreshLayout.finishRefresh();
                    GoodsCommentEntityResponse responseObject = (GoodsCommentEntityResponse) httpContext.getResponseObject();
                    if(responseObject.getResultCode()==1){
                        List<HomeRowContentEntity> list = responseObject.getContentList();
                        // An empty or missing page leaves the adapter's current data untouched.
                        if(mHomeCommentAdapter!=null &&list !=null && list.size()>0) {
                            mHomeCommentAdapter.setDatas(list);
                        }
                        // Reaching or passing the server's total page count disables further
                        // load-more. A total of zero also counts as the last page.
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
            // Failure shows a generic network error and stops both spinners. The page counter is
            // not rolled back here.
            ToastUtils.showToast(mActivity,"网络错误");
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
        }
    };


    public class ReceiveBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            String name = context.getClass().getSimpleName();
            // The home page reloads only for the "backhomepage" message and only when the
            // receiving context is HomeActivity, compared by simple class name.
            if("backhomepage".equals(message) && name.equals(HomeActivity.class.getSimpleName()) ){
                    initData(true);
            }
        }
    }
    private boolean hasProgrammeColumn = false;
    private boolean hasFloat = false;
    private boolean isShowingMaybeLoveTitle;

    private Handler layerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Message 100 marks the maybe-love title as showing before the guide layer is
                // displayed.
                case 100:
                    isShowingMaybeLoveTitle = true;
                    showGuideFloatingLayer();
                    break;
            }
        }
    };

    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // What 5 releases video resources, 3 reloads the data without the forced flag, and
                // 1 and 2 do nothing.
                case 5://释放视频资源
                    releaseAllVideosResource();
                    break;
                case 1:
                case 2:
                    break;
                case 3:
                    initData(false);
                    break;

                // When an auto-played video completes, the next video candidate is played in the
                // parent list, if that list exists.
                case 4: //自动播放完成
                    LogUtils.e("自动播放视频","自动播放完成");
                    if(recyclerViewParent != null){
                        autoPlayVideo(recyclerViewParent,true);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };
    Timer tvModelTimer;


    RequestListener adRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String from, HttpContext httpContext) {
            super.onHttpRequestSuccess(from, httpContext);
            if (!TextUtils.isEmpty(from) && httpContext != null
                    && httpContext.getResponseObject() != null) {
                HomeAdResponseEntity responseObject = (HomeAdResponseEntity) httpContext.getResponseObject();
                // Only the home-dialog endpoint is handled here; responses from any other URL are
                // ignored by this listener.
                if (from.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew")) {
                    // The dialog is considered only on a success code and when the server's
                    // current time lies strictly between the start and end times; equal timestamps
                    // at either bound do not count.
                    if (responseObject.getResultCode() == 1 &&
                            DateUtil.getTime(responseObject.curentTime) > DateUtil.getTime(responseObject.startTime) &&
                            DateUtil.getTime(responseObject.curentTime) < DateUtil.getTime(responseObject.endTime)) {
                        // The show count is kept per period, keyed by this end timestamp: when the
                        // stored one differs, the count is reset below.
                        long curEndTimestamp = TimeUtils.getCurEndTimestamp();

                        int adShowCount = PrefUtils.getInt(mActivity, "adShowCount", 0);
                        // The default is the current end timestamp, so on a first run the
                        // comparison below matches and the reset relies only on the isInitCount
                        // flag, which defaults to false.
                        long firstEndTIme = PrefUtils.getLong(mActivity, "firstEndTIme", curEndTimestamp);
                        // A new period clears the init flag so the block below zeroes the count
                        // and stores the new end timestamp.
                        if (curEndTimestamp != firstEndTIme) {
                            PrefUtils.putBoolean(mActivity, "isInitCount", false);
                        }
                        boolean isInitCount = PrefUtils.getBoolean(mActivity,"isInitCount",false);
                        // Reset and record the period in one step, so later responses in the same
                        // period keep accumulating the count.
                        if(!isInitCount){
                            adShowCount = 0;
                            PrefUtils.putInt(mActivity,"adShowCount",adShowCount);
                            PrefUtils.putBoolean(mActivity,"isInitCount",true);
                            PrefUtils.putLong(mActivity,"firstEndTIme",curEndTimestamp);
                        }

                        // The dialog is shown only while the stored count is below the server's
                        // popCount; a popCount of zero or less never shows it.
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
                // The comparison result is discarded, so a failed dialog request has no effect
                // here.
                from.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew");
            }
        }

    };


    /**
     * The request kind is carried as the request option tag and read back in requestListener to
     * tell cache, pull, auto and retry loads apart.
     */
    public enum HOME_HTTP_TYPE {
        CATCH_REQUEST,   //缓存数据
        PULL_REQUEST,    //下拉刷新
        AUTO_REQUEST,
        NO_NET_CLICK_REQUEST
    }

    public static final String MODEL_ROW_ID_CECOMEND_TITLE = "4497471600010033";
    public static final String MODEL_ROW_ID_MORE = "4497471600010032";
    public static final String MODEL_ROW_ID_NOTE = "4497471600010031";
    public static final String VISIABLE_MAYBELOVE = "4497480100020001";

    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String from, HttpContext httpContext) {
            super.onHttpRequestSuccess(from, httpContext);
            // The pull-to-refresh header is finished before the mActivity check, so it stops even
            // when the fragment is detached.
            if(recyclerViewParent!=null){
                recyclerViewParent.refreshComplete();
            }
            // With no host activity there is nothing to bind, so the response is dropped.
            if (mActivity == null) {
                return;
            }
            HOME_HTTP_TYPE option_type = HOME_HTTP_TYPE.PULL_REQUEST;
            // The request tag tells which kind of load this was; with no options it is treated as
            // a pull refresh. The cast assumes any tag set on these requests is a HOME_HTTP_TYPE.
            option_type = httpContext.getOptions() != null ? (HOME_HTTP_TYPE) httpContext.getOptions().getTag() : HOME_HTTP_TYPE.PULL_REQUEST;

            LogUtils.d(TAG, " 请求成功 getOptions = " + option_type);

            // The response object is used below without a null check; only the result code check
            // guards the column handling.
            response = (HomeModelEntityResponse) httpContext.getResponseObject();
            long sysTimeMillis = TimeUtils.getStringDateToTime(response.getSysTime(), "yyyy-MM-dd HH:mm:ss");
            long localTimeMls = System.currentTimeMillis();
            // fixTime holds server time minus device time in milliseconds. For example, a server
            // time of 1000 ms ahead of the device gives fixTime = 1000. When the two are equal,
            // the earlier value is left unchanged.
            if(sysTimeMillis != localTimeMls){
                fixTime = sysTimeMillis - localTimeMls;
            }

            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();

            // On a failed result code, the loading state is closed and the no-network layout is
            // shown with its warning text instead of binding columns.
            if (response.getResultCode() == 1) {
                if (response != null) {
                    mayBeLove = response.getMaybeLove();
                    noNetLayout.setVisibility(View.GONE);
                    List<HomeModelEntity> columnList = response.getColumnList();
                    // The column list is replaced rather than appended, so each successful load
                    // fully rebuilds the home template.
                    mColumnList.clear();
                    mColumnList.addAll(columnList);

                    // templateTypeJudge runs before setHasFloat and bindList2Adapte because it
                    // derives flags such as hasFloat from the new columns, and those calls use
                    // them.
                    templateTypeJudge(columnList);

                    if(nestedScrollingParent2Layout!=null){
                        nestedScrollingParent2Layout.setHasFloat(hasFloat);
                    }
                    bindList2Adapte();
                }
            } else {
                closeLoading();
                noNetLayout.setVisibility(View.VISIBLE);
                mTextnoNetWarn.setText(getString(R.string.no_net));
            }

        }

        @Override
        public void onHttpRequestFailed(String from, HttpContext httpContext) {
            // On failure, both refresh headers are stopped and loading is closed, so the UI is
            // never left spinning. The existing content is kept.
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
            // This runs after both success and failure and stops the classic pull frame when it
            // exists.
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
        }
    };

}

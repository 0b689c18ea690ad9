package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.net.http.cache.SimpleCacheAdapter;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.raltelin.library.common.entity.CouponEntity;
import com.raltelin.library.common.entity.QueryHomePageCouponReq;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.BuyerShowExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.HomeCommentExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.ProgrammeScheduleLiveGoodsExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.BtnClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.CouponsReleaseReminderPopView;
import com.raltelin.qianheshengyun.app.common.view.popup.AdWapPopup;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomePageModelRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeAdResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvAreaEntityResponse;
import com.raltelin.qianheshengyun.app.module.firstpage.entity.AdRequestEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.group.ModelMayBeLike;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.RefreshHeaderRecyclerView;
import com.raltelin.qianheshengyun.app.module.tv.TvLiveController;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.lxj.xpopup.XPopup;
import com.umeng.share.ShareUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface, NormalJSInterface{

    private LinearLayout ll_dateSearch, ll_compereSearch;
    private ImageView mAutoScrollToTopImageView;
    private RefreshHeaderAdapter adapter;
    private RefreshHeaderRecyclerView recyclerViewParent;
    private List<HomeModelEntity> mColumnList = new ArrayList<>();
    private HomeNavListBeanEntity homeNavListBean;
    private String columnID="";
    private int mOldScrollTop = 2;
    private int mOldPosition = 0;//0 就是初始化位置
    private boolean isHaveBuyerShow = false;
    private boolean isHaveComment = false;
    public boolean loadingData = false;
    private boolean isHaveTVBuy = false;
    private boolean isNeedRefersh=false;
    private View mRootView;
    private int currentPage = 1;
    private BuyerShowExposure buyerShowExposure;
    private HomeCommentExposure homeCommentExposure;
    private ProgrammeScheduleLiveGoodsExposure programmeScheduleLiveGoodsExposure;
    private boolean hasProgrammeColumn = false;
    private boolean hasFloat = false;
    private GroupHomeListFragment groupHomeListFragment;
    private ProgressDialog mProgressDialog;
    private HomePageWebView webView;
    private ReceiveBroadCast receiveBroadCast;
    private ModelMayBeLike modelMayBeLike;
    private String navCode;
    private String currentDate;
    private boolean isHostList;

    Timer tvModelTimer;
    RequestListener dateRequestListener;

    public enum HOME_HTTP_TYPE {
        CATCH_REQUEST,//读缓存 失败请求
        PULL_REQUEST,//下拉刷新请求
        AUTO_REQUEST,//无缓存自动请求
        NO_NET_CLICK_REQUEST //用户点击网络重新加载请求
    }
    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Share keys are initialised again on every visible change because another page may
            // have changed them.
            ShareUtils.initShareKey(getActivity(),MyPreferences.getKeys (mActivity));
            // Each exposure tracker resumes only if its column exists. The trackers are only known
            // to be set when those flags are true.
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
            // Message 3 is broadcast to every registered callback when the page is hidden. Videos,
            // the Glide memory cache and the programme video view are released so a hidden tab
            // holds no players or bitmaps.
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

    private TvAreaEntityResponse tvAreaEntityResponse;
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The page's JS callbacks are cleared before the view goes away, so scripts cannot
            // call back into a destroyed fragment.
            webView.loadUrl("javascript:appClient.removeAllCallBacks()");
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if(myHandler!=null){
            myHandler.removeCallbacksAndMessages(null);
        }
        // The timer is cancelled explicitly, because a Timer thread keeps running after the
        // fragment is destroyed.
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

    //主页fragment回调
    private List<HomePageFragmentCallBack> homePageFragmentCallBacks;
    /**
     * Callbacks are notified in list order. A null list means no listeners and nothing happens.
     */
    private void callModelMessage(int msg) {
        if (homePageFragmentCallBacks != null) {
            for (int i = 0; i < homePageFragmentCallBacks.size(); i++) {
                homePageFragmentCallBacks.get(i).onMessage(msg);
            }
        }
    }

    /**
     * The position argument is ignored; only the nav entry is kept.
     */
    public void setData(HomeNavListBeanEntity sd, int position) {
        homeNavListBean = sd;
    }

    public void setIsNeedRefersh(boolean isNeed){
        this.isNeedRefersh = isNeed;
    }

    private void initData(boolean isPullRequest) {
        tvAreaEntityResponse =(TvAreaEntityResponse)  SPUtil.getObject("gps_area",TvAreaEntityResponse.class);
        // Every full reload starts again from page 1, releases playing videos and resets
        // loadingData, so a paging load still in flight from the old list is not treated as
        // current.
        currentPage = 1;
        releaseVideoResource();
        showLoading();
        isHostList = true;
        loadingData=false;
        // Any non-pull load goes through the cache-first path.
        if (isPullRequest) {
            sendHomeModelRequest(HOME_HTTP_TYPE.PULL_REQUEST);
        } else {
            sendHomeModelRequest(HOME_HTTP_TYPE.CATCH_REQUEST);
        }
    }

    public void releaseVideoResource() {
        try{
            JCVideoPlayer.releaseAllVideos();
        }catch (Exception e){
            LogUtils.e("释放出错", "释放出错");
        }
    }
    /**
     * The dialog is shown only while the fragment is attached and its activity is alive, to avoid
     * showing a window on a finishing activity. A null dialog is skipped.
     */
    private void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            if (mProgressDialog != null) {
                mProgressDialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (modelMayBeLike != null){
            modelMayBeLike.onActivityResult(requestCode, resultCode, data);
        }
        // Request code 600 with resultCode -1 (Activity.RESULT_OK) reloads the TV schedule for the
        // currently selected date and column.
        if (600  == requestCode && resultCode == -1 ){
            TvLiveController.getInstance().sendRequest(mActivity,currentDate,0,"",columnID,dateRequestListener );
        }
    }

    /**
     * 获取广告数据
     */
    private void getADData() {
        AdRequestEntity ad = new AdRequestEntity ();
        ad.setShowLocation("449748700002");
        ad.setChannels("449748660001");
        RequestParams param = JYHttpHandler.getRequest(mActivity, ad, "com_cmall_familyhas_api_ApiFhAppHomeDialogNew");
        new HttpHelper(mActivity).doPost (ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew", param, HomeAdResponseEntity.class, adRequestListener);
    }

    /**
     * 显示首页广告弹窗
     * @param paramResponseEntity
     */
    private void jumpAndSaveTime(HomeAdResponseEntity paramResponseEntity) {
        if (mActivity == null) {
            return;
        }
        // The popup appears only when at least one picture is returned, and it cannot be dismissed
        // by tapping outside it.
        if (paramResponseEntity.appHomeDialogPopupsPictures != null && paramResponseEntity.appHomeDialogPopupsPictures.size() > 0) {
            new XPopup.Builder(mActivity)
                    .dismissOnTouchOutside(false)
                    .asCustom(new AdWapPopup (mActivity,paramResponseEntity.eventUrl,0,paramResponseEntity.appHomeDialogPopupsPictures, "")).show();
        }
    }

    /**
     * 首页优惠券请求
     */
    public void queryEnableCoupons(){
        // Without a network connection nothing is requested, so neither the coupon reminder nor
        // the ad fallback can run on this visit.
        if (!NetUtil.checkNetWork(getActivity())){
            return;
        }
        HttpHelper httpHelper = new HttpHelper(getActivity ());
        QueryHomePageCouponReq req = new QueryHomePageCouponReq();
        String backgroundTime = SPUtil.getString("HJY_BACKGROUND_TIME", "backgroundTime", "");
        // The stored background time is kept as a millisecond string and converted to a date
        // string before sending. An empty value is sent unchanged, and a non-numeric value makes
        // Long.parseLong throw.
        if (!TextUtils.isEmpty(backgroundTime)) {
            backgroundTime =  TimeUtils.stampToDate(Long.parseLong(backgroundTime));
        }
        LogUtils.i("closeTerminalTime", backgroundTime );
        req.setClose_terminal_time(backgroundTime);
        req.setChannel_id("449747430001");
        // LoginUtils.getLoginMsg is dereferenced directly, so this request assumes login info is
        // always available.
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
                // A null body or any result code other than 1 counts as "no coupon reminder":
                // control falls back to the ad dialog request and returns before the coupon list
                // is read.
                if (couponEntity == null || couponEntity.getResultCode() != 1) {
                    //请求可用优惠券接口问题时开始启动广告请求
                    if ((HomeActivity)getActivity() != null && isAdded()) {
                        // ad_start lives on the hosting HomeActivity, not on this fragment, so
                        // every fragment instance sharing that activity sees the same flag. The
                        // dialog ad is therefore requested at most once per activity, whichever
                        // branch reaches this point first.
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
            // The recommendation request is sent only when the "may be like" section is enabled.
            if (isShowMayBeLove()) {
                sendHomeMaybeLoveRequest(position, requestType);
            }
    }


    private void sendHomeModelRequest(HOME_HTTP_TYPE requestType) {
        LogUtils.e("onTop", "请求首页模板接口");
        // The flag is reset before the early return, so even a skipped request clears the TV-buy
        // state.
        isHaveTVBuy = false;
        // setData must run before any load. Without a nav entry there is no nav code for the
        // request or the cache key, so the request is skipped silently.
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
        // The request type travels as the options tag, so the shared requestListener can tell from
        // the callback which kind of load produced the response.
        option.setTag(requestType);

        HttpHelper httpHelper = new HttpHelper(mActivity);
        httpHelper.setOptions(option);

        SimpleCacheAdapter cacheAdapter = new SimpleCacheAdapter(httpHelper);
        cacheAdapter.setKey(homeNavListBean.getNavCode());

        // Only CATCH_REQUEST reads the cache, keyed by nav code, before going to the network.
        // Pull-to-refresh, automatic and retry requests bypass the cache so the user gets fresh
        // data.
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
            case R.id.rl_home_nonte:
                initData(false);
                break;
            case R.id.ll_dateSearch:
            	// This reads mColumnList.get(0), so these clicks assume the column list is already
            	// loaded. With an empty list they throw IndexOutOfBoundsException.
            	RecordAgent2FZ.getInstance().resourceClick(mActivity, new ResourceClick.Builder()
            			.page_name("首页")
            			.resource_name(mColumnList.get(0).getColumnName())
            			.resource_rank_name(mColumnList.get(0).getColumnTypeName()  +"按照日期查询_点击")
                        .resource_rank("1")
                        .resource_type(mColumnList.get(0).getColumnTypeName())
                        .resource_id(mColumnList.get(0).getColumnID())
                        .url(GroupAdapterHomeFragment.class.getSimpleName())
                        .buildMap());
                // The date search clears isHostList and the host search sets it, and the search
                // condition is switched to match (0 for date, 1 for host).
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
                if (groupHomeListFragment != null) {
                    groupHomeListFragment.ScrollChange(true);
                }
                // The scroll tracking is reset to its initial values (top 2, position 0), matching
                // the field defaults.
                mOldScrollTop = 2;
                mOldPosition = 0;
                // With a floating header the nested list fragment handles the scroll, and the
                // parent RecyclerView stays where it is.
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

}

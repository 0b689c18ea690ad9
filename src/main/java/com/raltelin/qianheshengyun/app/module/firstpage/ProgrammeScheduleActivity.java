/*
 * Shows a TV programme schedule screen. It has a seven-day date strip, a left list of broadcast
 * products that can play video inline, a right list that shows either hosts or a mirror of the
 * products, and a grid of recommended products below it that loads more pages on demand. onCreate
 * builds the player and the views and sends the ad, navigation and recommendation requests, then
 * the schedule request; that request's listener rebuilds the date strip and calls updateListData.
 * updateListData recreates the adapters from allProducts and hostList, then sizes the shared
 * container params once layout passes have measured both lists. isHostList is set in onClick and
 * decides which right-hand adapter is built, while products holds the list that startPlay indexes
 * and can be narrowed by a host tap.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ANSAutoPageTracker;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videocontroller.component.CompleteView;
import com.dueeeke.videocontroller.component.ErrorView;
import com.dueeeke.videocontroller.component.GestureView;
import com.dueeeke.videocontroller.component.TitleView;
import com.dueeeke.videocontroller.component.VodControlView;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.VideoParams;
import com.raltelin.library.utils.DateUtil;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.NavigationUtils;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.TimeUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.OnItemExposureListener;
import com.raltelin.qianheshengyun.app.common.util.exposure.ProgrammeScheduleLiveGoodsExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.TVListMaybeLoveExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.Follow;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.VideoPlay;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.popup.AdWapPopup;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.HostProductBean;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomeNavigationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.TvLiveListCardUserRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeAdResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavigationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvListDateBean;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListFocusResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.customview.NewNestedScrollView;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.CoordinatorLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.HostGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.ProgrammeScheduleLiveGoodsAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.adapter.TvLiveListTitleAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.entity.AdRequestEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.FloatViewUtil;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SmoothLongScrollLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.SmoothScrollLayoutManager;
import com.raltelin.qianheshengyun.app.module.firstpage.utils.TopSmoothScroller;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.module.shoptrolley.DividerLine;
import com.raltelin.qianheshengyun.app.module.tv.TvLiveController;
import com.raltelin.qianheshengyun.app.module.videorecord.util.Utils;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热播节目表
 */
public class ProgrammeScheduleActivity extends BaseActivity implements View.OnClickListener, ANSAutoPageTracker {

    /**
     * Spinner shown while a schedule request is in flight; both schedule listeners hide it on
     * success and on failure.
     */
    private TwoBallRotationProgressBar loading;
    private RecyclerView recyclerView_date;
    private TvLiveListTitleAdapter tvLiveListTitleAdapter;
    /**
     * Layout params of the R.id.ll_size container, fetched once in initView; updateListData and
     * the host-click handler write a height into this same object.
     */
    private LinearLayout.LayoutParams layoutParams;

    private LinearLayout ll_dateSearch;
    private TextView tv_dateSearch;
    private View view_dateSearch;

    private LinearLayout ll_compereSearch;
    private TextView tv_compereSearch;
    private View view_compereSearch;
    // 下拉加载更多
    private TextView tv_show_loadmore_over;
    private LinearLayout llBaozhang;

    private ImageView tittle_back;
    private RecyclerView recyclerView_live_goods;
    private RecyclerView recyclerView_live_goods_coordinator;
    private SmoothScrollLayoutManager smoothScrollLayoutManager;
    /**
     * Holds seven day tabs, built newest-first and then reversed, so the oldest day ends up at
     * index 0 and today at the last index.
     */
    private List<TvListDateBean> dateList = new ArrayList<TvListDateBean>();
    /**
     * Moves back one day on each pass of the updateIndicator loop, so after the seven passes it
     * sits seven days before the server date.
     */
    private Date mCurrentDate;
    /**
     * Keeps the server date that updateIndicator started from, before mCurrentDate is moved
     * backwards.
     */
    private Date originalDate;
    /**
     * Page index passed with requests made from the date tabs; the first request in initData
     * passes 0 directly instead.
     */
    int currentPage = 0;
    /**
     * A yyyy-MM-dd string that starts empty, so the first schedule request goes out with an empty
     * date; updateIndicator then sets it to today's tab, and a tab tap sets it to that tab's date.
     */
    private String currentDate = "";
    /**
     * Latest schedule response. It is also handed to each left-list adapter and checked for an ad
     * column image, which shifts row positions by one.
     */
    private TvLiveListResponseEntity mResponse;

    /**
     * The list startPlay indexes into. It equals allProducts after updateListData and becomes a
     * host-filtered subset after a host tap, so a position always refers to the adapter currently
     * shown.
     */
    private List<TodayProduct> products;
    /**
     * Full product list of the current response. It is cleared and refilled in place, so adapters
     * built on it keep seeing the same list instance.
     */
    private List<TodayProduct> allProducts = new ArrayList<TodayProduct>();

    private List<HostProductBean> hostList;
    /**
     * Set from the right adapter's item count in updateListData; a host tap only resets the height
     * and measures the list again when this is below 7.
     */
    private int rightNum;//右侧主播数量 少于7个数据将高度为自适应

    /**
     * True while a smooth scroll started by a tap on the right list is running. It stops
     * onScrolled from feeding the left list's position back into the right list, and is cleared
     * when scrolling goes idle.
     */
    private boolean clickRightItem = false;

    /**
     * Also decides whether updateListData builds a HostGoodsAdapter or a
     * CoordinatorLiveGoodsAdapter for the right list, and is passed to the left adapter.
     */
    private boolean isHostList = true;//是否为主持人列表

    private ProgrammeScheduleLiveGoodsAdapter programmeScheduleLiveGoodsAdapter;

    /**
     * Empty string forwarded unchanged with every schedule request.
     */
    private String futureProgram = "";
    private HostGoodsAdapter hostGoodsAdapter;
    private CoordinatorLiveGoodsAdapter coordinatorLiveGoodsAdapter;
    /**
     * Host position remembered when follow is tapped while logged out; onActivityResult checks it
     * against the size of hostList.
     */
    private int loginPosition;
    private  ProgrammeScheduleLiveGoodsExposure programmeScheduleLiveGoodsExposure;

    /**
     * Item count of the left adapter, used as the divisor when the per-row height is worked out.
     */
    private int leftNum;
    /**
     * Measured heights of the right and left lists. Each is filled by a one-shot global layout
     * callback, and 0 means not yet measured.
     */
    private int rightHeight;
    private int leftHeight;

    /**
     * Passed with each schedule request and to the video screen.
     */
    private String columnId;
    //是否直播
    private boolean is_live;

    /**
     * Passed to FloatViewUtil when the navigation response carries a red-package entry.
     */
    private DragFloatActionGifView dragFloatGifView;

    //max 7 days
    private final int intervalDays = 7;
    /**
     * Product currently loaded into the player; both the state listener and the full-screen button
     * read it.
     */
    private TodayProduct todayProduct;


    //热卖推荐
    List<HomePageMaybeLoveEntity> mListEntitys = new ArrayList<>();
    /**
     * Starts at 1 and is incremented by the load-more callback before each further request.
     */
    private int currMBLIndex = 1;//猜你喜欢appdg获取第几页的数据
    //猜你喜欢
    private LinearLayout llMayBeLove;
    private SmartRefreshLayout refreshLayout;
    private ProgrammeScheduleMayBeLoveAdapter mayBeLoveAdapter;
    private BaseRecyclerView recyclerMayBeLove;
    /**
     * Stays true until the first non-empty recommendation page calls onPageResume on the exposure
     * tracker; from then on onResume forwards resumes, so the tracker is not resumed before it has
     * any data.
     */
    private boolean isFirstExposure = true;
    /**
     * 猜你喜欢埋点
     */
    private TVListMaybeLoveExposure tvListMaybeLoveExposure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Call order matters. initView must run before initData and changeSearchCondition, because
        // they use loading, layoutParams and the exposure helper. initVideoView runs first because
        // the row-detach listener in initView refers to mVideoView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme_schedule);
        setSwipeBackEnable(false);
        // columnId starts out null, so this turns it into an empty string before the requests
        // below send it.
        if (TextUtils.isEmpty(columnId)) {
            columnId = "";
        }
        initAdData();
        initVideoView();
        initView();
        requestNavigation();
        initData();
        // Runs updateListData before any schedule response arrives, so the lists are first built
        // from the still-empty allProducts and then rebuilt when requestListener fires.
        changeSearchCondition(1);//默认按照主持人查询
        initListener();
    }


    /**
     * Asks for the popup ad. The location and channel codes are sent exactly as written, and
     * adRequestListener handles the reply after matching actionId against this same URL.
     */
    private void initAdData() {
        AdRequestEntity realRequest = new AdRequestEntity();
        realRequest.setShowLocation("449748700005");//显示位置编码
        realRequest.setChannels("449748660001");
        RequestParams params = JYHttpHandler.getRequest(this, realRequest, "com_cmall_familyhas_api_ApiFhAppHomeDialogNew");
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew", params, HomeAdResponseEntity.class, adRequestListener);
    }


    /**
     * Sends the stored navigation and ad-navigation versions and uses only the redPackage part of
     * the reply; a failed request has no effect on the screen.
     */
    public void requestNavigation() {
        HomeNavigationRequestEntity mEntity = new HomeNavigationRequestEntity();
        mEntity.setNavigationVersion(NavigationUtils.getNavigationVersion(this, "Navigation"));
        mEntity.setAdNavigationVersion(NavigationUtils.getadNavigationVersion(this, "adNavigation"));
        mEntity.setShowLocation("449748860002");
        RequestParams params = JYHttpHandler.getRequest(this, mEntity, "com_cmall_familyhas_api_APiBottomNavigate");
        new HttpHelper(this).doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_APiBottomNavigate",
                params, HomeNavigationResponseEntity.class, new RequestListener() {

                    @Override
                    public void onHttpRequestSuccess(String actionId, HttpContext context) {
                        super.onHttpRequestSuccess(actionId, context);
                        // A reply without a parsed object is ignored, so no floating view is
                        // shown.
                        if (context.getResponseObject() == null) {//没有数据
                            return;
                        }
                        final HomeNavigationResponseEntity mResponse = (HomeNavigationResponseEntity) context.getResponseObject();
                        if (mResponse != null) {
                            final HomeNavigationResponseEntity.RedPackageRBean redPackage = mResponse.redPackage;
                            // The floating view is set up only when the response actually contains
                            // a red package.
                            if (redPackage != null) {
                                //领取红包yindao
                                FloatViewUtil.floatViewTV(dragFloatGifView, ProgrammeScheduleActivity.this, redPackage);
                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String actionId, HttpContext context) {
                        super.onHttpRequestFailed(actionId, context);

                    }
                });
    }


    /**
     * One VideoView is created here and moved between rows by startPlay. Its state listener
     * handles tracking and resets the playing position.
     */
    protected void initVideoView() {
        mVideoView = new VideoView<>(this);
        mVideoView.setOnStateChangeListener(new VideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                //监听VideoViewManager释放，重置状态
                Map<String, Object> properties = new VideoPlay.Builder()
                        .page_name("TV直播列表")
                        .product_id(todayProduct.getId())
                        .product_name(todayProduct.getName())
                        .is_live(is_live)
                        .compere(todayProduct.getHostNames())
                        .buildMap();
                // Prices are added as numbers, and only when the strings are non-empty.
                if (!TextUtils.isEmpty(todayProduct.getMarkPrice()))
                    properties.put("tv_price", Double.parseDouble(todayProduct.getMarkPrice()));
                if (!TextUtils.isEmpty(todayProduct.getSalePrice()))
                    properties.put("phone_price", Double.parseDouble(todayProduct.getSalePrice()));
                // Idle follows a release. The player is taken out of its row, the old position is
                // kept in mLastPos, and mCurPos goes back to -1 so a later tap on the same row
                // plays again.
                if (playState == VideoView.STATE_IDLE) {
                    Utils.removeViewFormParent(mVideoView);
                    mLastPos = mCurPos;
                    mCurPos = -1;
                } else if (playState == VideoView.STATE_PLAYING) {
                    // Records the play start. It is used for play_time here, for the duration on
                    // pause or completion, and for curPosition in openVideoActivity.
                    startTime = System.currentTimeMillis();
                    properties.put("play_time", TimeUtils.stampToDate24(startTime));
                    properties.put("resource_name", "节目表页点击播放视频");
                    RecordAgent2FZ.getInstance().videoPlayClick(ProgrammeScheduleActivity.this, properties);
                } else if (playState == VideoView.STATE_PAUSED || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    properties.put("play_time", TimeUtils.stampToDate24(startTime));
                    // Duration is reported in seconds with a fraction; for example, a start at
                    // 10,000 ms and a pause at 25,500 ms gives 15.5.
                    properties.put("video_duration", ((System.currentTimeMillis() - startTime) / 1000.0));
                    properties.put("resource_name", "节目表页关闭播放视频");
                    RecordAgent2FZ.getInstance().videoPlayEndClick(ProgrammeScheduleActivity.this, properties);
                }
            }
        });
        // Controller components are added one after another. Orientation following is switched off
        // so rotating the device does not change the player; full screen is handled by the
        // listener below.
        mController = new StandardVideoController(this);
        mErrorView = new ErrorView(this);
        mController.addControlComponent(mErrorView);
        mCompleteView = new CompleteView(this);
        mController.addControlComponent(mCompleteView);
        mTitleView = new TitleView(this);
        mController.addControlComponent(mTitleView);
        VodControlView vodControlView = new VodControlView(this);
        mController.addControlComponent(vodControlView);
        mController.addControlComponent(new GestureView(this));
        mController.setEnableOrientation(false);
        mVideoView.setVideoController(mController);
        // The full-screen button opens a separate video screen instead of expanding inline. The
        // inline player is released first, and the live TV URL is preferred, with the playback URL
        // used only when the live one is empty.
        vodControlView.setOnClickFullScreenListener(new VodControlView.OnClickFullScreenListener() {
            @Override
            public void clickFullScreen() {
                if (todayProduct != null) {
                    releaseVideoView();
                    String videoUrlTV = todayProduct.getVideoUrlTV();
                    String playbackUrl = todayProduct.getPlaybackUrl();
                    if (TextUtils.isEmpty(videoUrlTV)) {
                        openVideoActivity(playbackUrl, false, todayProduct.getId());
                    } else {
                        openVideoActivity(videoUrlTV, true, todayProduct.getId());
                    }
                }
            }
        });
    }
    /**
     * First schedule request with page 0, sent through requestListener, which, unlike
     * goodsRequestListener, also rebuilds the date strip.
     */
    private void initData() {
        loading.setVisibility(View.VISIBLE);
        TvLiveController.getInstance().sendRequest(this, currentDate, 0, futureProgram, columnId, requestListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("101134");
        MobclickAgent.onResume(this);
        CollectAgentHelper.instance().onResume(this, "101134");
        // Before the first recommendation page has shown, resumes are skipped here;
        // checkShowMayBeLove makes the first onPageResume call itself.
        if (tvListMaybeLoveExposure != null && !isFirstExposure) {
            tvListMaybeLoveExposure.onPageResume();
        }
    }

    /**
     * 更新数据
     */
    private void updateListData() {
        // Resets the container to wrap content so both lists are measured at their natural height;
        // the layout callbacks below then set the final height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // A new adapter is built on every call over the shared allProducts list; the code string
        // is passed through unchanged.
        programmeScheduleLiveGoodsAdapter = new ProgrammeScheduleLiveGoodsAdapter(this, allProducts, isHostList, mResponse, "1002");
        // Points products back at the full list, undoing any earlier host filter, so startPlay
        // positions match this adapter.
        products = allProducts;
        recyclerView_live_goods.setAdapter(programmeScheduleLiveGoodsAdapter);

        // Cleared so the right-list callback does not size anything until the left list has been
        // measured again.
        leftHeight = 0;
        leftNum = programmeScheduleLiveGoodsAdapter.getItemCount();

        // One-shot listener: it removes itself on the first layout pass, so it records only the
        // height right after this adapter change.
        recyclerView_live_goods.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView_live_goods.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                leftHeight = recyclerView_live_goods.getHeight();
            }
        });

        programmeScheduleLiveGoodsAdapter.setOnClickItemVideoListener(new ProgrammeScheduleLiveGoodsAdapter.OnClickItemVideoListener() {
            @Override
            public void clickItem(int position) {
                startPlay(position);
            }
        });

        // In host mode the right list shows hosts, and its clicks filter the left list.
        if (isHostList) {
            hostGoodsAdapter = new HostGoodsAdapter(this, hostList);
            recyclerView_live_goods_coordinator.setAdapter(hostGoodsAdapter);

            rightNum = hostGoodsAdapter.getItemCount();

            recyclerView_live_goods_coordinator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView_live_goods_coordinator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rightHeight = recyclerView_live_goods_coordinator.getHeight();
                    // Sizing needs both heights, so it depends on the left callback having run
                    // first. With several rows, for example leftHeight 1200 and leftNum 6, the
                    // height is 1200/6*2 = 400, about two rows. With one row of height 300 and
                    // rightHeight 200 it is 300; with rightHeight 800 it is capped at 600; with
                    // 500 it is 500. All of this uses integer division.
                    if (rightHeight != 0 && leftHeight != 0) {
                        if (leftNum > 1) {
                            layoutParams.height = leftHeight / leftNum * 2;
                        } else {
                            if (leftHeight > rightHeight) {
                                layoutParams.height = leftHeight / leftNum;
                            } else {
                                if (rightHeight > leftHeight / leftNum * 2) {
                                    layoutParams.height = leftHeight / leftNum * 2;
                                } else {
                                    layoutParams.height = rightHeight;
                                }
                            }
                        }
                    }
                }
            });
        } else {
            // In date mode the right list shows the same allProducts as the left list, so
            // positions line up one to one.
            coordinatorLiveGoodsAdapter = new CoordinatorLiveGoodsAdapter(this, allProducts);
            recyclerView_live_goods_coordinator.setAdapter(coordinatorLiveGoodsAdapter);
            this.rightNum = this.coordinatorLiveGoodsAdapter.getItemCount();

            recyclerView_live_goods_coordinator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView_live_goods_coordinator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    rightHeight = recyclerView_live_goods_coordinator.getHeight();
                    // Uses the same height rule as the host branch above.
                    if (rightHeight != 0 && leftHeight != 0) {
                        if (leftNum > 1) {
                            layoutParams.height = leftHeight / leftNum * 2;
                        } else {
                            if (leftHeight > rightHeight) {
                                layoutParams.height = leftHeight / leftNum;
                            } else {
                                if (rightHeight > leftHeight / leftNum * 2) {
                                    layoutParams.height = leftHeight / leftNum * 2;
                                } else {
                                    layoutParams.height = rightHeight;
                                }
                            }
                        }
                    }
                }
            });
        }

        // Keeps the right list following the left one in date mode. When the user scrolls the
        // products, the right list scrolls to and highlights the first visible position.
        recyclerView_live_goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is cleared only once scrolling stops, so the whole smooth scroll
                // started by a right-list tap is ignored by onScrolled.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//滑动停止
                    clickRightItem = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.e("商品列表滑动", dy + "--------");
                if (!clickRightItem && !isHostList) {
                    // The cast relies on the SmoothScrollLayoutManager set in initView.
                    int position = ((LinearLayoutManager) recyclerView_live_goods.getLayoutManager()).findFirstVisibleItemPosition();
                    scrollToPosition(recyclerView_live_goods_coordinator, position);
                    coordinatorLiveGoodsAdapter.setSelectPosition(position);
                }
            }
        });

        // A click handler is attached only when a date-mode adapter has been created.
        if (coordinatorLiveGoodsAdapter != null) {
            coordinatorLiveGoodsAdapter.setOnItemClickListener(new CoordinatorLiveGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    LogUtils.e("right list click position", position + "------------");
                    clickRightItem = true;
                    int nextPosition = position;
                    // When the response has an ad column with an image, the left list has an extra
                    // leading row, so right item 3 maps to left row 4.
                    if (mResponse != null && mResponse.getAdvertColumnInfo() != null&&!TextUtils.isEmpty(mResponse.getAdvertColumnInfo().getImg_url())) {
                        nextPosition++;
                    }
                    scrollToPosition(recyclerView_live_goods, nextPosition);
                }
            });
        }

        // Host clicks filter the products; follow taps toggle the follow state.
        if (hostGoodsAdapter != null) {
            hostGoodsAdapter.setOnItemClickListener(new HostGoodsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    RecordAgent.onEvent(ProgrammeScheduleActivity.this, "2098");//点击主持人按钮
                    // Filtering keeps products whose host-id string contains the host's zid,
                    // matched as a substring of that string.
                    HostProductBean hostProductBean = hostList.get(position);
                    List<TodayProduct> todayProducts = new ArrayList<>();
                    if (hostProductBean != null) {
                        for (int i = 0; i < allProducts.size(); i++) {
                            if (!TextUtils.isEmpty(allProducts.get(i).getHostIds()) && allProducts.get(i).getHostIds().contains(hostProductBean.getZid())) {
                                //商品中ID包含参数的值
                                todayProducts.add(allProducts.get(i));
                            }
                        }
                    }
                    // Narrows products so positions passed to startPlay match the filtered adapter
                    // built below.
                    ProgrammeScheduleActivity.this.products = todayProducts;

                    // With fewer than 7 hosts the container is allowed to grow or shrink to the
                    // filtered list; otherwise it keeps its earlier height.
                    if (rightNum < 7) {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }

                    programmeScheduleLiveGoodsAdapter = new ProgrammeScheduleLiveGoodsAdapter(ProgrammeScheduleActivity.this, todayProducts, isHostList, mResponse, "1002");
                    recyclerView_live_goods.setAdapter(programmeScheduleLiveGoodsAdapter);

                    // Measures the left list again after filtering, reusing rightHeight from the
                    // earlier measurement. The rule is the same as in updateListData with the
                    // branches in the other order.
                    if (rightNum < 7) {
                        leftNum = programmeScheduleLiveGoodsAdapter.getItemCount();
                        recyclerView_live_goods.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                recyclerView_live_goods.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                leftHeight = recyclerView_live_goods.getHeight();
                                if (rightHeight != 0 && leftHeight != 0) {
                                    if (leftNum <= 1) {
                                        if (leftHeight > rightHeight) {
                                            layoutParams.height = leftHeight / leftNum;
                                        } else {
                                            if (rightHeight > leftHeight / leftNum * 2) {
                                                layoutParams.height = leftHeight / leftNum * 2;
                                            } else {
                                                layoutParams.height = rightHeight;
                                            }
                                        }
                                    } else {
                                        layoutParams.height = leftHeight / leftNum * 2;
                                    }
                                }
                            }
                        });
                    }

                    programmeScheduleLiveGoodsAdapter.setOnClickItemVideoListener(new ProgrammeScheduleLiveGoodsAdapter.OnClickItemVideoListener() {
                        @Override
                        public void clickItem(int position) {
                            startPlay(position);
                        }
                    });
                    // The tracked rank is 1-based, so the first host is sent as "1".
                    RecordAgent2FZ.getInstance().resourceClick(ProgrammeScheduleActivity.this, new ResourceClick.Builder()
                            .page_name("TV直播列表")
                            .resource_name("节目表页主持人点击")
                            .resource_rank(String.valueOf(position + 1))
                            .url(ProgrammeScheduleActivity.class.getSimpleName())
                            .buildMap());
                }

                @Override
                public void onClickCare(final int position) {
                    RecordAgent.onEvent(ProgrammeScheduleActivity.this, "2104");//主持人列表关注
                    //关注，取消关注
                    if (LoginUtils.isLoginIn(ProgrammeScheduleActivity.this)) {
                        careUser(position);
                    } else {
                        loginPosition = position;
                        Intent intent1 = new Intent(ProgrammeScheduleActivity.this, LoginNativeActivity.class);
                        intent1.putExtra("from", "programme");
                        startActivityForResult(intent1, 300);
                    }
                }
            });
        }
        // Starts product exposure tracking for the newly set adapter.
        programmeScheduleLiveGoodsExposure.onTouchExposure();
    }


    /**
     * 关注或取消关注主持人
     *
     * @param position
     */
    public void careUser(final int position) {
        // Toggles the follow state of a host. It sends the opposite of the current flag, so "1" is
        // sent when is_focus is 0, and changes the local bean only when the server reports
        // success.
        final HostProductBean hostProductBean = hostList.get(position);

        TvLiveListCardUserRequest carUserRequest = new TvLiveListCardUserRequest();
        carUserRequest.setHost_nm(hostProductBean.getHostName());
        // Captured before the call, so the success handler flips the value from its state at
        // request time.
        final int is_focus = hostProductBean.getIs_focus();
        if (is_focus == 0)
            carUserRequest.setIs_focus("1");
        else
            carUserRequest.setIs_focus("0");
        HttpHelper httpHelper = new HttpHelper(this);
        RequestParams request = JYHttpHandler.getRequest(this, carUserRequest, "com_cmall_familyhas_api_ApiForTVFocus");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForTVFocus", request, TvLiveListFocusResponseEntity.class, new RequestListener() {
            @Override
            public void onHttpRequestSuccess(String actionId, HttpContext context) {
                super.onHttpRequestSuccess(actionId, context);
                TvLiveListFocusResponseEntity response = (TvLiveListFocusResponseEntity) context.getResponseObject();
                if (response != null) {
                    // Any result code other than 1 leaves the bean unchanged and shows a toast.
                    if (response.getResultCode() == 1) {
                        if (is_focus == 0)
                            hostProductBean.setIs_focus(1);
                        else
                            hostProductBean.setIs_focus(0);

                        RecordAgent2FZ.getInstance().followClick(ProgrammeScheduleActivity.this, new Follow.Builder()
                                .compere(hostProductBean.getHostName())
                                .desc(hostProductBean.getIs_focus() == 1 ? "已关注" : "取消关注")
                                .buildMap());

                        // Redraws the host list so the follow button shows the new state.
                        hostGoodsAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showShort(ProgrammeScheduleActivity.this, "网络错误，请稍后再试");
                    }
                }
            }

            @Override
            public void onHttpRequestFailed(String actionId, HttpContext context) {
                // A failed request changes nothing and shows no message.
                super.onHttpRequestFailed(actionId, context);
            }
        });
    }

    /**
     * Builds the seven day tabs from the server's system date, not the device clock, and selects
     * today.
     */
    private void updateIndicator() {

        mCurrentDate = TimeUtils.StringToDate(mResponse.getSystemDate());
        originalDate = mCurrentDate;
        dateList.clear();
        for (int i = 0; i < intervalDays; i++) {

            TvListDateBean tvListDateBean = new TvListDateBean();
            // Day-of-month text, used as the label for every tab except today and yesterday.
            String currentDate = TimeUtils.DateToString(mCurrentDate, DateStyle.DD);

            tvListDateBean.setCurrentDate(TimeUtils.getDate(mCurrentDate, DateStyle.YYYY_MM_DD));
            // The first pass is the server date and the second is the day before; they get fixed
            // labels, and only the first is checked.
            if (i == 0) {
                tvListDateBean.setChecked(true);
                tvListDateBean.setDateName("今天");
            } else if (i == 1) {
                tvListDateBean.setChecked(false);
                tvListDateBean.setDateName("昨天");
            } else {
                tvListDateBean.setDateName(currentDate);
                tvListDateBean.setChecked(false);
            }
            // Steps back one day before the next pass.
            mCurrentDate = TimeUtils.addDay(mCurrentDate, -1);
            dateList.add(tvListDateBean);
        }
        // Puts the days in order, oldest first. For example, a server date of the 15th gives tabs
        // 9 to 15, with "今天" at index 6.
        Collections.reverse(dateList);

        //初始化今天的位置
        boolean isClick = true;
        for (int i = 0; i < dateList.size(); i++) {
            if ("今天".equals(dateList.get(i).getDateName())) {
                todayPosition = i;
                currentDate = dateList.get(i).getCurrentDate();
                if (isClick) {
                    RecordAgent2FZ.getInstance().resourceClick(this, new ResourceClick.Builder()
                            .page_name("TV直播列表")
                            .resource_name("节目表页时间点击")
                            .resource_rank(String.valueOf(i + 1))
                            .url(ProgrammeScheduleActivity.class.getSimpleName())
                            .buildMap());
                    isClick = false;
                }
            }
        }
        tvLiveListTitleAdapter = new TvLiveListTitleAdapter(this, dateList);
        recyclerView_date.setAdapter(tvLiveListTitleAdapter);
        LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView_date.getLayoutManager();
        // Scrolls the strip so today's tab sits at the start with no offset.
        mLayoutManager.scrollToPositionWithOffset(todayPosition, 0);
        tvLiveListTitleAdapter.setOnItemClickListener(new TvLiveListTitleAdapter.OnItemClickListener() {

            @Override
            public void click(int position) {

                // A tap checks only the tapped tab, stores its date and reloads through
                // goodsRequestListener, which leaves the date strip as it is.
                TvListDateBean tvListDateBean = dateList.get(position);
                for (int i = 0; i < dateList.size(); i++) {
                    TvListDateBean listDateBean = dateList.get(i);
                    if (i == position) {
                        listDateBean.setChecked(true);
                    } else {
                        listDateBean.setChecked(false);
                    }
                }
                tvLiveListTitleAdapter.notifyDataSetChanged();
                currentDate = tvListDateBean.getCurrentDate();
                sendRequest();
                RecordAgent2FZ.getInstance().resourceClick(ProgrammeScheduleActivity.this, new ResourceClick.Builder()
                        .page_name("TV直播列表")
                        .resource_name("节目表页时间点击")
                        .resource_rank(String.valueOf(position + 1))
                        .url(ProgrammeScheduleActivity.class.getSimpleName())
                        .buildMap());
            }

        });
    }


    /**
     * Index of today's tab within dateList, set by updateIndicator.
     */
    private int todayPosition;

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here stops playback whenever the screen leaves the foreground, including when
        // openVideoActivity opens the video screen.
        releaseVideoView();
    }

    /**
     * 点击事件
     */
    private void initListener() {
        tittle_back.setOnClickListener(this);
    }

    /**
     * Builds a new TopSmoothScroller on each call and hands it to the given view's layout manager
     * to animate to the position.
     */
    public void scrollToPosition(RecyclerView view, int position) {
        TopSmoothScroller topSmoothScroller = new TopSmoothScroller(ProgrammeScheduleActivity.this);
        topSmoothScroller.setTargetPosition(position);
        view.getLayoutManager().startSmoothScroll(topSmoothScroller);
    }

    RequestListener adRequestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String actionId, HttpContext context) {
            super.onHttpRequestSuccess(actionId, context);
            if (!TextUtils.isEmpty(actionId) && context != null && context.getResponseObject() != null) {
                final HomeAdResponseEntity mHomeAdResponseEntity = (HomeAdResponseEntity) context.getResponseObject();
                if (actionId.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew")) {
                    // A popup is considered only when the result code is 1 and the server's
                    // current time lies strictly between the ad's start and end times.
                    if (mHomeAdResponseEntity.getResultCode() == 1 && DateUtil.getTime(mHomeAdResponseEntity.curentTime) > DateUtil.getTime(mHomeAdResponseEntity.startTime) && DateUtil.getTime(mHomeAdResponseEntity.curentTime) < DateUtil.getTime(mHomeAdResponseEntity.endTime)) {
                        long firstEndTImeTV;
                        int adShowCount;
                        // Daily counter logic. The stored end stamp defaults to today's; if the
                        // stored value differs, a new day has begun, so the init flag is cleared
                        // and the count is reset below.
                        long curEndTimestamp = TimeUtils.getCurEndTimestamp();
                        adShowCount = PrefUtils.getInt(ProgrammeScheduleActivity.this, "adShowCountTV", 0);
                        firstEndTImeTV = PrefUtils.getLong(ProgrammeScheduleActivity.this, "firstEndTImeTV", curEndTimestamp);

                        if (curEndTimestamp != firstEndTImeTV) {
                            //到了第二天，数量置为零
                            PrefUtils.putBoolean(ProgrammeScheduleActivity.this, "isInitCountTV", false);

                        }
                        //如果次数需要初始化了
                        if (!PrefUtils.getBoolean(ProgrammeScheduleActivity.this, "isInitCountTV", false)) {
                            adShowCount = 0;
                            PrefUtils.putInt(ProgrammeScheduleActivity.this, "adShowCountTV", adShowCount);
                            PrefUtils.putBoolean(ProgrammeScheduleActivity.this, "isInitCountTV", true);
                            PrefUtils.putLong(ProgrammeScheduleActivity.this, "firstEndTImeTV", curEndTimestamp);
                        }

                        // The popup is shown only while today's stored count is below the server's
                        // popCount, and only if there are pictures to show.
                        if (adShowCount < mHomeAdResponseEntity.popCount) {

                            if (mHomeAdResponseEntity.appHomeDialogPopupsPictures != null && mHomeAdResponseEntity.appHomeDialogPopupsPictures.size() > 0) {
                                // The popup cannot be dismissed by touching outside it; the server
                                // time of the display is saved to preferences.
                                new XPopup.Builder(mContext).dismissOnTouchOutside(false).asCustom(new AdWapPopup(mContext, mHomeAdResponseEntity.eventUrl, 1, mHomeAdResponseEntity.appHomeDialogPopupsPictures, "")).show();
                                MyPreferences.setAdCurentTime(ProgrammeScheduleActivity.this, mHomeAdResponseEntity.curentTime);
                            }
                        }

                    }
                }

            }
        }

        @Override
        public void onHttpRequestFailed(String actionId, HttpContext context) {
            super.onHttpRequestFailed(actionId, context);
            // On failure the check matches the action but takes no action.
            if (!TextUtils.isEmpty(actionId) && context != null && context.getResponseObject() != null) {
                if (actionId.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiFhAppHomeDialogNew")) {

                }
            }

        }
    };

    /**
     * Epoch millis when playback last reached the playing state; 0 until then.
     */
    private long startTime = 0;

    /**
     * Without a network connection nothing is sent, the spinner stays hidden and no message is
     * shown.
     */
    private void sendRequest() {
        if (NetUtil.checkNetWork(this)) {
            loading.setVisibility(View.VISIBLE);
            TvLiveController.getInstance().sendRequest(this, currentDate, currentPage, futureProgram, columnId, goodsRequestListener);
        }
    }

    /**
     * 最新的显示列表
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String actionId, HttpContext context) {
            super.onHttpRequestSuccess(actionId, context);
            loading.setVisibility(View.GONE);
            // The response must be present and the actionId non-empty; otherwise the spinner is
            // hidden and nothing else happens.
            if (!TextUtils.isEmpty(actionId) && context != null && context.getResponseObject() != null) {
                mResponse = (TvLiveListResponseEntity) context.getResponseObject();
                if (mResponse != null) {
                    int resultCode = mResponse.getResultCode();
                    if (resultCode == 1) {
                        // Must run before updateListData, because it sets currentDate and
                        // todayPosition from the server date.
                        updateIndicator();
                        products = mResponse.getProducts();
                        // Refills the shared list in place instead of replacing it, so existing
                        // references keep seeing the new data.
                        allProducts.clear();
                        allProducts.addAll(products);
                        hostList = mResponse.getHostList();
                        //刷新列表
                        updateListData();

                    } else {
                        ToastUtils.showToast(ProgrammeScheduleActivity.this, "网络错误,请重试");
                    }

                }
            }
        }

        @Override
        public void onHttpRequestFailed(String actionId, HttpContext context) {
            super.onHttpRequestFailed(actionId, context);
            loading.setVisibility(View.GONE);
            ToastUtils.showToast(ProgrammeScheduleActivity.this, "网络错误,请重试");
        }

        @Override
        public void onHttpRequestComplete(String actionId, HttpContext context) {
            super.onHttpRequestComplete(actionId, context);
        }
    };

    /**
     * 最新的显示列表
     */
    RequestListener goodsRequestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String actionId, HttpContext context) {
            super.onHttpRequestSuccess(actionId, context);
            loading.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(actionId) && context != null && context.getResponseObject() != null) {
                mResponse = (TvLiveListResponseEntity) context.getResponseObject();
                if (mResponse != null) {
                    int resultCode = mResponse.getResultCode();
                    if (resultCode == 1) {
                        products = mResponse.getProducts();
                        allProducts.clear();
                        allProducts.addAll(products);
                        hostList = mResponse.getHostList();
                        //刷新列表
                        updateListData();

                    } else {
                        ToastUtils.showToast(ProgrammeScheduleActivity.this, "网络错误,请重试");
                    }

                }
            }
        }

        @Override
        public void onHttpRequestFailed(String actionId, HttpContext context) {
            super.onHttpRequestFailed(actionId, context);
            loading.setVisibility(View.GONE);
            ToastUtils.showToast(ProgrammeScheduleActivity.this, "网络错误,请重试");
        }

        @Override
        public void onHttpRequestComplete(String actionId, HttpContext context) {
            super.onHttpRequestComplete(actionId, context);
        }
    };

    private void initView() {
        dragFloatGifView = (DragFloatActionGifView) findViewById(R.id.dragfloatGifView);
        loading = (TwoBallRotationProgressBar) this.findViewById(R.id.loading);
        recyclerView_date = (RecyclerView) this.findViewById(R.id.recyclerView_date);
        // The date strip scrolls horizontally.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_date.setLayoutManager(mLayoutManager);
        ll_dateSearch = (LinearLayout) this.findViewById(R.id.ll_dateSearch);
        ll_dateSearch.setOnClickListener(this);
        tv_dateSearch = (TextView) this.findViewById(R.id.tv_dateSearch);
        view_dateSearch = this.findViewById(R.id.view_dateSearch);
        ll_compereSearch = (LinearLayout) this.findViewById(R.id.ll_compereSearch);
        ll_compereSearch.setOnClickListener(this);
        tv_compereSearch = (TextView) this.findViewById(R.id.tv_compereSearch);
        view_compereSearch = this.findViewById(R.id.view_compereSearch);
        tittle_back = (ImageView) this.findViewById(R.id.tittle_back);
        recyclerView_live_goods = (RecyclerView) this.findViewById(R.id.recyclerView_live_goods);
        recyclerView_live_goods_coordinator = (RecyclerView) this.findViewById(R.id.recyclerView_live_goods_coordinator);
        // Kept in a field because startPlay uses it to look up the row view for a position.
        smoothScrollLayoutManager = new SmoothScrollLayoutManager(this);
        recyclerView_live_goods.setLayoutManager(smoothScrollLayoutManager);
        recyclerView_live_goods_coordinator.setLayoutManager(new SmoothLongScrollLayoutManager(this));
        // When the row holding the player scrolls out of view, playback is released unless the
        // player is in full screen.
        recyclerView_live_goods.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                FrameLayout playerContainer = (FrameLayout) view.findViewById(R.id.player_container);
                // Rows without a player container, such as the ad row, are ignored.
                if (playerContainer == null) return;
                View v = playerContainer.getChildAt(0);
                if (v != null && v == mVideoView && !mVideoView.isFullScreen()) {
                    releaseVideoView();//释放视频
                }
            }
        });
        // Exposure callbacks index allProducts with the reported position to build the tracking
        // map.
        programmeScheduleLiveGoodsExposure = new ProgrammeScheduleLiveGoodsExposure(this, recyclerView_live_goods);
        programmeScheduleLiveGoodsExposure.setOnItemExposureListener(new OnItemExposureListener() {
            @Override
            public void onExposeListener(Boolean expose, int position) {
                LogUtils.i("zhb", "ProgrammeScheduleActivity  onExposeListener " + position);
                if (position >= 0 && allProducts != null && allProducts.get(position) != null) {
                    createExposeMap(allProducts.get(position), position);
                }
            }
        });

        tv_show_loadmore_over = (TextView) this.findViewById(R.id.tv_show_loadmore_over);
        llBaozhang = (LinearLayout) this.findViewById(R.id.ll_baozhang);
        llMayBeLove = (LinearLayout) findViewById(R.id.main_maybelove_ll);
        recyclerMayBeLove = (BaseRecyclerView) findViewById(R.id.main_recycler);
        // A two-column grid with vertical scrolling turned off, so the outer nested scroll view
        // scrolls it; nested scrolling is disabled below for the same reason.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerMayBeLove.setLayoutManager(gridLayoutManager);
        DividerLine dividerLine = new DividerLine(1, this);
        dividerLine.setColor(getResources().getColor(R.color.color_background));
        // A 4 dp gap in the background colour between grid cells.
        dividerLine.setSize(DensityUtil.dip2px(this, 4.0F));
        dividerLine.setNeedControl(false);
        recyclerMayBeLove.addItemDecoration(dividerLine);
        recyclerMayBeLove.setHasFixedSize(true);
        recyclerMayBeLove.setNestedScrollingEnabled(false);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Each load-more raises the page index first, so the second request asks for page 2.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currMBLIndex++;
                sendMayBeLoveRequst(currMBLIndex);
            }
        });

        NewNestedScrollView nestedScrollView = (NewNestedScrollView) findViewById(R.id.sv_tvView);
        // Fetched once; the height writes made elsewhere change this object directly.
        layoutParams = (LinearLayout.LayoutParams) ((LinearLayout) findViewById(R.id.ll_size)).getLayoutParams();
        tvListMaybeLoveExposure = new TVListMaybeLoveExposure(this, recyclerMayBeLove);
        nestedScrollView.addScrollChangeListener(new NewNestedScrollView.AddScrollChangeListener() {
            @Override
            public void onScrollChange(int l, int t, int oldl, int oldt) {

                // While the recommendation block is visible, the product lists stop taking nested
                // scrolls; back at the very top they take them again.
                if (llMayBeLove.isShown()) {//如果猜你喜欢显示返回时不能让列表滚动
                    recyclerView_live_goods.setNestedScrollingEnabled(false);
                    recyclerView_live_goods_coordinator.setNestedScrollingEnabled(false);
                }
                if (t == 0) {//最顶部
                    recyclerView_live_goods.setNestedScrollingEnabled(true);
                    recyclerView_live_goods_coordinator.setNestedScrollingEnabled(true);
                }
            }

            @Override
            public void onScrollState(NewNestedScrollView.ScrollState scrollState) {
                // Exposure for recommended items is checked only when the outer scroll comes to
                // rest.
                if (scrollState == NewNestedScrollView.ScrollState.IDLE) {
                    tvListMaybeLoveExposure.scrollEventCallBack();
                }
            }
        });
        // Requests the first recommendation page while the view is being set up.
        sendMayBeLoveRequst(currMBLIndex);
    }


    /**
     * 请求爱心数据
     *
     * @param index
     */
    private void sendMayBeLoveRequst(int index) {
        // When offline, the load-more spinner is finished and paging is switched off until a later
        // response turns it back on.
        if (!NetUtil.checkNetWork(this)) {
            refreshLayout.finishLoadMore(1000);
            refreshLayout.setEnableLoadMore(false);
            ToastUtils.showToast(ProgrammeScheduleActivity.this, getResources().getString(R.string.net_exception));
            return;
        }
        RecProductInfoRequestEntity mEntity = new RecProductInfoRequestEntity();
        if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
            mEntity.imei = AppUtils.getDeviceUuidFactory(this);
            mEntity.pageSize = 30;//分页大小
            mEntity.navCode = "";
            mEntity.isPurchase = 1;//是否有权限购买此产品
            //登录中传递1，未登录传递3
            if (LoginUtils.isLoginIn(ProgrammeScheduleActivity.this)) {
                mEntity.recommendType = "1";
            } else {
                mEntity.recommendType = "3";
            }

            mEntity.pageIndex = (index);//页码
            mEntity.operFlag = "program_list";
            mEntity.version = AppUtils.getAppVersionCode(this);
            HttpHelper httpHelper = new HttpHelper(this);
            RequestParams params = JYHttpHandler.getRequest(this, mEntity, "com_cmall_familyhas_api_ApiDgGetRecommend");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend", params, HomePageMaybeLoveResponseEntity.class, recomendListener);
        } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {
                mEntity.uid = BfdUtil.getUid(ProgrammeScheduleActivity.this); // 用户ID
            mEntity.channelNO = AppUtils.getChannel(this);//渠道号
            mEntity.operFlag = "program_list";
            mEntity.sequenceNO = AppUtils.getConfigValue("sqNum", this);//推荐流水号
            mEntity.version = AppUtils.getAppVersionCode(this);
            if(!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())){
                mEntity.buyerType=UserManager.getInstance().getBuyerType();
            }
            mEntity.pageIndex = (index);//页码
            mEntity.pageSize = 10;
            mEntity.isPurchase = 1;//是否有权限购买此产品
            HttpHelper httpHelper = new HttpHelper(this);
            RequestParams params = JYHttpHandler.getRequest(this, mEntity, "com_cmall_familyhas_api_ApiRecProductInfo");
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo", params, HomePageMaybeLoveResponseEntity.class, recomendListener);
        }

    }

    /**
     * 猜你喜欢接口得到的数据
     */
    RequestListener recomendListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String actionId, HttpContext context) {
            super.onHttpRequestSuccess(actionId, context);
            HomePageMaybeLoveResponseEntity homePageMaybeLoveResponseEntity = (HomePageMaybeLoveResponseEntity) context.getResponseObject();
            if (homePageMaybeLoveResponseEntity == null || homePageMaybeLoveResponseEntity.getResultCode() != 1) {
                refreshLayout.finishLoadMore(1000);
                refreshLayout.setEnableLoadMore(false);
                return;
            }
            checkShowMayBeLove(homePageMaybeLoveResponseEntity.getProductMaybeLove(), homePageMaybeLoveResponseEntity.getPagination());
            DgUtils.browseRecResult(homePageMaybeLoveResponseEntity.getProductMaybeLove());
        }

        @Override
        public void onHttpRequestFailed(String actionId, HttpContext context) {
            super.onHttpRequestFailed(actionId, context);
            refreshLayout.finishLoadMore(1000);
            refreshLayout.setEnableLoadMore(false);
        }

        @Override
        public void onHttpRequestComplete(String actionId, HttpContext context) {
            super.onHttpRequestComplete(actionId, context);
        }
    };

    /**
     * 显示猜你喜欢列表
     *
     * @param productMaybeLove
     * @param pagination
     */
    private void checkShowMayBeLove(List<HomePageMaybeLoveEntity> productMaybeLove, int pagination) {

        if (productMaybeLove != null && productMaybeLove.size() > 0) {
            if (productMaybeLove != null && productMaybeLove.size() > 0) {
                mListEntitys.addAll(productMaybeLove);
            }
            if (mayBeLoveAdapter == null) {
                mayBeLoveAdapter = new ProgrammeScheduleMayBeLoveAdapter(mListEntitys, ProgrammeScheduleActivity.this, null);
                recyclerMayBeLove.setAdapter(mayBeLoveAdapter);
            } else {
                mayBeLoveAdapter.notifyDataSetChanged();
            }

            llMayBeLove.setVisibility(View.VISIBLE);
            tvListMaybeLoveExposure.setData(mListEntitys);
            if (isFirstExposure) {
                tvListMaybeLoveExposure.onPageResume();
                isFirstExposure = false;
            }
        } else {
            // An empty page hides the whole recommendation block, even if earlier pages had shown
            // it.
            llMayBeLove.setVisibility(View.GONE);
        }

        // Paging continues while the current page is below the total. For example, page 2 of 3
        // keeps load-more on; page 3 of 3 turns it off and shows the guarantee banner.
        if (currMBLIndex < pagination) {
            refreshLayout.setEnableLoadMore(true);
            llBaozhang.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnableLoadMore(false);
            llBaozhang.setVisibility(View.VISIBLE);
        }
        // Ends the load-more animation after a 1000 ms delay.
        refreshLayout.finishLoadMore(1000);

    }


    /**
     * Sends one product-exposure event. A missing id or name is sent as null, and so is an empty
     * price; otherwise prices are sent as numbers.
     */
    private void createExposeMap(TodayProduct todayProduct, int position) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("page_name", "TV直播列表");
        properties.put("sliding_type", "纵向滑动");
        properties.put("resource_name", "节目表页商品_曝光");
        properties.put("resource_rank", String.valueOf(position + 1));
        properties.put("product_id", todayProduct.getId() == null ? null : String.valueOf(todayProduct.getId()));
        properties.put("product_name", todayProduct.getName() == null ? null : String.valueOf(todayProduct.getName()));
        properties.put("product_original_price", TextUtils.isEmpty(todayProduct.getMarkPrice()) ? null : Double.valueOf(todayProduct.getMarkPrice()));
        properties.put("product_present_price", TextUtils.isEmpty(todayProduct.getSalePrice()) ? null : Double.valueOf(todayProduct.getSalePrice()));
        properties.put("$url", "GroupAdapterHomeFragment");
        RecordAgent2FZ.getInstance().exposure(this, properties);
    }

    /**
     * -1 means no row is playing; mLastPos also starts at -1 because mCurPos is declared first in
     * the same statement.
     */
    protected int mCurPos = -1, mLastPos = mCurPos;
    protected VideoView mVideoView;
    protected StandardVideoController mController;
    protected ErrorView mErrorView;
    protected CompleteView mCompleteView;
    protected TitleView mTitleView;

    /**
     * Releases the player, leaves full screen if needed, forces portrait and clears the playing
     * position. It is called even when nothing is playing, for example from onPause.
     */
    private void releaseVideoView() {
        mVideoView.release();
        if (mVideoView.isFullScreen()) {
            mVideoView.stopFullScreen();
        }
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        mCurPos = -1;
    }

    protected void startPlay(int position) {
        Log.e("startPlay", "startPlay:position == " + position);
        // Tapping the row that is already playing does nothing, so playback is not restarted.
        if (mCurPos == position) return;
        if (mCurPos != -1) {
            releaseVideoView();
        }
        // Indexes products, which may be the host-filtered subset, so the position must come from
        // the adapter currently shown.
        todayProduct = products.get(position);
        long endTime = TimeUtils.getStringDateToTime(todayProduct.getEndTime(), "yyyy-MM-dd HH:mm:ss");
        long curTime = System.currentTimeMillis();

        String liveUrl = todayProduct.getVideoUrlTV();
        String videoUrl = todayProduct.getPlaybackUrl();
        // A programme whose end time has passed plays its playback URL. Otherwise the live URL is
        // used if present and the playback URL if not; is_live records which was used.
        if (curTime > endTime) {

            mVideoView.setUrl(videoUrl);
            is_live = false;
        } else {
            if (TextUtils.isEmpty(liveUrl)) {
                mVideoView.setUrl(videoUrl);
                is_live = false;
            } else {

                mVideoView.setUrl(liveUrl);
                is_live = true;
            }

        }
        View itemView;
        //有广告栏时位置要加上1
        if (mResponse != null && mResponse.getAdvertColumnInfo() != null && !TextUtils.isEmpty(mResponse.getAdvertColumnInfo().getImg_url())) {
             itemView = smoothScrollLayoutManager.findViewByPosition(position + 1);
        } else {
            itemView = smoothScrollLayoutManager.findViewByPosition(position);
        }
        // If the row is not laid out, the method returns after the URL and todayProduct have been
        // set but without starting playback.
        if (itemView == null) return;
        // The row view's tag holds its view holder, which gives the player container and the
        // prepare view.
        ProgrammeScheduleLiveGoodsAdapter.ProgrammeScheduleLiveGoodsViewHolder viewHolder = (ProgrammeScheduleLiveGoodsAdapter.ProgrammeScheduleLiveGoodsViewHolder) itemView.getTag();
        if (viewHolder.mPrepareView != null) {
            // Adds the row's own prepare view to the shared controller so it shows for this row.
            mController.addControlComponent(viewHolder.mPrepareView, true);
        }
        // The player is taken from its previous row before being inserted at index 0, beneath the
        // container's other children.
        Utils.removeViewFormParent(mVideoView);
        viewHolder.player_container.addView(mVideoView, 0);
        // Registers the player under the tag "list" before starting it.
        VideoViewManager.instance().add(mVideoView, "list");
        mVideoView.setLooping(false);
        mVideoView.start();
        // Set last, so an early return above leaves the previous position cleared.
        mCurPos = position;
    }


    @Override
    public void onClick(View view) {
        // The two search buttons set isHostList before changeSearchCondition, which rebuilds the
        // lists from the current allProducts without a new request.
        switch (view.getId()) {
            case R.id.tittle_back:
                finish();
                break;

            case R.id.ll_dateSearch:
                RecordAgent2FZ.getInstance().resourceClick(this, new ResourceClick.Builder()
                        .page_name("TV直播列表")
                        .resource_name("节目表页按照日期查询")
                        .resource_rank("2")
                        .url(ProgrammeScheduleActivity.class.getSimpleName())
                        .buildMap());
                isHostList = false;
                changeSearchCondition(0);
                break;
            case R.id.ll_compereSearch:
                RecordAgent2FZ.getInstance().resourceClick(this, new ResourceClick.Builder()
                        .page_name("TV直播列表")
                        .resource_name("节目表页按照主持人查询")
                        .resource_rank("1")
                        .url(ProgrammeScheduleActivity.class.getSimpleName())
                        .buildMap());
                isHostList = true;
                changeSearchCondition(1);
                break;
            default:
                break;
        }
    }

    /**
     * 搜索条件，0-日期搜索，1-主持人搜索
     */
    public void changeSearchCondition(int searchType) {
        if (0 == searchType) {//日期搜索
            tv_dateSearch.setTextColor(getResources().getColor(R.color.group_booking_text_color));
            view_dateSearch.setVisibility(View.VISIBLE);

            tv_compereSearch.setTextColor(getResources().getColor(R.color.text_color_333333));
            view_compereSearch.setVisibility(View.GONE);
        } else {//主持人搜索
            tv_dateSearch.setTextColor(getResources().getColor(R.color.text_color_333333));
            view_dateSearch.setVisibility(View.GONE);

            tv_compereSearch.setTextColor(getResources().getColor(R.color.group_booking_text_color));
            view_compereSearch.setVisibility(View.VISIBLE);

        }
        //刷新数据
        updateListData();
    }

    /**
     * Opens the video screen through EventSubBus with task "VIDEO_MANAGER". Type 1 marks a live
     * stream and type 2 a playback, and curPosition is the time in ms since playback started, cast
     * to int.
     */
    private void openVideoActivity(String url, boolean isOnline, String productId) {

        Intent intent = new Intent();
        intent.putExtra("url", url);
        if (isOnline) {
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("type", 2);
        }
        intent.putExtra("curPosition", (int) (System.currentTimeMillis() - startTime));
        intent.putExtra("goodsNum", productId);
        intent.putExtra("columnId", columnId);

        DalsazaIntent dalsazaIntent = new DalsazaIntent(ProgrammeScheduleLiveGoodsAdapter.class.getName(), intent, url);

        VideoParams params = new VideoParams("VIDEO_MANAGER", "OPEN_VIDEO_ACTIVITY", ProgrammeScheduleActivity.this, null);
        params.setDalsazaIntent(dalsazaIntent);
        EventSubBus.getInstance().postTask("VIDEO_MANAGER", params);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, the schedule is fetched again through initData so host follow
        // states are reloaded; the remembered position is only checked for range.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            if(hostList!=null&&hostList.size()>loginPosition){
                //登录成功后，再刷新数据
                initData();
            }
        }
    }

    /**
     * Page properties for automatic page tracking, keyed by this class's simple name.
     */
    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(ProgrammeScheduleActivity.class.getSimpleName());
    }

    @Override
    public String registerPageUrl() {
        // Reports no page URL to the page tracker.
        return null;
    }
}

package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.SPUtilCore;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.webview.HomePageWebView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.GlideRoundTransform;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.RxLoadingMessage;
import com.raltelin.qianheshengyun.app.common.util.exposure.BuyerShowExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.HomeExposureBuriedPoint;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.FontScalePopView;
import com.raltelin.qianheshengyun.app.common.view.pullheader.HomePullHeadView;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.GoodsEvaluationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.GoodsCommentEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavListBeanEntity;
import com.raltelin.qianheshengyun.app.module.evaluation.CompleteCenterListActivity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.adapter.BuyerShowAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowRequest;
import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowResp;
import com.raltelin.qianheshengyun.app.module.firstpage.customview.CustomRefreshHeader;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.adapter.RefreshHeaderAdapter;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.NestedScrollingParent2LayoutImpl3;
import com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view.RefreshHeaderRecyclerView;
import com.raltelin.qianheshengyun.app.module.login.LoginNativeActivity;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.NormalJSInterface;
import com.raltelin.qianheshengyun.app.module.wap.jsinterface.WapJSInterface;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;

public class GroupAdapterHomeFragment extends LazyLoadFragment implements View.OnClickListener, WapJSInterface, NormalJSInterface {

    /**
     * 自己定义的加载dialog
     */
    private ProgressDialog mProgressDialog;
    private RecyclerView mRv_comment;
    private HomeNavListBeanEntity homeNavListBean;
    private RelativeLayout mFloatLayout;
    private ImageView mAutoScrollToTopImageView;
    private RelativeLayout noNetLayout;

    private HomePageWebView webView;
    private PtrClassicFrameLayout mPtrFrame;
    private View mRootView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private StaggeredGridLayoutManager mStaggeredGridLayoutManager;
    private TextView mTextnoNetWarn;

    private RefreshHeaderAdapter adapter;
    private LinearLayoutManager columnLinearLayoutManager;
    private List<HomeModelEntity> mColumnList = new ArrayList<>();
    private GroupHomeListFragment groupHomeListFragment;
    private RefreshHeaderRecyclerView recyclerViewParent;
    private int currPosition = 0;
    private int deviceHeight = 0;

    private NestedScrollingParent2LayoutImpl3 nestedScrollingParent2Layout;
    /* 首页的曝光埋点 */
    private HomeExposureBuriedPoint homeExposureBuriedPoint;


    public class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            // This acts only when the receiving context's class has the same simple name as
            // HomeActivity. The same broadcast delivered with another context is ignored.
            if ("backhomepage".equals(message) && context.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
                // Returning to the home page forces a reload with the refresh flag.
                initData(true);
            }
        }
    }

    private ReceiveBroadCast receiveBroadCast;

    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        // The first time the fragment becomes visible, data loads without the refresh flag.
        initData(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while creating the dialog or registering the receiver is swallowed. In that
        // case receiveBroadCast may stay null and setup goes on.
        try {
            mProgressDialog = ProgressDialogUtils.getProgressDialogs(mActivity, true, 0);
            //接收返回首页的广播
            IntentFilter intentFilter = new IntentFilter("action_custom_backhome");
            receiveBroadCast = new ReceiveBroadCast();
            getActivity().registerReceiver(receiveBroadCast, intentFilter);

        } catch (Exception e) {

        }
        groupHomeListFragment = (GroupHomeListFragment) getParentFragment();
        // The arguments must be present and carry the navigation entity under "date". A missing
        // "currPosition" reads as 0.
        homeNavListBean = (HomeNavListBeanEntity) getArguments().getSerializable("date");
        currPosition = getArguments().getInt("currPosition");
        // Multiplied by three so the value covers three screen heights; a 1920-pixel window gives
        // 5760.
        deviceHeight = DeviceUtil.getWindowHeight(mActivity) * 3;
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_main, null);
        recyclerViewParent = (RefreshHeaderRecyclerView) mRootView.findViewById(R.id.homeParentRecyclerView);
        recyclerViewParent.addOnScrollListener(onScrollListener);
        columnLinearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerViewParent.setLayoutManager(columnLinearLayoutManager);
        adapter = new RefreshHeaderAdapter(mColumnList, getActivity(),
                GroupAdapterHomeFragment.this, homeNavListBean.getNavName(),
                homeNavListBean, myHandler, groupHomeListFragment,
                nestedScrollingParent2Layout);

        recyclerViewParent.setAdapter(adapter);
        webView = (HomePageWebView) mRootView.findViewById(R.id.webView);
        mSmartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        mSmartRefreshLayout.setRefreshHeader(new CustomRefreshHeader(mActivity));
        // Content is not touchable while a load is running, so taps cannot reach items that are
        // about to be replaced.
        mSmartRefreshLayout.setDisableContentWhenLoading(true);
        mRv_comment = mRootView.findViewById(R.id.rv_comment);
        mFloatLayout = mRootView.findViewById(R.id.home_float_layout);
        mAutoScrollToTopImageView = mRootView.findViewById(R.id.iv_auto_scroll_to_top);
        noNetLayout = mRootView.findViewById(R.id.rl_home_nonte);
        mTextnoNetWarn = noNetLayout.findViewById(R.id.tv_nonet_text);
        mPtrFrame = (PtrClassicFrameLayout) mRootView.findViewById(R.id.activity_main_pull_layout);
        // Pull-to-refresh stays off while the header and handler are attached, and is switched on
        // only after setup completes.
        mPtrFrame.setEnabled(false);
        // header
        final HomePullHeadView header = new HomePullHeadView(mActivity);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        /** 首页的曝光埋点 */
        homeExposureBuriedPoint = new HomeExposureBuriedPoint(getActivity(), recyclerViewParent, homeNavListBean);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull handler reloads everything with the refresh flag.
                initData(true);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull counts as a refresh only when the content is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        //下拉刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The comment page is reset before reloading, so the next load-more continues from
                // page 2 after a full refresh.
                currentCommentPage = 1;
                initData(true);  //重新加载所有数据
            }
        });
        //上拉加载评价商品
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the request always asks for the next
                // page.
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
                // Closing hides the prompt for now; it is shown again only when a first load finds
                // the remind flag set.
                ll_comment_prompt.setVisibility(View.GONE);
            }
        });

        tv_goto_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in go to login instead of the comment list.
                if (!LoginUtils.isLoginIn(mActivity)) {
                    startActivity(new Intent(mActivity, LoginNativeActivity.class));
                } else {
                    Intent intent = new Intent(mActivity, CompleteCenterListActivity.class);
                    // This needs tagType to hold an integer string, which is stored when the first
                    // buyer-show response arrives. The screen receives one less than that value,
                    // so "2" is passed as 1.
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
                // Autoplay is checked only once scrolling stops, not while the list is moving.
                if (scrollState == SCROLL_STATE_IDLE) {
                    autoPlayVideo(buyerShowListView, VideoTagEnum.TAG_AUTO_PLAY_VIDEO, 0);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The visible item count is kept for the autoplay logic.
                visibleCount = visibleItemCount;
            }
        });

        buyerShowRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1; the success callback then advances the counter for
                // load-more.
                curPage = 1;
                httpBuyerShowListPost();

            }
        });
        //上拉加载更多数据
        buyerShowRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses the current page counter, which the previous success already
                // advanced.
                httpBuyerShowListPost();
            }
        });


        noNetLayout.setOnClickListener(this);
        mAutoScrollToTopImageView.setOnClickListener(this);
        mPtrFrame.setEnabled(true);
        // Pulling down is allowed only while the web view sits at its top. Any scroll offset other
        // than 0 turns the pull layout off.
        webView.setOnScrollListener(new HomePageWebView.IScrollListener() {
            @Override
            public void onScrollChanged(int scrollY) {
                if (scrollY == 0) {
                    mPtrFrame.setEnabled(true);
                } else {
                    mPtrFrame.setEnabled(false);
                }
            }
        });
        // The font-scale popup appears once. That needs the activity's first-load flag and no
        // stored record that this fragment already showed it. Both flags are cleared right after
        // it is shown.
        if (((HomeActivity) getActivity()).isFirstLoadFontScale && !SPUtil.getBoolean("HJY_FONTSCALE", "isfontscaled_homefragment", false)) {
            new FontScalePopView(getActivity(), new FontScalePopView.Callback() {
                @Override
                public void success(boolean isLarge) {
                    if (isLarge) {
                        // The chosen scale is stored as a string: "1.15" for large text and "1"
                        // otherwise.
                        SPUtilCore.putString(getActivity(), "HJY_FONTSCALE", "fontscale", "1.15");

                    } else {
                        SPUtilCore.putString(getActivity(), "HJY_FONTSCALE", "fontscale", "1");
                    }
                    SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled", true);
                    SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled_shoptrolley", true);
                    initFontScale();
                    // Reloads after a 100 ms delay so the new font scale is used by the refreshed
                    // content.
                    mSmartRefreshLayout.autoRefresh(100);
                    queryEnableCoupons();
                }
            }).show(mRootView);
            ((HomeActivity) getActivity()).isFirstLoadFontScale = false;
            SPUtil.putBoolean("HJY_FONTSCALE", "isfontscaled_homefragment", true);
            ((HomeActivity) getActivity()).isQueryCouponsOnce = false;
        }
        // Coupons are queried at most once through this path, because the activity flag is cleared
        // right after.
        if (((HomeActivity) getActivity()).isQueryCouponsOnce) {
            queryEnableCoupons();
            ((HomeActivity) getActivity()).isQueryCouponsOnce = false;
        }

        // Reloads without the refresh flag only when the message code matches; other codes on this
        // channel are ignored.
        RxBus.getInstance().tObservable(222, RxLoadingMessage.class).subscribe(new Consumer<RxLoadingMessage>() {
            @Override
            public void accept(RxLoadingMessage message) throws Exception {
                if (message.getCode() == 818) {
                    initData(false);
                }
            }
        });

        // Same rule as above for this channel: only the matching code triggers a reload.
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

    public int visibleCount = 0;
    ListView buyerShowListView;
    private SmartRefreshLayout buyerShowRefreshLayout;
    BuyerShowAdapter buyershowAdapter;
    private int curPage = 2;
    private List<BuyerShowEntity> mDataList = new ArrayList<>();

    private enum VideoTagEnum {
        TAG_AUTO_PLAY_VIDEO,
        TAG_PAUSE_VIDEO
    }

    private boolean isBuyerShowFirstLoad = true;

    /**
     * 买家晒单
     */

    private void httpBuyerShowListPost() {

        // A new helper is created for each request; paging state lives only in curPage.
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
                // A null response skips list updates, but the page still advances and the refresh
                // still finishes.
                BuyerShowResp buyerShowResp = (BuyerShowResp) context.getResponseObject();

                if (buyerShowResp != null) {
                    if (buyerShowResp.getResultCode() == 1) {
                        // On page 1 an empty list leaves the earlier items in place rather than
                        // clearing them. Later pages are appended as they arrive.
                        if (curPage == 1) {
                            if (buyerShowResp.getBuyerShowList().size() != 0) {
                                mDataList.clear();
                                mDataList.addAll(buyerShowResp.getBuyerShowList());
                            }

                        } else {
                            mDataList.addAll(buyerShowResp.getBuyerShowList());
                        }
                        // The comment prompt and the exposure tracking start only on the first
                        // successful response for this fragment instance. Later pages and
                        // refreshes leave the prompt as it is.
                        if (isBuyerShowFirstLoad) {
                            controlBuyerShowPrompt(buyerShowResp.getTotal_integral(),
                                    buyerShowResp.getTagType(),
                                    buyerShowResp.getIsRemind(),
                                    buyerShowResp.getCanEvaluateMainpic()
                            );
                            //曝光的埋点
                            buyerShowExposure.onPageResume();
                            isBuyerShowFirstLoad = false;
                        }
                        // The adapter is notified after the list changes and before the load-more
                        // state is set.
                        buyershowAdapter.notifyDataSetChanged();
                        // The first argument is a delay in milliseconds and the last is the
                        // no-more-data flag. It is set once this page reaches the server's total
                        // page count.
                        if (curPage < buyerShowResp.getTotalPage()) {
                            buyerShowRefreshLayout.finishLoadMore(1000, true, false);
                        } else {
                            buyerShowRefreshLayout.finishLoadMore(1000, true, true);
                        }
                    } else {
                        ToastUtils.showToast(mActivity, buyerShowResp.getResultMessage());
                    }

                }
                // This runs after every success callback, even when the result code is not 1 or
                // the response is null. A refresh sets the page to 1 and leaves it at 2 for the
                // next load-more. The starting value of 2 means a load-more before any refresh
                // asks for page 2.
                curPage++;
                // The refresh indicator is finished on every success, whatever the result code.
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

    LinearLayout ll_comment_prompt;

    ImageView iv_close;
    TextView tv_comment_integer, tv_goto_comment;
    ImageView iv_goods;
    String tagType = "";

    /**
     * 控制评价提示的显示和隐藏
     */
    private void controlBuyerShowPrompt(String total_integral, String tagType, String isRemind, String canEvaluateMainpic) {
        // The prompt is shown only when the remind flag equals "1". Any other value, including
        // null, hides it.
        if ("1".equals(isRemind)) {
            ll_comment_prompt.setVisibility(View.VISIBLE);
            // The integral value is wrapped in a coloured font tag, and Html.fromHtml turns that
            // into styled text.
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

        // The tag type is stored even when the prompt stays hidden, so the go-to-comment button
        // still has a value to parse.
        this.tagType = tagType;
    }

    //评价商品列表的当前页
    private int currentCommentPage = 1;

    //请求评价商品列表
    private void requestCommentGoods() {
        HttpHelper helper = new HttpHelper(getActivity());
        GoodsEvaluationRequestEntity entity = new GoodsEvaluationRequestEntity();
        entity.setHomePositionLinkType("4497471600580001");
        // Which page is requested depends on currentCommentPage, which refresh resets and
        // load-more advances.
        entity.setPage(currentCommentPage);
        RequestParams request = JYHttpHandler.getRequest(getActivity(), entity,
                "com_cmall_familyhas_api_ApiProdGoodEvaluationList");

        helper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiProdGoodEvaluationList", request, GoodsCommentEntityResponse.class, goodsCommentRequestListener);
    }

    private BuyerShowExposure buyerShowExposure;

}

/*
 * Shows a two-column staggered grid of videos fetched page by page from the video list API, where
 * pull-to-refresh, load-more, the no-network retry tap and paging messages all end in
 * httpBuyerShowListPost. The shared requestListener uses curPage to decide whether a response
 * replaces or extends mDataList, then advances curPage. RxBus messages from other screens either
 * request a given page or patch the praise, share, comment and follow fields of the item at a
 * position. Tapping an item opens an ad target or hands the list and paging state to the play list
 * screen. Views are inflated once and kept, while initData rebuilds the grid on every view
 * creation and on each lazy load after the first.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AppEnvironmentCompareUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.entity.requestentity.VideoOperationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListContentEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.VideoPersonCenterListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;
import com.raltelin.qianheshengyun.app.module.search.RecyclerViewNoBugStaggeredGridManager;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.adapter.SmartVideoAdapter;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.SmartVideoRequest;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.VideoCareUserBean;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.VideoOperationBean;
import com.raltelin.qianheshengyun.app.module.videoliveplaying.entity.VideoOperationCommentBean;
import com.raltelin.qianheshengyun.app.module.videorecord.PublishVideoActivity;
import com.raltelin.qianheshengyun.app.module.videorecord.VideoPlayListActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SmartVideoFragment extends BaseDialogFragment {

    private SmartRefreshLayout buyerShowRefreshLayout;
    public LinearLayout ll_video_publish;
    View rootView;
    LinearLayout no_data_layout;
    RelativeLayout no_net_layout;
    TextView tv_nodata;
    RecyclerView recyclerView;
    RecyclerViewNoBugStaggeredGridManager staggeredGridLayoutManager;
    SmartVideoAdapter smartVideoAdapter;
    /**
     * Total page count from the last successful list response, forwarded to the play list screen
     * with the video list.
     */
    private int totalPage;
    /**
     * Filled from the "status" argument that getInStance stores, defaulting to 0.
     */
    int status = 0;
    /**
     * Cleared at the end of the first onCreateView, so lazyLoad only reloads once the view and its
     * widgets exist.
     */
    private boolean isFirstLoad = true;
    TwoBallRotationProgressBar twoball_loading;
    //分页
    public int curPage = 1;
    /**
     * Subscription to RxBus tag 313, created in onCreateView and held so onDestroyView can end it.
     */
    private Disposable rxBusDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = getArguments().getInt("status", 0);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Resetting to 1 makes the next response replace mDataList instead of appending to it.
        curPage = 1;
        if (!isFirstLoad) {
            initData();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A kept rootView is returned as is, so these lookups and listeners are set only once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_smart_video, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            twoball_loading = rootView.findViewById(R.id.twoball_loading);
            buyerShowRefreshLayout = rootView.findViewById(R.id.refreshLayout);
            ll_video_publish = rootView.findViewById(R.id.ll_video_publish);
            tv_nodata = rootView.findViewById(R.id.tv_nodata);
            no_data_layout = rootView.findViewById(R.id.no_data_layout);
            no_net_layout = rootView.findViewById(R.id.no_net_layout);
            no_net_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry starts from the first page, so a successful answer replaces whatever
                    // was shown.
                    curPage = 1;
                    httpBuyerShowListPost(curPage);
                }
            });
            buyerShowRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    curPage = 1;
                    httpBuyerShowListPost(curPage);
                }
            });
            // Load-more does not increment here; curPage already points at the next page because
            // each successful response advanced it.
            buyerShowRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    httpBuyerShowListPost(curPage);
                }
            });
            ll_video_publish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), PublishVideoActivity.class));
                }
            });
        }
        // Runs on every view creation, rebuilding the layout manager and adapter and requesting
        // curPage.
        initData();
        isFirstLoad = false;
        //分页加载、点赞、分享、评论、关注的通知
        rxBusDisposable = RxBus.getInstance().tObservable(313, RxBusBaseMessage.class).subscribe(new Consumer<RxBusBaseMessage>() {
            @Override
            public void accept(RxBusBaseMessage rxBusBaseMessage) throws Exception {
                if (rxBusBaseMessage.getCode() == 500) {
                    // Code 500 carries the page to load, for example from the play list screen
                    // paging further; setting curPage first matters because the response handler
                    // reads curPage, not the requested page.
                    curPage = (int) rxBusBaseMessage.getObject();
                    httpBuyerShowListPost(curPage);
                }else if(rxBusBaseMessage.getCode() == 600){
                    //点赞和分享的通知
                    VideoOperationBean videoOperationBean = (VideoOperationBean) rxBusBaseMessage.getObject();
                    // For a praise update, an empty praiseNum keeps the current count while
                    // isPraise is always copied, and the grid is redrawn.
                    if ("R".equals(videoOperationBean.doType)){
                        int videoPosition = videoOperationBean.position;
                        String praiseNum = videoOperationBean.praiseNum;
                        if (videoPosition >= 0 && videoPosition < mDataList.size()){
                            VideoPersonCenterListContentEntity videoContent = mDataList.get(videoPosition);
                            if (!TextUtils.isEmpty(praiseNum)){
                                videoContent.setPraiseNum(praiseNum);
                            }
                            videoContent.setIsPraise(videoOperationBean.isPraise);
                            smartVideoAdapter.notifyDataSetChanged();
                        }
                    }else if ("share".equals(videoOperationBean.doType)){
                        int videoPosition =  videoOperationBean.position;
                        String shareNum = videoOperationBean.ShareNum;
                        if (videoPosition >= 0 && videoPosition < mDataList.size()){
                            VideoPersonCenterListContentEntity videoContent = mDataList.get(videoPosition);
                            // A share count that is empty or contains "w" is ignored, so the item
                            // keeps its previous text.
                            if (!TextUtils.isEmpty(shareNum) && !shareNum.contains("w")){
                                videoContent.setShareNum(shareNum);
                            }
                        }
                    }

                }else if(rxBusBaseMessage.getCode() == 700){
                    //评论的通知
                    VideoOperationCommentBean videoOperationCommentBean = (VideoOperationCommentBean) rxBusBaseMessage.getObject();
                    int videoPosition = videoOperationCommentBean.position;
                    if (videoPosition >= 0 && videoPosition < mDataList.size()){
                        // Comment counts follow the same rule as share counts: empty values or
                        // ones containing "w" leave the item unchanged.
                        VideoPersonCenterListContentEntity videoContent = mDataList.get(videoOperationCommentBean.position);
                        String commentNum = videoOperationCommentBean.commentNum;
                        if (!TextUtils.isEmpty(commentNum) && !commentNum.contains("w")){
                            videoContent.setCommentNum(commentNum);
                        }
                    }
                }else if (rxBusBaseMessage.getCode() == 800){
                    //关注的通知
                    VideoCareUserBean careBean = (VideoCareUserBean) rxBusBaseMessage.getObject();
                    String isCare = careBean.isCare;
                    String memberCode = careBean.memberCode;
                    // As for likes and comments, the position is checked against the current list.
                    if (careBean.position >= 0 && careBean.position < mDataList.size()){
                        VideoPersonCenterListContentEntity videoContent = mDataList.get(careBean.position);
                        // The item at the given position takes the new follow state.
                        videoContent.setIsCare(isCare);
                    }
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The subscription made in onCreateView ends with its view; the next onCreateView makes it again.
        rxBusDisposable.dispose();
        super.onDestroyView();
    }
    /**
     * The single list behind the grid, the RxBus updates and the play list intent; it is cleared
     * and refilled in place rather than reassigned.
     */
    private List<VideoPersonCenterListContentEntity> mDataList = new ArrayList<>();

    /**
     * Creates the fragment with its status in the arguments Bundle, which the framework keeps
     * across fragment recreation.
     */
    public static SmartVideoFragment getInStance(int status) {
        SmartVideoFragment smartFragment = new SmartVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        smartFragment.setArguments(bundle);
        return smartFragment;
    }

    private void initData() {
        // A new two-column vertical manager is made on each call, replacing the one from any
        // earlier call.
        staggeredGridLayoutManager = new RecyclerViewNoBugStaggeredGridManager(2, RecyclerView.VERTICAL);
        recyclerView.addOnScrollListener(staggerOnScrollListener);
        //关闭间隙处理
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Adds 4dp of padding on the left and top only.
        recyclerView.setPadding(DensityUtil.dip2px(getContext(), 4), DensityUtil.dip2px(getContext(), 4), 0, 0);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        // A fresh adapter over the same mDataList, so items already loaded stay visible until the
        // request below answers.
        smartVideoAdapter = new SmartVideoAdapter(getActivity(), mDataList);
        recyclerView.setAdapter(smartVideoAdapter);

        //视频跳转
        smartVideoAdapter.setOnViewItemClickListener(new SmartVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes mDataList directly, so it must match the adapter's order.
                VideoPersonCenterListContentEntity videoEntity = mDataList.get(position);
                // Ad items with isAd "Y" branch on adLinkType; a type matching neither case does
                // nothing on tap.
                if ("Y".equals(videoEntity.getIsAd())){
                    switch (videoEntity.getAdLinkType()){
                        case "4497471600640001":
                            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");// appid 替换为微信分配的 APP-Id
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // The mini program type copies getCurVersion when it is 1 or 2; any
                            // other value gives 0.
                            if (AppEnvironmentCompareUtils.getCurVersion() == 1) {
                                req.miniprogramType = 1;
                            } else if (AppEnvironmentCompareUtils.getCurVersion() == 2) {
                                req.miniprogramType = 2;
                            } else {
                                req.miniprogramType = 0;

                            }
                            req.userName = "YOUR_MINI_PROGRAM_ID";
                            // The ad's link url is used as the page path inside the mini program.
                            req.path = videoEntity.getAdLinkUrl();
                            api.sendReq(req);
                            break;
                        case "4497471600640002":
                            // A web ad with an empty url is not opened.
                            if (!TextUtils.isEmpty(videoEntity.getAdLinkUrl())){
                                Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
                                intent.putExtra("url",videoEntity.getAdLinkUrl());
                                startActivity(intent);
                            }
                            break;
                        default:

                            break;
                    }
                }else {
                    Intent intent = new Intent(getActivity(), VideoPlayListActivity.class);
                    // The whole list goes to the play list screen. With pages 1 and 2 loaded
                    // curPage is 3, so currentPage is sent as 2.
                    intent.putExtra("videoList", (Serializable) mDataList);
                    intent.putExtra("selectPosition", position);
                    intent.putExtra("totalPage", totalPage);
                    intent.putExtra("currentPage", curPage - 1);
                    intent.putExtra("from", "homeIndex");
                    startActivityForResult(intent, 100);
                    //请求接口
                    VideoOperation("S", mDataList.get(position).getVideoCode());
                }


            }

            @Override
            public void onLongItemClick(View view) {

            }
        });

        //请求首页视频的列表
        httpBuyerShowListPost(curPage);
    }

    /**
     * 视频打点
     */
    private void VideoOperation(String doType, String videoCode) {
        HttpHelper httpHelper = new HttpHelper(getActivity());
        VideoOperationRequestEntity request = new VideoOperationRequestEntity();
        request.doType = doType;
        request.videoCode = videoCode;
        RequestParams input = JYHttpHandler.getRequest(getActivity(), request, "com_cmall_familyhas_api_video_ApiForVideoOperation");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiForVideoOperation",
                input, BaseResponse.class, new RequestListener() {
                    @Override
                    public void onHttpRequestBegin(String requestTag) {
                        super.onHttpRequestBegin(requestTag);
                    }

                    @Override
                    public void onHttpRequestSuccess(String requestTag, HttpContext context) {
                        super.onHttpRequestSuccess(requestTag, context);
                        BaseResponse videoOperationResponseEntity = (BaseResponse) context.getResponseObject();
                        if (videoOperationResponseEntity != null) {
                            if (videoOperationResponseEntity.getResultCode() == 1) {

                            }
                        }
                    }

                    @Override
                    public void onHttpRequestFailed(String requestTag, HttpContext context) {
                        super.onHttpRequestFailed(requestTag, context);
                    }

                    @Override
                    public void onHttpRequestComplete(String requestTag, HttpContext context) {
                        super.onHttpRequestComplete(requestTag, context);
                    }
                });
    }

    /**
     * 首页视频
     */
    public void httpBuyerShowListPost(int page) {
        // Without a network the retry view is shown and both refresh and load-more end as failed,
        // so their indicators stop; curPage is left unchanged.
        if (!NetUtil.checkNetWork(getActivity())) {
            no_net_layout.setVisibility(View.VISIBLE);
            buyerShowRefreshLayout.finishRefresh(false);
            buyerShowRefreshLayout.finishLoadMore(false);
            return;
        } else {
            no_net_layout.setVisibility(View.GONE);
        }
        HttpHelper httpHelper = new HttpHelper(getActivity());
        SmartVideoRequest request = new SmartVideoRequest();
        // Every caller passes curPage, which keeps this page and the curPage read in
        // requestListener the same.
        request.setPage(page);
        RequestParams input = JYHttpHandler.getRequest(getActivity(), request, "com_cmall_familyhas_api_video_ApiGetVideoList");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_video_ApiGetVideoList",
                input, VideoPersonCenterListResponseEntity.class, requestListener);
    }

    /**
     * Shared handler for all list responses; it decides between replacing and appending, shows the
     * empty view, and ends the refresh and load-more states.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String requestTag) {
            super.onHttpRequestBegin(requestTag);
            // The centre spinner is shown only for first-page loads; later pages rely on the
            // load-more footer.
            if (curPage == 1) {
                twoball_loading.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onHttpRequestComplete(String requestTag, HttpContext context) {
            // Hides the spinner after every request, whatever the outcome.
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String requestTag, HttpContext context) {
            super.onHttpRequestSuccess(requestTag, context);
            VideoPersonCenterListResponseEntity videoPersonCenterListResponse = (VideoPersonCenterListResponseEntity) context.getResponseObject();
            if (videoPersonCenterListResponse != null) {
                if (videoPersonCenterListResponse.getResultCode() == 1) {
                    // The total is saved before the list changes, so the play list screen always
                    // gets the latest count.
                    totalPage = videoPersonCenterListResponse.getTotalPage();
                    // On the first page an empty result clears mDataList and shows the no-data
                    // view. A non-empty first page hides it and replaces the list, and later
                    // pages append to it.
                    if (curPage == 1) {
                        if (videoPersonCenterListResponse.getInfoList().size() == 0) {
                            mDataList.clear();
                            showNodata();
                        } else {
                            no_data_layout.setVisibility(View.GONE);
                            mDataList.clear();
                            mDataList.addAll(videoPersonCenterListResponse.getInfoList());
                        }
                    } else {
                        mDataList.addAll(videoPersonCenterListResponse.getInfoList());
                    }
                    //刷新
                    smartVideoAdapter.notifyDataSetChanged();

                    // finishLoadMore with a 1000 ms delay, success, and a no-more-data flag. For
                    // example, with curPage 2 and a total of 3 more pages remain, while with
                    // curPage 3 and a total of 3 the footer stops offering more.
                    if (curPage < videoPersonCenterListResponse.getTotalPage()) {
                        buyerShowRefreshLayout.finishLoadMore(1000, true, false);
                    } else {
                        buyerShowRefreshLayout.finishLoadMore(1000, true, true);
                    }
                } else {
                    // A non-success result code shows the server message, and the list and curPage
                    // stay as they were.
                    ToastUtils.showToast(getActivity(), videoPersonCenterListResponse.getResultMessage());
                }
            }
            // Only a page that arrived advances curPage, so curPage names the next page to request
            // (a refused one is asked for again). Load-more sends curPage as is, and the play list
            // receives curPage - 1 as the page already shown.
            if (videoPersonCenterListResponse != null && videoPersonCenterListResponse.getResultCode() == 1) {
                curPage++;
            } else {
                // A null or refused response still ends load-more, but as a failure.
                buyerShowRefreshLayout.finishLoadMore(false);
            }
            // The refresh is finished on every success callback, including a null or refused
            // response.
            buyerShowRefreshLayout.finishRefresh();
        }

        @Override
        public void onHttpRequestFailed(String requestTag, HttpContext context) {
            // On a request failure curPage is unchanged, so a later refresh or load-more asks for
            // the same page again.
            super.onHttpRequestFailed(requestTag, context);
            twoball_loading.setVisibility(View.GONE);
            buyerShowRefreshLayout.finishRefresh(false);
            buyerShowRefreshLayout.finishLoadMore(false);
        }
    };
    /**
     * Recomputes span assignments each time the scroll state changes, working with
     * GAP_HANDLING_NONE from initData.
     */
    RecyclerView.OnScrollListener staggerOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            staggeredGridLayoutManager.invalidateSpanAssignments();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * Shows the empty view with fixed bold text; mDataList has already been cleared when this is
     * called.
     */
    private void showNodata() {
        tv_nodata.setText("暂无数据");
        tv_nodata.getPaint().setFakeBoldText(true);
        no_data_layout.setVisibility(View.VISIBLE);
    }

}

/*
 * Builds the default search screen shown before any query: a horizontal list of TV live products,
 * tags for stored search history and cached hot words, and a paged two-column "guess you like"
 * recommendation grid with a load-more footer. The layout is inflated and wired once in onCreate
 * through init, which also sends the TV live request and the first recommendation page;
 * onCreateView reloads history from the database and hot words from preferences, then returns that
 * same view. Recommendation paging is driven by currMBLIndex, which the load-more listener
 * increments before each request and checkShowMayBeLove compares with the server's page count. Tag
 * and TV item clicks cast the host to SearchActivity, so the fragment must live in that activity.
 * Exposure trackers for both lists are given the shared data lists and report visible items to
 * analytics.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.ObtarenAgent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.raltelin.library.common.entity.HotWord;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.common.entity.SearchHotWordsResponse;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.BfdUtil;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.exposure.OnItemExposureListener;
import com.raltelin.qianheshengyun.app.common.util.exposure.SearchDefaultExposure;
import com.raltelin.qianheshengyun.app.common.util.exposure.SearchMaybeLoveExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.BaseRecyclerView;
import com.raltelin.qianheshengyun.app.common.view.FluidLayout;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.Tag;
import com.raltelin.qianheshengyun.app.common.view.goodsTags.TagListView;
import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.db.serach.SerachDao;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.SerachHistory;
import com.raltelin.qianheshengyun.app.entity.TodayProduct;
import com.raltelin.qianheshengyun.app.entity.requestentity.RecProductInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.TvLiveListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.customview.NewNestedScrollView;
import com.raltelin.qianheshengyun.app.module.person.utils.FullyGridLayoutManager;
import com.raltelin.qianheshengyun.app.module.product.BaseProductDetailActivity;
import com.raltelin.qianheshengyun.app.module.search.adpater.SearchMayBeLoveAdapter;
import com.raltelin.qianheshengyun.app.module.search.adpater.TVPlayingShowAdapter;
import com.raltelin.qianheshengyun.app.module.shoptrolley.DividerLine;
import com.raltelin.qianheshengyun.app.module.tv.TvLiveController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索默认页面
 */

public class SearchDefaultFragment extends BaseCommonFragment {

    private LinearLayout hotLay, historyLay;
    private FluidLayout hotTag, historyTag;
    private ImageView clearHistory;
    private SerachDao dao;
    private DataDBHelper helper;
    private List<SerachHistory> historyList;
    private SearchHotWordsResponse hotWords;
    private boolean hasSearchHistory;
    private View view;
    /**
     * Four hours in milliseconds: 1000 * 60 * 60 * 4 = 14,400,000, which still fits in an int.
     */
    private final int HOTUPDATETIEM = 1000 * 60 * 60 * 4;
    private TextView tv_show_loadmore_over;
    private LinearLayout llBaozhang;
    private LinearLayout llMayBeLove;//猜你喜欢
    private BaseRecyclerView recyclerMayBeLove;//猜你喜欢
    private SearchMayBeLoveAdapter mayBeLoveAdapter;
    /**
     * Recommendation items; the same list object is given to the adapter and to
     * searchMaybeLoveExposure and is filled in place, so it must not be replaced by a new list.
     */
    List<HomePageMaybeLoveEntity> mListEntitys = new ArrayList<>();
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts at 1; page 1 is the one that clears earlier items in checkShowMayBeLove.
     */
    private int currMBLIndex = 1;//猜你喜欢的页面索引
    private SearchMaybeLoveExposure searchMaybeLoveExposure;

    /**
     * Inflating and calling init here, not in onCreateView, means the views, adapters, listeners
     * and network requests are set up once per fragment instance, however often the view is
     * recreated.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.serachdefaultpage, null);
        init(view);
    }

    /**
     * Reuses the view made in onCreate instead of inflating a new one, and refreshes only the
     * parts that can change between visits: search history and hot words.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        // A view that still has a parent cannot be returned for attachment again, so the old
        // parent's children are cleared first; the parent is null on the first call.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        // dao and helper are set before setListener because the clear-history dialog reads these
        // fields when the user confirms.
        dao = new SerachDao();
        helper = DataDBHelper.getInstance(getActivity());
        setListener();
        setSerachHistoryData(dao, helper, historyLay, historyTag);
        setHotWords();
        return view;
    }

    private NewNestedScrollView sv;
    /**
     * Wires the two lists, their exposure trackers and the load-more listener, then sends the TV
     * live request and the first recommendation request; the responses arrive later through
     * requestListener and recomendListener.
     */
    private void init(View view) {
        sv = (NewNestedScrollView) view.findViewById(R.id.sv_searchView);
        hotLay = (LinearLayout) view.findViewById(R.id.ll_serachdefault_hot);
        hotTag = (FluidLayout) view.findViewById(R.id.tlv_hottag);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ll_tv_playing = (LinearLayout) view.findViewById(R.id.ll_tv_playing);
        tvplaying_gap_view = view.findViewById(R.id.tvplaying_gap_view);
        historyLay = (LinearLayout) view.findViewById(R.id.ll_history);
        historyTag = (FluidLayout) view.findViewById(R.id.fluidlayout_tag);
        clearHistory = (ImageView) view.findViewById(R.id.clear_searchHistory);
        //进入view后0,0顶
        sv.smoothScrollTo(0, 0);

        // The TV live strip scrolls sideways inside the vertical scroll view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        tvPlayingShowAdapter = new TVPlayingShowAdapter(mActivity, mDataList);
        tvPlayingShowAdapter.setOnViewItemClickListener(new TVPlayingShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                Map<String, Object> resultListMap = new HashMap<>();
                // page_name is "首页" when the host's mFromPage equals "1" and "分类" for any other
                // value, including null.
                resultListMap.put("page_name", TextUtils.equals(((SearchActivity) getActivity()).mFromPage,
                        "1") ? "首页" : "分类");
                resultListMap.put("key_word", "");
                resultListMap.put("search_type", "商品");
                resultListMap.put("type", "TV直播");
                resultListMap.put("has_result", true);
                ObtarenAgent.track(getActivity(), "search", resultListMap);
                Intent intent = new Intent(getActivity(), BaseProductDetailActivity.class);
                // The tapped child's adapter position indexes mDataList, so the adapter and
                // mDataList must stay in the same order.
                int pos = recyclerView.getChildAdapterPosition(view);
                intent.putExtra("goodsNum", mDataList.get(pos).getId());
                startActivity(intent);
            }

            @Override
            public void onLongItemClick(View view) {

            }
        });

        recyclerView.setAdapter(tvPlayingShowAdapter);
        searchDefaultExposure = new SearchDefaultExposure(getActivity(), recyclerView);
        // The tracker reports a position each time a TV item becomes visible; only exposed
        // positions with a non-null entry are sent to createExposeMap.
        searchDefaultExposure.setItemExposeListener(new OnItemExposureListener() {
            @Override
            public void onExposeListener(Boolean isExposed, int position) {
                LogUtils.i("zhb", "SearchDataExposure Expose " + position);
                if (isExposed && mDataList != null && mDataList.get(position) != null) {
                    createExposeMap(mDataList.get(position), position);
                }

            }
        });
        TvLiveController.getInstance().sendRequest(getActivity(), "", 0, "", "",
                requestListener);
        tv_show_loadmore_over = (TextView) view.findViewById(R.id.tv_show_loadmore_over);
        llBaozhang = (LinearLayout) view.findViewById(R.id.ll_baozhang);
        llMayBeLove = (LinearLayout) view.findViewById(R.id.main_maybelove_ll);
        recyclerMayBeLove = (BaseRecyclerView) view.findViewById(R.id.main_recycler);
        // Two columns, with vertical scrolling turned off so that the outer NestedScrollView does
        // all the scrolling and the grid lays out every row.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(mActivity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        fullyGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerMayBeLove.setLayoutManager(fullyGridLayoutManager);
        //设置间距 上下左右
        DividerLine itemDecoration = new DividerLine(1, mActivity);
        itemDecoration.setColor(mActivity.getResources().getColor(R.color.color_background));
        // The gap between cells is 4dp, drawn in the screen background colour.
        itemDecoration.setSize(DensityUtil.dip2px(mActivity, 4));
        itemDecoration.setNeedControl(false);
        recyclerMayBeLove.addItemDecoration(itemDecoration);
        recyclerMayBeLove.setHasFixedSize(true);
        // Together with canScrollVertically returning false, this keeps scroll gestures going to
        // the outer scroll view.
        recyclerMayBeLove.setNestedScrollingEnabled(false);
        mayBeLoveAdapter = new SearchMayBeLoveAdapter(mListEntitys, mActivity, null);
        recyclerMayBeLove.setAdapter(mayBeLoveAdapter);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The index is advanced before the request, so a response is always handled with the page
        // it asked for as currMBLIndex.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                currMBLIndex++;
                sendMayBeLoveRequst(currMBLIndex);
            }
        });
        sendMayBeLoveRequst(currMBLIndex);

        searchMaybeLoveExposure = new SearchMaybeLoveExposure(getActivity(), recyclerMayBeLove);
        // Exposure of the recommendation grid is rechecked only when scrolling stops (IDLE), not
        // on each scroll step.
        sv.addScrollChangeListener(new NewNestedScrollView.AddScrollChangeListener() {
            @Override
            public void onScrollState(NewNestedScrollView.ScrollState scrollState) {
                if (scrollState == NewNestedScrollView.ScrollState.IDLE) {
                    searchMaybeLoveExposure.scrollEventCallBack();
                }
            }

            @Override
            public void onScrollChange(int x, int y, int oldX, int oldY) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the first non-empty recommendation page arrives, checkShowMayBeLove starts
        // exposure itself; only after that does returning to the page restart it here.
        if (searchMaybeLoveExposure != null && !isFirstExposure) {
            searchMaybeLoveExposure.onPageResume();
        }
    }

    /**
     * 发送取得猜你喜欢数据接口请求
     *
     * @param pageIndex 页面索引
     */
    private void sendMayBeLoveRequst(int pageIndex) {
        // Without a network the footer closes after 1000 ms, load-more is disabled and a toast is
        // shown; currMBLIndex keeps any value the load-more listener already gave it.
        if (!NetUtil.checkNetWork(getActivity())) {
            //未获取到网络链接
            refreshLayout.finishLoadMore(1000);
            refreshLayout.setEnableLoadMore(false);
            ToastUtils.showToast(getActivity(), getContext().getResources().getString(R.string.net_exception));
        } else {
            //获取网络在处理
            RecProductInfoRequestEntity requestEntity = new RecProductInfoRequestEntity();
            // The recommendation source is read from preferences, defaulting to "dg_get" when
            // unset; "dg_get" asks for 30 items per page, "bfd_get" for 10, and any other stored
            // value sends no request at all.
            if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("dg_get")) {
                requestEntity.imei = AppUtils.getDeviceUuidFactory(getActivity());
                requestEntity.pageSize = 30;
                requestEntity.navCode = "";
                requestEntity.isPurchase = 1;
                // recommendType is "1" for a logged-in user and "3" otherwise.
                if (LoginUtils.isLoginIn(getActivity())) {
                    requestEntity.recommendType = "1";
                } else {
                    requestEntity.recommendType = "3";
                }
                requestEntity.pageIndex = pageIndex;
                requestEntity.operFlag = "search_page";
                requestEntity.version = AppUtils.getAppVersionCode(mActivity);
                HttpHelper httpHelper = new HttpHelper(mActivity);
                RequestParams httPparams = JYHttpHandler.getRequest(
                        mActivity, requestEntity, "com_cmall_familyhas_api_ApiDgGetRecommend");
                // The URL is ERP_URL plus the same method name given to JYHttpHandler.getRequest;
                // both branches parse into HomePageMaybeLoveResponseEntity and share
                // recomendListener, so checkShowMayBeLove handles either source the same way.
                httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgGetRecommend",
                        httPparams,
                        HomePageMaybeLoveResponseEntity.class,
                        recomendListener);

            } else if (SPUtil.getString("HJY_REC_CONFIG", "getConfig", "dg_get").equals("bfd_get")) {

                requestEntity.uid = BfdUtil.getUid(mActivity);
                requestEntity.channelNO = AppUtils.getChannel(mActivity);
                requestEntity.operFlag = "search_page";
                requestEntity.sequenceNO = AppUtils.getConfigValue("sqNum",mActivity);
                requestEntity.version = AppUtils.getAppVersionCode(mActivity);
                // buyerType is sent only when the user manager has a non-empty value; otherwise
                // the field keeps whatever the new request entity holds.
                if (!TextUtils.isEmpty(UserManager.getInstance().getBuyerType())) {
                    requestEntity.buyerType = UserManager.getInstance().getBuyerType();
                }
                requestEntity.pageIndex = pageIndex;
                requestEntity.pageSize = 10;
                requestEntity.isPurchase = 1;
                HttpHelper httpHelper = new HttpHelper(mActivity);
                RequestParams httPparams = JYHttpHandler.getRequest(
                        mActivity, requestEntity, "com_cmall_familyhas_api_ApiRecProductInfo");
                httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiRecProductInfo",
                        httPparams,
                        HomePageMaybeLoveResponseEntity.class,
                        recomendListener);
            }
        }
    }

    /**
     * Handles both recommendation endpoints: a null body, a result code other than 1 or a failed
     * request all close the footer and stop further paging; a good body goes to
     * checkShowMayBeLove.
     */
    RequestListener recomendListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String tag, HttpContext httpContext) {
            super.onHttpRequestSuccess(tag, httpContext);
            HomePageMaybeLoveResponseEntity recomentDatas = (HomePageMaybeLoveResponseEntity) httpContext.getResponseObject();
            if (recomentDatas == null || recomentDatas.getResultCode() != 1) {
                refreshLayout.finishLoadMore(1000);
                refreshLayout.setEnableLoadMore(false);
            } else {
                checkShowMayBeLove(recomentDatas.getProductMaybeLove(), recomentDatas.getPagination());
                //进行数据的曝光
                DgUtils.browseRecResult(recomentDatas.getProductMaybeLove());
            }
        }

        @Override
        public void onHttpRequestFailed(String tag, HttpContext httpContext) {
            super.onHttpRequestFailed(tag, httpContext);
            refreshLayout.finishLoadMore(1000);
            refreshLayout.setEnableLoadMore(false);
        }

        @Override
        public void onHttpRequestComplete(String tag, HttpContext httpContext) {
            super.onHttpRequestComplete(tag, httpContext);
        }
    };
    /**
     * True until the first non-empty recommendation page has started exposure tracking; onResume
     * checks it so that tracking is not resumed before data exists.
     */
    private boolean isFirstExposure = true;

    /**
     * 根据返回数据过滤及判别是否显示猜你喜欢推荐栏目
     */
    private void checkShowMayBeLove(List<HomePageMaybeLoveEntity> productMaybeLove, int pagination) {
        // Items from page 1 replace the list, later pages are appended. An empty or null page
        // hides the whole section, including items already loaded from earlier pages.
        if (productMaybeLove != null && productMaybeLove.size() > 0) {
            if (currMBLIndex == 1) {
                mListEntitys.clear();
            }
            mListEntitys.addAll(productMaybeLove);
            mayBeLoveAdapter.notifyDataSetChanged();
            llMayBeLove.setVisibility(View.VISIBLE);
            searchMaybeLoveExposure.setData(mListEntitys);
            if (isFirstExposure) {
                searchMaybeLoveExposure.onPageResume();
                isFirstExposure = false;
            }

        } else {
            llMayBeLove.setVisibility(View.GONE);
        }

        // Paging goes on while the current index is below the server's page count: with pagination
        // 3, page 1 enables load-more and hides llBaozhang, while page 3 disables load-more and
        // shows llBaozhang. A pagination of 0 behaves like the last page.
        if (currMBLIndex < pagination) {
            refreshLayout.setEnableLoadMore(true);
            llBaozhang.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnableLoadMore(false);
            llBaozhang.setVisibility(View.VISIBLE);
        }
        // Always closes the load-more footer after 1000 ms, whichever branch ran above.
        refreshLayout.finishLoadMore(1000);
    }

    // tv直播
    LinearLayout ll_tv_playing;
    View tvplaying_gap_view;
    TVPlayingShowAdapter tvPlayingShowAdapter;
    RecyclerView recyclerView;
    /**
     * TV live products, appended by requestListener and indexed by both the item click handler and
     * the exposure listener.
     */
    List<TodayProduct> mDataList = new ArrayList<>();
    private SearchDefaultExposure searchDefaultExposure;

    /**
     * Handles the single TV live request sent from init; a failed request leaves the strip as laid
     * out.
     */
    RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String tag, HttpContext ctx) {
            super.onHttpRequestSuccess(tag, ctx);
            // When the fragment is not visible to the user the response is dropped, and since init
            // sends the request once, the strip is not filled later.
            if (!getUserVisibleHint()) {
                //不可见
                return;
            }
            TvLiveListResponseEntity entity = (TvLiveListResponseEntity) ctx.getResponseObject();

            if (entity != null) {
                if (entity.getResultCode() == 1) {

                    List<TodayProduct> products = entity.getProducts();
                    // An empty product list hides both the strip and its gap view; a non-empty one
                    // shows both.
                    if (products.size() == 0) {
                        ll_tv_playing.setVisibility(View.GONE);
                        tvplaying_gap_view.setVisibility(View.GONE);
                    } else {
                        ll_tv_playing.setVisibility(View.VISIBLE);
                        tvplaying_gap_view.setVisibility(View.VISIBLE);
                    }
                    // Products are appended rather than replacing mDataList, then the tracker gets
                    // the list and exposure starts at once.
                    mDataList.addAll(products);
                    searchDefaultExposure.setData(mDataList);
                    tvPlayingShowAdapter.notifyDataSetChanged();
                    searchDefaultExposure.onPageResume();
                } else {
                    // On a result code other than 1 only the strip is hidden; the gap view keeps
                    // its current visibility.
                    ll_tv_playing.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String tag, HttpContext ctx) {
            super.onHttpRequestFailed(tag, ctx);
        }

        @Override
        public void onHttpRequestComplete(String tag, HttpContext ctx) {
            super.onHttpRequestComplete(tag, ctx);


        }
    };

    /**
     * Builds one exposure record for the TV item at a zero-based position; resource_rank is
     * one-based, so position 0 is sent as "1".
     */
    private void createExposeMap(TodayProduct root, int pos) {
        Map<String, Object> result = new HashMap<>();
        result.put("page_name", "搜索页");
        result.put("sliding_type", "横向滑动");
        result.put("resource_name", "搜索页tv直播");
        result.put("resource_rank", String.valueOf(pos + 1));
        result.put("product_id", root.getId() != null ? String.valueOf(root.getId()) : null);
        result.put("product_name", root.getName() != null ? String.valueOf(root.getName()) : null);
        // Empty price strings are sent as null; a non-empty string that is not a number makes
        // Double.valueOf throw NumberFormatException.
        result.put("product_present_price", TextUtils.isEmpty(root.getSalePrice()) ? null : Double.valueOf(root.getSalePrice()));
        result.put("product_original_price", !TextUtils.isEmpty(root.getMarkPrice()) ? Double.valueOf(root.getMarkPrice()) : null);
        result.put("$url", "SearchDefaultFragment");
        RecordAgent2FZ.getInstance().exposure(getActivity(), result);
    }

    // 给历史记录部分的清楚按钮添加监听
    private void setListener() {
        // The button labelled "确定" is registered through setCancelText and is the one that
        // deletes; the "取消" button registered through setOkText only closes the dialog.
        clearHistory.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                JYDialog jyDialog = new JYDialog(getActivity(), null, false);
                                                jyDialog.setTitleIsVisible(false)
                                                        .setContentGravity("确认删除全部历史记录？")
                                                        .setRightButtonTextColor(getActivity().getResources().getColor(R.color.color_d10e4c))
                                                        .setRightButtonTextStyle()

                                                        .setShowCancle(true)
                                                        .setCancelText("确定", new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                RecordAgent.onEvent(getActivity(), "1216");
                                                                // Deletes every stored search through the writable
                                                                // database and hides the section; the tags and
                                                                // hasSearchHistory stay as they were until
                                                                // setSerachHistoryData runs again.
                                                                dao.clearSerachHistory(helper.getWritableDatabase());
                                                                historyLay.setVisibility(View.GONE);
                                                                jyDialog.dismiss();
                                                            }
                                                        })

                                                        .setOkText("取消", new View.OnClickListener() {

                                                            @Override
                                                            public void onClick(View view) {
                                                                jyDialog.dismiss();
                                                            }
                                                        })
                                                        .show();

                                            }

                                        }
        );
    }

    // 获取热词集合 进行布局填充
    private void setHotWords() {
        // With no activity attached, hotWords keeps its previous value, which is null on the first
        // call and hides the section.
        if (getActivity() != null) {
            hotWords = MyPreferences.getHotWords(getActivity());
        }
        if (hotWords != null) {
            hotLay.setVisibility(View.VISIBLE);
            // setHotTagsData returns true for an empty list, so cached hot words with no entries
            // still leave the section hidden.
            if (setHotTagsData(hotWords.getHotwordList())) {
                hotLay.setVisibility(View.GONE);
            }
        } else {
            hotLay.setVisibility(View.GONE);
        }
    }

    // 设置历史记录标签数据 Fluidlayout
    private void setSerachHistoryData(SerachDao dao, DataDBHelper helper,
                                      LinearLayout seachHistoryLay, FluidLayout histroyTag) {
        // History is read from the database on each call; the tag container is cleared first, so
        // repeated calls from onCreateView do not duplicate tags.
        historyList = dao.queryAll(helper.getReadableDatabase());
        if (historyList.size() > 0) {
            histroyTag.removeAllViews();
            histroyTag.setGravity(Gravity.CENTER);
            for (final SerachHistory serachHistory : historyList) {
                TextView view = new TextView(mActivity);
                view.setTextColor(mActivity.getResources().getColor(R.color.customservice_item_text));
                view.setBackgroundResource(R.drawable.search_history_tag_bg);
                view.setTextSize(13);
                view.setGravity(Gravity.CENTER);
                view.setPadding(DensityUtil.dip2px(mActivity, 15), DensityUtil.dip2px(mActivity, 5), DensityUtil.dip2px(mActivity, 15),
                        DensityUtil.dip2px(mActivity, 5));
                view.setText(serachHistory.getName());

                FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                int dp10 = DensityUtil.dip2px(mActivity, 10);
                // Each tag gets 10dp above and to its right, none to the left or below.
                params.setMargins(0, dp10, dp10, 0);

                histroyTag.addView(view, params);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the search as coming from history, then passes the word to
                        // SearchActivity: setIsSerachWordsReplace is false only while the search
                        // box is filled and the result fragment is swapped in, and is set back to
                        // true afterwards.
                        SPUtil.putBoolean("HJY_APP", "isHistoryWordsSearch", true);
                        ((SearchActivity) getActivity()).setIsSerachWordsReplace(false);
                        ((SearchActivity) getActivity()).setSerachViewContent(serachHistory
                                .getName());
                        ((SearchActivity) getActivity()).setClearParams(true);
                        ((SearchActivity) getActivity()).replaceFragment(serachHistory
                                .getName(), true);
                        ((SearchActivity) getActivity()).setIsSerachWordsReplace(true);
                        hideKeyBoode(getActivity());
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("38", serachHistory.getName());
                        RecordAgent.onEvent(getActivity(), "1215",map);
                    }
                });
            }
            seachHistoryLay.setVisibility(View.VISIBLE);
            // Records whether any tags were built, for isHasSearchHistory.
            hasSearchHistory = true;
        } else {
            seachHistoryLay.setVisibility(View.GONE);
            hasSearchHistory = false;
        }
    }

    /**
     * Returns the flag as set by the last setSerachHistoryData call; clearing history in the
     * dialog does not change it.
     */
    public boolean isHasSearchHistory() {
        if (hasSearchHistory) {
            return true;
        }
        return false;
    }

    /**
     * Turns each history entry into a Tag with the keyword background and gives the whole list to
     * the TagListView in one setTags call, keeping the order of the list.
     */
    private void setHistoryTagsData(TagListView listView, List<SerachHistory> list) {
        List<Tag> tags = new ArrayList<Tag>();
        for (int i = 0; i < list.size(); i++) {
            Tag tag = new Tag();
            tag.setTitle(list.get(i).getName());
            tag.setBackgroundResId(R.drawable.bg_label_keyword);
            tags.add(tag);
        }
        listView.setTags(tags);
    }

    // 添加热词数据
    private boolean setHotTagsData(List<HotWord> list) {
        // Rebuilds the hot-word tags from scratch in list order, styled like the history tags, and
        // reports through the return value whether the list was empty.
        hotTag.removeAllViews();
        hotTag.setGravity(Gravity.CENTER);
        for (final HotWord hotWord : list) {
            TextView view = new TextView(mActivity);
            view.setTextColor(mActivity.getResources().getColor(R.color.customservice_item_text));
            view.setBackgroundResource(R.drawable.search_history_tag_bg);
            view.setTextSize(13);
            view.setGravity(Gravity.CENTER);
            view.setPadding(DensityUtil.dip2px(mActivity, 15), DensityUtil.dip2px(mActivity, 5), DensityUtil.dip2px(mActivity, 15),
                    DensityUtil.dip2px(mActivity, 5));
            view.setText(hotWord.getHotWord());
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp10 = DensityUtil.dip2px(mActivity, 10);
            params.setMargins(0, dp10, dp10, 0);
            hotTag.addView(view, params);
            view.setOnClickListener(new View.OnClickListener() {
                // Same sequence as the history tags, except that the hot-word flag is stored after
                // the result fragment is shown instead of before.
                @Override
                public void onClick(View v) {
                    ((SearchActivity) getActivity()).setIsSerachWordsReplace(false);
                    ((SearchActivity) getActivity()).setSerachViewContent(hotWord.getHotWord());
                    ((SearchActivity) getActivity()).setClearParams(true);
                    ((SearchActivity) getActivity()).replaceFragment(hotWord.getHotWord(), true);
                    ((SearchActivity) getActivity()).setIsSerachWordsReplace(true);
                    hideKeyBoode(getActivity());
                    SPUtil.putBoolean("HJY_APP", "isHotWordsSearch", true);
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("38", hotWord.getHotWord());
                    RecordAgent.onEvent(getActivity(), "1214",map);
                }
            });
        }
        // True means there were no hot words, which setHotWords uses to hide the section.
        return (list.size() == 0);
    }
}

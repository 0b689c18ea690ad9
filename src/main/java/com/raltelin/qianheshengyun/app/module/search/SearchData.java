/*
 * Fragment that shows paged search results for a keyword in a pull-down list. Callers set the
 * keyword through search or setSearchParams, which set needRefresh; the next onCreateView then
 * resets to page 1 and runs searchKeyword, which saves the history entry and either calls
 * requestSearch or shows the offline state. Results come back through onRequestSuccess and
 * onRequestFailed; onLoadMore advances pageNo and requests again, and isLoadMore decides whether
 * results are appended or replace the list. handleScroll shows or hides the host Search activity's
 * bar from vertical swipe distances.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.SearchResultAdapter;
import api.ApiRequest;
import api.ApiResponse;
import db.SearchDbHelper;
import dao.SearchHistoryDao;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.common.util.AppUtils;
import com.raltelin.qianheshengyun.app.common.util.Base64Util;
import com.raltelin.qianheshengyun.app.common.util.DensityUtil;
import com.raltelin.qianheshengyun.app.common.util.ImageLoaderHelper;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.view.customviews.PullDownView;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.Pager;
import com.raltelin.qianheshengyun.app.entity.requestentity.SearchGoodsListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchGoodsListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索过程获取数据界面
 */
public class SearchData extends BaseCommonFragment implements PullDownView.PullDownListener {

    /**
     * 下拉列表
     */
    private PullDownView pullDownView;

    /**
     * 列表View
     */
    ListView listView;

    /**
     * 列表适配器
     */
    private SearchResultAdapter adapter;

    /**
     * 商品列表数据集合
     */
    List<Item> itemList;

    /**
     * 记录是第几页,从1开始
     */
    private int pageNo = 1;

    /**
     * Saved to history as plain text but sent to the server Base64-encoded in requestSearch.
     */
    private String keyword;

    /**
     * 搜索的历史保存;
     */
    private SearchHistoryDao searchHistory;

    /**
     * 历史数据库工具类对象
     */
    private SearchDbHelper dbHelper;

    /**
     * 响应对象实体
     */
    private SearchGoodsListResponseEntity response;

    /**
     * 搜索无记录界面
     */
    private LinearLayout noDataView;

    /**
     * 搜索无记录界面list 上边的Head view
     */
    private LinearLayout noDataDetail;

    /**
     * 加载界面
     */
    private View rootView;

    /**
     * listView Head view
     */
    private LinearLayout headerView;

    /**
     * 标志是否是加载更多的操作
     */
    private boolean isLoadMore = false;

    /**
     * 用于标记Head 是否显示
     */
    boolean headerVisible = true;

    /**
     * 无网络提示布局,初始化gone
     */
    RelativeLayout noNetLayout;

    /**
     * noNetText 无网络文字显示主题TextView
     */
    private TextView noNetText;

    /**
     * 标记是否需要刷新数据，第一次搜索和二搜的时候做出修改
     */
    private boolean needRefresh = false;

    /**
     * 向下校正的坐标,当滑动距离 >= 10 隐藏标题栏
     */
    private static final float SCROLL_DOWN_THRESHHOLD = 10f;

    /**
     * headerHeight 顶部视图的高度;
     */
    int headerHeight = 50;

    /**
     * 向上校正坐标,当 -滑动距离 >= 50 显示标题栏;
     */
    float scrollUpThreshHold = headerHeight * 1f;

    /**
     * Pager数据对象,做分页使用;
     */
    private Pager pager;

    private LinearLayout topView;
    /**
     * Must be true for an upward swipe in handleScroll to bring the bar back.
     */
    boolean canHideBar = false;
    /**
     * Holds only "brand", "category" or "", as set by setSearchParams, and is sent with each
     * request.
     */
    private String categoryOrBrand;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated once here; onCreateView returns this same view each time.
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.serachdata, null);
        // 初始化ListView控件以及一些常用的对象;
        initViews(rootView);
        // 为控件设置点击监听;
        bindListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root is detached from any earlier parent first, because a view that still has
        // a parent cannot be added again.
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        ViewGroup vg = (ViewGroup) rootView.getParent();
        if (vg != null) {
            vg.removeAllViewsInLayout();
        }
        // A new request is made only when a keyword exists and a new search was set; pageNo and
        // isLoadMore are reset so the response replaces the old results.
        if (!TextUtils.isEmpty(keyword) && needRefresh) {
            pageNo = 1;
            isLoadMore = false;
            searchKeyword(keyword);
        }
        // With no new search the list stacks from the bottom; a fresh search stacks from the top.
        if (!needRefresh) {
            listView.setStackFromBottom(true);
        } else {
            listView.setStackFromBottom(false);
        }
        listView.setSelection(listView.getFirstVisiblePosition());
        // Cleared so that coming back to this fragment without a new search does not fetch again.
        needRefresh = false;
        ((Search) getActivity()).refreshBar();
        return rootView;
    }

    /**
     * 初始化listView控件以及一些常用的对象;
     */
    private void initViews(View view) {
        searchHistory = new SearchHistoryDao();
        // Shared database helper used by searchKeyword to save history.
        dbHelper = SearchDbHelper.getInstance(getActivity());
        pullDownView = (PullDownView) view.findViewById(R.id.lv_serach_data);
        noDataView = (LinearLayout) View.inflate(getActivity(), R.layout.serachnodata, null);
        noDataDetail = (LinearLayout) noDataView.findViewById(R.id.ll_serachdata_detail);
        // 初始化数据区域Head
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.search_view_itme, null);
        // 初始化无网络提示布局
        noNetLayout = (RelativeLayout) view.findViewById(R.id.in_searchdata_nonte);
        noNetText = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);
        topView = (LinearLayout) view.findViewById(R.id.view_data_top);
        // Replaces the default of 50 with topView's layout height; scrollUpThreshHold keeps the
        // 50f it got when the fields were initialized.
        headerHeight = topView.getLayoutParams().height;
        itemList = new ArrayList<>();
        adapter = new SearchResultAdapter(getActivity(), LayoutInflater.from(getActivity()), itemList);
        listView = pullDownView.getListView();
        pullDownView.initView();
        pullDownView.setOnPullDownListener(this);
        pullDownView.setRefreshable(true, 1);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(false);
        listView.setDividerHeight(DensityUtil.dip2px(getActivity(), 1.0f));
        // A transparent cache color hint keeps the rows from drawing a solid background while
        // scrolling.
        listView.setCacheColorHint(0);
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * 设置搜索参数
     */
    public void search(String searchinfo) {
        setSearchParams(searchinfo, "");
    }

    public void setSearchParams(String keyword, String type) {
        // Any other type, including null, becomes "", so search() always makes a plain keyword
        // search.
        if ("brand".equals(type) || "category".equals(type)) {
            categoryOrBrand = type;
        } else {
            categoryOrBrand = "";
        }
        this.keyword = keyword;
        // Nothing is requested here; the search runs on the next onCreateView.
        this.needRefresh = true;
    }

    /**
     * 根据关键字进行搜索
     *
     * @param typeName 搜索关键字
     */
    private void searchKeyword(String typeName) {
        // History is saved before the network check, so the keyword is recorded even when offline.
        searchHistory.save(dbHelper.getReadableDatabase(), dbHelper.getWritableDatabase(), typeName);
        // Online, it requests; offline with results already shown, only a toast is shown and the
        // list is kept; offline with no results, the no-network layout is shown.
        if (getActivity() != null && NetworkUtil.isNetworkAvailable(getActivity())) {
            requestSearch();
        } else if (itemList != null && itemList.size() > 0 && getActivity() != null) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.connectCanotset));
        } else {
            showNoNet();
        }
    }

    /**
     * 处理隐藏上方的标题栏,当滚动距离大于这样的规则隐藏标题栏;
     */
    private void handleScroll(float startY, float currentY) {
        // Gap is positive when the finger moves down. Example: start 300, current 240 gives -60,
        // which is within -50, so the bar shows if allowed; start 200, current 215 gives 15, at
        // least 10, so the bar hides.
        float gap = currentY - startY;
        if (gap <= scrollUpThreshHold * -1 && canHideBar) {
            // The bar is shown again only when the list is not scrolled to its first position.
            if (listView.getFirstVisiblePosition() > 0) {
                ((Search) getActivity()).showBar();
            }
        }
        if (gap >= SCROLL_DOWN_THRESHHOLD) {
            ((Search) getActivity()).hideBar();
        }

    }


    /**
     * 给控件绑定监听;
     */
    private void bindListeners() {
        listView.setOnScrollListener(new SearchScrollListener(this, pullDownView, ImageLoaderHelper.getInstance(), true, true));
        listView.setOnTouchListener(new SearchTouchListener(this));
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        noNetLayout.setOnClickListener(new NoNetClickListener(this));
    }

    void hideNoNet() {
        noNetLayout.setVisibility(View.GONE);
    }

    /**
     * 显示无网布局
     */
    void showNoNet() {
        noNetLayout.setVisibility(View.VISIBLE);
        noNetText.setText(getString(R.string.connectCanot));
    }

    /**
     * 处理网络异常逻辑;
     */
    void showLoadError() {
        // Existing results stay on screen with a toast; only an empty list gets the timeout
        // layout. isAdded guards getResources and getString, which need an attached fragment.
        if (itemList != null && itemList.size() > 0) {
            if (isAdded()) {
                ToastUtil.showToast(getActivity(), getResources().getString(R.string.connectOut));
            }
        } else {
            if (isAdded()) {
                noNetLayout.setVisibility(View.VISIBLE);
                noNetText.setText(getString(R.string.connectTimeOut));
            }
        }
    }

    /**
     * 请求服务器,搜索商品数据;
     */
    final void requestSearch() {
        // Turns a null value into "" before it is put into the request.
        if (TextUtils.isEmpty(categoryOrBrand)) {
            categoryOrBrand = "";
        }
        SearchGoodsListRequest request = new SearchGoodsListRequest();
        // keyword must be non-null here; its bytes are Base64-encoded and sent together with base
        // value "base64".
        request.setKeyWord(Base64Util.encode(keyword.getBytes()));
        request.setCategoryOrBrand(categoryOrBrand);
        request.setPageNo(pageNo);
        request.setPageSize(10);
        request.setScreenWidth(AppUtils.getDisplayMetrics(getActivity()).widthPixels);
        request.setSortFlag(2);
        request.setSortType(0);
        request.setBaseValue("base64");
        // This fragment is the callback, so the reply arrives in onRequestSuccess or
        // onRequestFailed.
        new ApiRequest(getActivity()).execute("com_cmall_productcenter_service_api_ApiSearchResults", request, SearchGoodsListResponseEntity.class, this);
    }

    @Override
    public void onRequestSuccess(String serviceName, ApiResponse response) {
        super.onRequestSuccess(serviceName, response);
        hideNoNet();
        if (response != null) {
            // The cast matches the response class passed to execute in requestSearch.
            this.response = (SearchGoodsListResponseEntity) response.data;
            pager = this.response.getPager();
            // 获得当前界面的正常数据
            List<Item> tempItems = this.response.getItem();
            // 初始化界面上的正常数据
            if (isLoadMore) {
                // Load more appends the new page; a null item list leaves the current results
                // unchanged.
                if (this.response.getItem() != null) {
                    itemList.addAll(this.response.getItem());
                }
            } else {
                // A fresh search clears the list, then the response number picks the layout: 1
                // removes the no-data header, 2 shows it, any other value goes to showLoadError,
                // and items are added in every case.
                itemList.clear();
                if (this.response.getNumber() == 1) {
                    listView.removeHeaderView(noDataView);
                    // 隐藏listView上边的headView
                    headerVisible = false;
                } else if (this.response.getNumber() == 2) {
                    headerVisible = true;
                    // Removed before adding so repeated searches never add the no-data header
                    // twice.
                    listView.removeHeaderView(noDataView);
                    listView.addHeaderView(noDataView);
                    pullDownView.clearHeader();
                    if (tempItems != null && tempItems.size() > 0) {
                        // The detail part of the no-data header is shown only when the response
                        // still carries items.
                        noDataDetail.setVisibility(View.VISIBLE);
                    } else {
                        noDataDetail.setVisibility(View.GONE);
                    }
                } else {
                    // 处理网络超时状态码,以及其他
                    showLoadError();
                }
                if (tempItems != null) {
                    itemList.addAll(tempItems);
                }
            }
            // Gives the pull-down view the current page and the page count from the pager for its
            // load-more handling.
            if (pager != null) {
                pullDownView.setPageInfo(pageNo, pager.getPageNum());
            }
        }// if(response != null) end
        // Called on both success and failure so the pull-down view always leaves its loading
        // state.
        pullDownView.setLoadComplete(adapter);
    }

    @Override
    public void onRefresh() {
        // Pull to refresh only stops the refresh animation; no new request is made.
        pullDownView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // isLoadMore stays true until onCreateView resets it for a new search, and pageNo is
        // advanced before the request is sent.
        isLoadMore = true;
        pageNo = pageNo + 1;
        requestSearch();
    }

    @Override
    public void onRequestFailed(String serviceName, ApiResponse response) {
        super.onRequestFailed(serviceName, response);
        // The no-network layout is made clickable so its NoNetClickListener can receive taps.
        noNetLayout.setClickable(true);
        // 如果存在网络异常,调用错误处理函数;
        showLoadError();
        pullDownView.setLoadComplete(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page id "1050" must match the one passed to onPageEnd in onPause.
        AnalyticsUtil.onPageStart(getActivity(), "1050");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsUtil.onPageEnd(getActivity(), "1050");
    }
}

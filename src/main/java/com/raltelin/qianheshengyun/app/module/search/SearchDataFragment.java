/*
 * Shows paged product search results for one keyword, either as a two-column staggered grid or as
 * a single-column list, with one adapter over itemDataList serving both. doSerach stores the
 * keyword in the local search history on a worker thread and calls requestRefreshData. That resets
 * curPage to 1, clears the list and calls getSerachGoodsRequest, which load-more also calls with
 * the current curPage. Each request carries a RequestTagInfo holding its page, and requestListener
 * uses it to drop stale replies, append items, advance curPage and set the footer's no-more-data
 * state. SearchActivity's sort and layout callbacks drive currentSort and changeZone, and the
 * grid/list choice is saved to preferences whenever the layout is switched and on pause.
 */
package com.raltelin.qianheshengyun.app.module.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.obtaren.ObtarenAgent;
import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.net.http.RequestOptions;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.SubThreadManager;
import com.dalsaza.libs.core.view.TapTopView;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.PreferencesUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.Base64;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtils;
import com.raltelin.qianheshengyun.app.common.util.DgUtils;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.util.exposure.OnItemExposureListener;
import com.raltelin.qianheshengyun.app.common.util.exposure.SearchDataExposure;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.util.recordagent.bean.ResourceClick;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.common.view.ErrorViewHelper;
import com.raltelin.qianheshengyun.app.common.view.SearchViewSort;
import com.raltelin.qianheshengyun.app.db.DataDBHelper;
import com.raltelin.qianheshengyun.app.db.serach.SerachDao;
import com.raltelin.qianheshengyun.app.entity.Item;
import com.raltelin.qianheshengyun.app.entity.Pager;
import com.raltelin.qianheshengyun.app.entity.requestentity.SearchGoodsListRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchFilterCheckModel;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchFilterModel;
import com.raltelin.qianheshengyun.app.entity.responseentity.SearchGoodsListResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.login.LoginConstants;
import com.raltelin.qianheshengyun.app.module.person.MyRefreshFooter;
import com.raltelin.qianheshengyun.app.module.search.adpater.StaggeredGridAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ChangeZoneCallBack and registers itself with SearchActivity in onViewCreated, so the
 * activity's layout toggle ends up calling changeZone.
 */
public class SearchDataFragment extends BaseCommonFragment implements SearchActivity.ChangeZoneCallBack {
    /**
     * Built in onViewCreated over itemDataList and reused by both layouts; changeZone only swaps
     * its view type and layout manager, never the adapter instance.
     */
    StaggeredGridAdapter staggeredGridAdapter;
    /**
     * 列表视图
     */
    private RecyclerView serachRecycleView;

    private ImageView autoScrollToTop;
    /**
     * 排序信息
     */
    private Sort currentSort = new Sort();
    /**
     * 搜索类型
     */
    private String searchType = "";

    /**
     * Must be set through setSerachKey before onViewCreated, because the first search fires there;
     * an empty key is sent as an empty keyword.
     */
    private String serachKey;

    /**
     * Cast from getActivity in onCreateView; every method that calls back into the activity
     * assumes it is a SearchActivity.
     */
    private SearchActivity mActivity;
    /**
     * Held by the adapter as its data, so it is only cleared and appended in place and never
     * reassigned; otherwise the adapter would keep showing a stale list.
     */
    private List<Item> itemDataList = new ArrayList<>();

    /**
     * Set back to true on every onResume, so the next successful reply decides grid or list again.
     */
    public boolean isFirstLoad = true;
    /**
     * 加载更多
     */
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as the request's category code, or as an empty string when empty.
     */
    private String mCategoryCode = "";

    /**
     * Created in onViewCreated; onPageResume is called after each page is appended so newly shown
     * items can be reported.
     */
    private SearchDataExposure searchDataExposure;
    /**
     * The next page to request. It is 1 after a refresh and is advanced only when a reply with
     * items is appended. Example: a refresh asks for page 1, the reply with items moves it to 2,
     * and the next load-more asks for page 2.
     */
    private int curPage = 1;

    //是否为加载更多的请求
    private boolean isLoadMore = false;

    /**
     * Analytics payload for the search event. getSerachGoodsRequest clears and refills it, and the
     * listener adds has_result before tracking it, so requests that overlap share one map.
     */
    Map<String, Object> infoMap = new HashMap<>();

    /**
     * Shared by every search request; it reads the page back from the RequestTagInfo tag to tell
     * which request replied.
     */
    private RequestListener requestListener = new RequestListener() {
        public void onHttpRequestBegin(String bizName) {
            super.onHttpRequestBegin(bizName);
            // Only refreshes show the loading dialog; a load-more relies on the refresh footer
            // instead.
            if (!isLoadMore) {
                sendControllDialogBroadCast("1");
            }
        }

        public void onHttpRequestComplete(String bizName, HttpContext httpContext) {
            // The dialog is hidden first, so it closes even when the fragment has already gone.
            sendControllDialogBroadCast("0");
            // Once the fragment is detached or being removed, no view is touched, but the bus
            // message is still sent.
            if (getActivity() == null || isRemoving()) {
                RxBus.getInstance().send(10011, new RxBusBaseMessage(102, ""));
                return;
            }
            // The tag is always a RequestTagInfo, since getSerachGoodsRequest is the only place
            // that builds these request options.
            RequestTagInfo options = (RequestTagInfo) httpContext.getOptions().getTag();
            int tempPage = options.page;
            SearchGoodsListResponseEntity response = (SearchGoodsListResponseEntity) httpContext.getResponseObject();
            SearchFilterModel filterData = new SearchFilterModel();
            // A null response, a result code other than 1, or a number of 0 all count as failure.
            // The error view appears only for page 1, and the footer finishes without marking the
            // list as having no more data.
            if (response == null || response.getResultCode() != 1 || response.getNumber() == 0) {
                showErrorView(tempPage);
                refreshLayout.finishLoadMore(500, true, false);
                infoMap.put("has_result", false);
                // The search event is tracked only when searchType is set or there is no coupon
                // code, and only when the activity has a non-empty mFromPage.
                if ((!TextUtils.isEmpty(searchType) || TextUtils.isEmpty(mCouponTypeCode)) && !TextUtils.isEmpty(mActivity.mFromPage)) {
                    ObtarenAgent.track(getActivity(), "search", infoMap);
                }
                return;
            }
            // has_result is true only for number 1 with a non-empty list; number 2 is reported as
            // no result even when items come back.
            if (response.getNumber() == 1) {
                if (response.getLists() == null || response.getLists().size() == 0) {
                    infoMap.put("has_result", false);
                } else {
                    infoMap.put("has_result", true);
                }
            } else {
                infoMap.put("has_result", false);
            }
            if ((!TextUtils.isEmpty(searchType) || TextUtils.isEmpty(mCouponTypeCode)) && !TextUtils.isEmpty(mActivity.mFromPage)) {
                ObtarenAgent.track(getActivity(), "search", infoMap);
            }
            Pager pager = response.getPager();
            // A reply for a page other than the one now expected is dropped. When the response has
            // no pager, the branch still runs and the page is treated as the last one.
            if (tempPage == curPage && (pager == null || tempPage <= pager.getPageNum())) {
                filterData.setContentList(response.getLists());
                // Stores the reply's filter contents under "search_filter_contents" so that it can
                // be read back through SPUtil by that key.
                SPUtil.putObject("search_filter_contents", filterData);
                // The first reply after a resume picks the layout. A style value of 2 means grid,
                // but a saved "isGrid" preference overrides it. Example: a style of 2 with a saved
                // "false" gives the list.
                if (isFirstLoad) {
                    if (response.getStyleValue() == 2) {
                        SearchViewSort.isGridView = true;
                    } else {
                        SearchViewSort.isGridView = false;
                    }
                    isFirstLoad = false;
                    String isGrid = PreferencesUtils.getString(mActivity, "isGrid");
                    if (!TextUtils.isEmpty(isGrid)) {
                        if ("true".equals(isGrid)) {
                            SearchViewSort.isGridView = true;
                        } else {
                            SearchViewSort.isGridView = false;
                        }
                    }
                    // During a load-more changeZone is skipped, because it would replace the
                    // layout manager and re-set the adapter under the list being extended.
                    if (!isLoadMore) {
                        changeZone(SearchViewSort.isGridView);
                    }
                }
                if (response.getItem() != null && response.getItem().size() > 0) {
                    // Number 2 marks the items as filler for an empty search, so the adapter is
                    // told the data is empty and exposures are labelled as hot recommendations.
                    if (response.getNumber() == 2) {

                        isDataEmpty = true;
                        staggeredGridAdapter.isEmptyData(isDataEmpty);
                        // isDoSearch is true for requests from doSerach and from load-more, and
                        // false for sort changes, so a re-sort does not report the keyword again.
                        if (options.isDoSearch) {
                            DgUtils.searchGoods(serachKey);
                        }
                    }

                    if (response.getNumber() == 1) {
                        isDataEmpty = false;
                        staggeredGridAdapter.isEmptyData(isDataEmpty);
                        if (options.isDoSearch) {
                            DgUtils.searchGoods(serachKey);
                        }
                    }

                    RxBus.getInstance().send(10012, new RxBusBaseMessage(103, ""));

                    // curPage is compared before it is advanced, so it is the page just loaded.
                    // Example: with pageNum 3, page 2 leaves more to load, while page 3 or a
                    // missing pager finishes with no more data.
                    if (pager != null && curPage < pager.getPageNum()) {
                        refreshLayout.setNoMoreData(false);
                        refreshLayout.finishLoadMore(500, true, false);
                    } else {
                        refreshLayout.finishLoadMore(500, true, true);
                    }
                    refreshLayout.setEnableLoadMore(true);
                    // Items are appended and the page counter advances only in this branch, so a
                    // later load-more asks for the page after the last one shown.
                    itemDataList.addAll(response.getItem());

                    staggeredGridAdapter.notifyDataSetChanged();
                    // isLoadMore is cleared only here, after a page with items has been appended.
                    isLoadMore = false;
                    curPage++;
                    searchDataExposure.onPageResume();
                } else {
                    // A reply without items appends nothing and leaves curPage unchanged, so the
                    // same page is requested again by the next load-more.
                    RxBus.getInstance().send(10012, new RxBusBaseMessage(102, ""));
                }
                RxBus.getInstance().send(10011, new RxBusBaseMessage(102, ""));
                RxBus.getInstance().send(10002, new RxBusBaseMessage(105, ""));
            }
        }

        // On a transport failure the dialog is hidden and the error view is shown only when the
        // failed request was for page 1.
        public void onHttpRequestFailed(String bizName, HttpContext httpContext) {
            super.onHttpRequestFailed(bizName, httpContext);
            sendControllDialogBroadCast("0");
            RequestTagInfo tagInfo = (RequestTagInfo) httpContext.getOptions().getTag();
            showErrorView(tagInfo.page);
            RxBus.getInstance().send(10011, new RxBusBaseMessage(102, ""));
            RxBus.getInstance().send(10002, new RxBusBaseMessage(105, ""));
        }

    };
    private RelativeLayout longClickLayout;

    /**
     * Inflates the result layout without a parent and stores the host activity for later calls.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (SearchActivity) getActivity();
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        LayoutInflater fromLayout = LayoutInflater.from(mActivity);
        View view = fromLayout.inflate(R.layout.activity_search_data_layout, null);
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        return view;
    }

    public void onResume() {
        super.onResume();
        // Resetting this makes the next successful reply re-apply the saved or server-chosen
        // layout.
        isFirstLoad = true;
        RecordAgent.onResume(mActivity, "1050");
        RecordAgent2FZ.getInstance().pageView(getActivity(), SearchDataFragment.class.getSimpleName());
    }

    public void onPause() {
        super.onPause();
        RecordAgent.onPause(mActivity, "1050");
        // Saves the current grid/list choice so the first reply after returning can restore it.
        saveIsGridViewStatus(SearchViewSort.isGridView);
    }

    /**
     * Stored as the strings "true" and "false", which the reply handler compares as text when it
     * reads them back.
     */
    private void saveIsGridViewStatus(boolean isGrid) {
        if (isGrid) {
            PreferencesUtils.putString(mActivity, "isGrid", "true");
        } else {
            PreferencesUtils.putString(mActivity, "isGrid", "false");
        }
    }

    /**
     * The adapter must exist before doSerach runs, since the refresh notifies it. The layout
     * manager is not set until the first reply reaches changeZone.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        serachRecycleView = (RecyclerView) view.findViewById(R.id.listview_data_content);

        staggeredGridAdapter = new StaggeredGridAdapter(mActivity, itemDataList, this);
        // 默认为2，这里设置为10
        serachRecycleView.setItemViewCacheSize(10);
        // Drawing cache at high quality trades memory for smoother redraws while scrolling.
        serachRecycleView.setDrawingCacheEnabled(true);
        serachRecycleView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Lets the custom footer follow the content after loading has finished.
        refreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        refreshLayout.setRefreshFooter(new MyRefreshFooter(getActivity()));
        autoScrollToTop = (ImageView) view.findViewById(R.id.iv_auto_scroll_to_top);
        // Starts the first search and records the keyword in history; it returns at once if
        // mActivity is still null.
        doSerach(serachKey);
        mActivity.setChangeZoneListener(this);
        mActivity.setSearchSortTypeListener(new SearchActivity.SearchSortTypeCallBack() {

            // rId 10 to 13 select default, sales, price and popularity sorting, and isupOrDown
            // becomes the sort flag. Any other rId keeps the current sort but still refreshes.
            public void searchType(int rId, int priceSelectState, int isupOrDown) {

                switch (rId) {
                    /** 综合 */
                    case 10:
                        RecordAgent.onEvent(mActivity, "1500");
                        currentSort.sortType = Sort.SORT_TYPE_DEFAULT;
                        currentSort.sortFlag = isupOrDown;
                        break;

                    /** 销量优先 */
                    case 11:

                        RecordAgent.onEvent(mActivity, "1501");
                        currentSort.sortType = Sort.SORT_TYPE_SALES;
                        currentSort.sortFlag = isupOrDown;
                        break;

                    /** 价格优先 */
                    case 12:
                        // For price sorting, a flag of 1 logs one event code and any other value
                        // logs the other, so each direction is logged on its own.
                        if (1 == isupOrDown) {
                            RecordAgent.onEvent(mActivity, "1502");
                        } else {
                            RecordAgent.onEvent(mActivity, "1503");
                        }

                        currentSort.sortType = Sort.SORT_TYPE_PRICE;
                        currentSort.sortFlag = isupOrDown;
                        break;

                    case 13:
                        RecordAgent.onEvent(mActivity, "1504");
                        currentSort.sortType = Sort.SORT_TYPE_POPULARITY;
                        currentSort.sortFlag = isupOrDown;
                        break;
                }

                // A sort change reloads from page 1 with isDoSearch false and closes any open
                // long-press overlay.
                requestRefreshData(false);
                hideLongClickLayout();
            }

        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Set before the request so the begin callback skips the loading dialog; curPage
                // already points at the next unseen page.
                isLoadMore = true;
                getSerachGoodsRequest(curPage, currentSort, true);
            }
        });

        autoScrollToTop.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                mActivity.showSearchViews();
                // The scroll to the top waits 100 ms after the search views are shown again.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        serachRecycleView.scrollToPosition(0);
                    }
                }, 100);
            }
        });

        // Reports items as they come into view inside the list.
        searchDataExposure = new SearchDataExposure(getActivity(), serachRecycleView);
        searchDataExposure.setOnItemExposureListener(new OnItemExposureListener() {
            @Override
            public void onExposeListener(Boolean canScrollVertically, int childAdapterPosition) {
                // The adapter position reported by the exposure helper is used directly as an
                // index into itemDataList.
                if (itemDataList != null && itemDataList.get(childAdapterPosition) != null) {
                    createExposeMap(itemDataList.get(childAdapterPosition), childAdapterPosition);
                }

            }
        });
    }

    /**
     * Builds one exposure record. The rank is 1-based, so position 0 is reported as "1". Prices
     * are parsed to Double, or left null when empty, and the resource name depends on isDataEmpty.
     */
    private void createExposeMap(Item item, int childAdapterPosition) {
        Map<String, Object> map = new HashMap<>();
        map.put("page_name", "搜索结果");
        map.put("sliding_type", "纵向滑动");
        map.put("resource_name", isDataEmpty != true ? "搜索结果页商品_曝光" : "搜索结果无数据热门推荐");
        map.put("resource_rank", String.valueOf(childAdapterPosition + 1));
        map.put("product_id", item.getProductCode() != null ? String.valueOf(item.getProductCode()) : null);
        map.put("product_name", item.getProductName() != null ? String.valueOf(item.getProductName()) : null);
        map.put("product_present_price", TextUtils.isEmpty(item.getCurrentPrice()) ? null : Double.valueOf(item.getCurrentPrice()));
        map.put("product_original_price", TextUtils.isEmpty(item.getSkuPrice()) ? null : Double.valueOf(item.getSkuPrice()));
        map.put("$url", "SearchDataFragment");
        RecordAgent2FZ.getInstance().exposure(getActivity(), map);
    }

    /**
     * The old size is captured before clearing so that the removal notice covers every row that
     * was shown. Example: with 30 rows, rows 0 to 29 are removed and page 1 is requested.
     */
    private void requestRefreshData(boolean isDoSearch) {
        curPage = 1;
        int size = itemDataList.size();
        itemDataList.clear();
        staggeredGridAdapter.notifyItemRangeRemoved(0, size);
        getSerachGoodsRequest(curPage, currentSort, isDoSearch);
    }

    /**
     * Hides the overlay and drops the reference, so the next setLongClickLayout finds nothing
     * shown.
     */
    private void hideLongClickLayout() {
        if (longClickLayout != null) {
            longClickLayout.setVisibility(View.GONE);
            longClickLayout = null;
        }
    }

    /**
     * Keeps at most one long-press overlay visible: a new one hides the previous one first, and
     * isLong false just hides the current one.
     */
    public void setLongClickLayout(RelativeLayout longClickLayout, boolean isLong) {
        if (isLong) {
            if (this.longClickLayout == null) {
                this.longClickLayout = longClickLayout;
                this.longClickLayout.setVisibility(View.VISIBLE);
            } else {
                this.longClickLayout.setVisibility(View.GONE);
                this.longClickLayout = longClickLayout;
                this.longClickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            hideLongClickLayout();
        }

    }

    /**
     * After a login started for collecting from the grid or the list comes back with RESULT_OK,
     * the adapter re-sends its pending collect request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes react the same way.
        if (requestCode == LoginConstants.LOGIN_REQUEST_SEARCH_DATA_GRID_COLLECT && resultCode == Activity.RESULT_OK) {
            staggeredGridAdapter.sendCollectRequest();
        } else if (requestCode == LoginConstants.LOGIN_REQUEST_SEARCH_DATA_LIST_COLLECT && resultCode == Activity.RESULT_OK) {
            staggeredGridAdapter.sendCollectRequest();
        }
    }

    public void setSerachKey(String serachKey) {
        this.serachKey = serachKey;
    }

    public void setCategoryCode(String categoryCode) {
        mCategoryCode = categoryCode;
    }

    public void setSerachType(String type) {
        this.searchType = type;
    }

    /**
     * Sets the keyword and the category-or-brand type together; the type is sent as the request's
     * category-or-brand value.
     */
    public void setSerachKey(String serachKey, String searchType) {
        this.serachKey = serachKey;
        this.searchType = searchType;
    }

    // 记录搜索历史后刷新数据
    private void doSerach(final String serachKey) {
        // Calls that arrive before onCreateView has stored the activity do nothing.
        if (mActivity == null) {
            return;
        }
        RecordAgent.onEvent(mActivity, "1500");
        // The history insert runs on a worker thread, at the same time as the network request
        // below.
        SubThreadManager.getInstance().fetchData(new Runnable() {
            @Override
            public void run() {
                SerachDao serachDao = new SerachDao();
                DataDBHelper dbHelper = DataDBHelper.getInstance(mActivity);
                serachDao.insertItem(dbHelper.getReadableDatabase(), dbHelper.getWritableDatabase(), serachKey);
            }
        });
        requestRefreshData(true);
    }

    /**
     * Only a failure on the first page replaces the content with the no-network view, since later
     * pages already have rows on screen.
     */
    private void showErrorView(int page) {
        if (getView() == null) {
            return;
        }
        if (page <= 1) {
            // The retry button switches the view to its loading state and re-runs doSerach, which
            // records the keyword again and reloads page 1.
            ErrorViewHelper.getInstance().find(getView(), R.id.in_searchdata_nonte).showText(getString(R.string.no_net), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ErrorViewHelper.getInstance().find(getView(), R.id.in_searchdata_nonte).loading();
                    doSerach(serachKey);
                }
            });
        }
    }

    /**
     * 请求商品
     */
    private void getSerachGoodsRequest(int curPage, Sort mSort, boolean isDoSearch) {
        // Builds the search request from the keyword, sort, saved filters, category, coupon and
        // buyer type, fills infoMap, then posts it with the page in the tag.
        LogUtils.i("发送搜索商品的请求", "第" + curPage + "页");
        // With no network the error view is shown, but the request is still sent.
        if (!NetUtil.checkNetWork(mActivity)) {
            showErrorView(1);
        }
        SearchGoodsListRequest request = new SearchGoodsListRequest();
        // Logged-in users send their user id and member code; guests send neither.
        if (LoginUtils.isLoginIn(mActivity)) {
            Login user = LoginUtils.getLoginMsg(mActivity);
            request.setUserName(user.getUserId());
            request.setMemberCode(user.getMem_code());
        }
        if (!TextUtils.isEmpty(serachKey)) {
            // The keyword is sent Base64-encoded from String.getBytes, which uses the platform's
            // default charset.
            request.setKeyWord(Base64.encode(serachKey.getBytes()));
        } else {
            request.setKeyWord("");
        }
        request.setCategoryOrBrand(searchType);

        request.setPageNo(curPage);
        // Ten items per page; the pager in the reply decides when loading stops.
        request.setPageSize(10);


        // Half the window width, which is the width of one column in the two-column grid.
        request.setScreenWidth(DeviceUtils.getWindowWidth(mActivity) / 2);
        request.setSortFlag(mSort.sortFlag);
        request.setSortType(mSort.sortType);
        request.setPicType("webp");
        request.setIsPurchase(1);
        request.setBaseValue("base64");

        // Filters picked elsewhere are read from "search_filter_contents_checked"; empty fields
        // are skipped and the price bounds are parsed as BigDecimal.
        SearchFilterCheckModel checkedContents = (SearchFilterCheckModel) SPUtil.getObject(
                "search_filter_contents_checked", SearchFilterCheckModel.class);
        if (checkedContents != null) {
            if (!TextUtils.isEmpty(checkedContents.getContent())) {
                request.setJyfw(checkedContents.getContent());
            }
            if (!TextUtils.isEmpty(checkedContents.getMaxPrice())) {
                request.setMaxPrice(new BigDecimal(checkedContents.getMaxPrice()));
            }
            if (!TextUtils.isEmpty(checkedContents.getMinPrice())) {
                request.setMinPrice(new BigDecimal(checkedContents.getMinPrice()));
            }

        }
        LogUtils.e("code conpon", mCategoryCode + "///////////" + mCouponTypeCode);
        if (!TextUtils.isEmpty(mCategoryCode)) {
            request.setCategoryCode(mCategoryCode);
        } else {
            request.setCategoryCode("");
        }

        if (!TextUtils.isEmpty(mCouponTypeCode)) {
            request.setCouponTypeCode(mCouponTypeCode);
        } else {
            request.setCouponTypeCode("");
        }

        // The buyer type is sent only when it is neither null nor empty.
        if (UserManager.getInstance().getBuyerType() != null && !"".equals(UserManager.getInstance().getBuyerType())) {
            request.setBuyerType(UserManager.getInstance().getBuyerType());
        }
        // Cleared for each request so the event only carries this search's fields.
        infoMap.clear();
        // mFromPage "1" is reported as the home page; any other value is reported as the category
        // page.
        if (TextUtils.equals(((SearchActivity) getActivity()).mFromPage, "1")) {
            infoMap.put("page_name", "首页");
        } else {
            infoMap.put("page_name", "分类");
        }
        infoMap.put("key_word", serachKey);
        // The search type is chosen in this order: hot words, history, manual input, then
        // recommended keywords. The hot and history flags are cleared once used, but the
        // manual-input flag is left set.
        if (!TextUtils.isEmpty(searchType) || TextUtils.isEmpty(mCouponTypeCode)) {
            infoMap.put("search_type", "商品");
            if (SPUtil.getBoolean("HJY_APP", "isHotWordsSearch", false)) {
                infoMap.put("type", "热搜");
                SPUtil.putBoolean("HJY_APP", "isHotWordsSearch", false);
            } else if (SPUtil.getBoolean("HJY_APP", "isHistoryWordsSearch", false)) {
                infoMap.put("type", "最近搜索");
                SPUtil.putBoolean("HJY_APP", "isHistoryWordsSearch", false);
            } else if (SPUtil.getBoolean("HJY_APP", "isManualInputWordsSearch", false)) {
                infoMap.put("type", "手动输入");
            } else {
                infoMap.put("type", "推荐关键词");
            }
        }
        // The tag carries this request's page and isDoSearch through to the listener callbacks.
        RequestOptions options = new RequestOptions();
        RequestTagInfo tagInfo = new RequestTagInfo();
        tagInfo.page = curPage;
        tagInfo.isDoSearch = isDoSearch;
        options.setTag(tagInfo);
        HttpHelper httpHelper = new HttpHelper(mActivity);
        httpHelper.setOptions(options);
        RequestParams params = JYHttpHandler.getRequest(mActivity, request, "com_cmall_productcenter_service_api_ApiSearchResults");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_productcenter_service_api_ApiSearchResults", params, SearchGoodsListResponseEntity.class, requestListener);
    }

    /**
     * Sort state sent with every request. Type 0 is default, 1 sales, 3 price and 4 popularity;
     * the flag starts at 2 until a sort callback replaces it.
     */
    private class Sort {

        /** 排序方式，默认 2 */
        static final int SORT_FLAG_DEFAULT = 2;
        /** 排序类型 综合默认 0，价格 3 ，销量 1 ，人气 4 */
        static final int SORT_TYPE_DEFAULT = 0;
        static final int SORT_TYPE_SALES = 1;
        static final int SORT_TYPE_PRICE = 3;
        static final int SORT_TYPE_POPULARITY = 4;

        int sortType = SORT_TYPE_DEFAULT;
        int sortFlag = SORT_FLAG_DEFAULT;
    }

    /**
     * Attached to each request so a reply can be matched to the page it asked for.
     */
    class RequestTagInfo {
        int page = 0;
        boolean isDoSearch = false;
    }

    public void setCouponTypeCode(String couponTypeCode) {
        mCouponTypeCode = couponTypeCode;
    }

    /**
     * Set through setCouponTypeCode and sent as the coupon type, or as an empty string. A
     * non-empty value with no searchType also stops the search event from being tracked.
     */
    private String mCouponTypeCode;

    /**
     * Broadcasts "ControllerDialog" with isShow "1" to show the loading dialog or "0" to hide it.
     * It goes through the application context, so it still works after the fragment is detached.
     */
    void sendControllDialogBroadCast(String isShow) {
        Intent controllDialog = new Intent("ControllerDialog");
        controllDialog.putExtra("isShow", isShow);
        AppApplication.instance.sendBroadcast(controllDialog);
    }


    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both managers are rebuilt on every changeZone, and the scroll listeners read whichever one
     * is current.
     */
    RecyclerViewNoBugLinearLayoutManager linearLayoutManager;
    RecyclerViewNoBugStaggeredGridManager staggeredGridLayoutManager;

    /**
     * Saves the choice, updates the activity's toggle button, and installs a fresh layout manager
     * together with the matching scroll listener. It then re-sets the adapter with view type 0 for
     * grid or 1 for list, and scrolls to the position the other layout last recorded. Example:
     * list showing item 20 first, switch to grid, and the grid scrolls to position 20.
     */
    @Override
    public void changeZone(boolean isGrid) {
        saveIsGridViewStatus(isGrid);
        LogUtils.i("changeZone", "changeZone" + isGrid);
        mActivity.mSearchView.setButtonBackground(isGrid);
        if (isGrid) {

            // Two vertical columns.
            staggeredGridLayoutManager = new RecyclerViewNoBugStaggeredGridManager(2, StaggeredGridLayoutManager.VERTICAL);
            // The other layout's listener is removed so that only one listener tracks the scroll
            // position.
            if (linerOnScrollListener != null) {
                serachRecycleView.removeOnScrollListener(linerOnScrollListener);
            }
            serachRecycleView.addOnScrollListener(staggerOnScrollListener);
            staggeredGridAdapter.isEmptyData(isDataEmpty);
            staggeredGridAdapter.setViewType(0);
            // No gap handling, so items are not moved between columns while scrolling; span
            // assignments are refreshed on scroll-state changes instead.
            staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
            serachRecycleView.setLayoutManager(staggeredGridLayoutManager);
            // 4 dp of padding on the left and top only.
            serachRecycleView.setPadding(DensityUtil.dip2px(mActivity, 4.0f), DensityUtil.dip2px(mActivity, 4.0f), 0, 0);
            serachRecycleView.setLayoutManager(staggeredGridLayoutManager);
            serachRecycleView.setAdapter(staggeredGridAdapter);
            serachRecycleView.scrollToPosition(curLinerPosition);
            RecordAgent.onEvent(mActivity, "1498");

        } else {
            linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
            if (staggerOnScrollListener != null) {
                serachRecycleView.removeOnScrollListener(staggerOnScrollListener);
            }
            serachRecycleView.addOnScrollListener(linerOnScrollListener);
            staggeredGridAdapter.isEmptyData(isDataEmpty);
            staggeredGridAdapter.setViewType(1);
            serachRecycleView.setLayoutManager(linearLayoutManager);
            serachRecycleView.setAdapter(staggeredGridAdapter);
            serachRecycleView.scrollToPosition(curStaggeredPosition);
            RecordAgent.onEvent(mActivity, "1499");

        }

        // Set again on each switch because the adapter is re-bound to a new layout manager.
        staggeredGridAdapter.setOnViewItemClickListener(new StaggeredGridAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                int position = serachRecycleView.getChildAdapterPosition(view);
                // Adapter position 0 is not a product, so position p maps to itemDataList index p
                // - 1 and the click rank is p. Example: tapping position 3 opens the item at index
                // 2 with rank "3".
                if (position == 0) {
                    return;
                }
                Item itemData = itemDataList.get(position - 1);
                if (itemData != null) {
                    HashMap<String, Object> map = new ResourceClick.Builder()
                            .page_name("搜索结果")
                            .resource_name("搜索结果页商品_点击")
                            .resource_rank(String.valueOf(position))
                            .product_name(itemData.getProductName())
                            .product_id(itemData.getProductCode())
                            .product_present_price(itemData.getCurrentPrice())
                            .product_original_price(itemData.getSkuPrice())
                            .url(SearchDataFragment.class.getSimpleName()).buildMap();
                    RecordAgent2FZ.getInstance().resourceClick(mActivity, map);
                    RecordAgent2FZ.getInstance().setFromPageResourceMsg(map);

                    RecordAgent.onEvent(getContext(), "1030");
                    Intent intent = new Intent();
                    intent.putExtra("goodsNum", itemData.getProductCode());
                    DalsazaIntent dalsazaIntent = new DalsazaIntent(SearchDataFragment.class.getName(), intent, itemData.getProductCode());
                    ProductParams params = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", getContext(), null);
                    params.setDalsazaIntent(dalsazaIntent);
                    // The product detail screen is opened through the event bus with the product
                    // code, rather than by starting an activity directly.
                    EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", params);
                }
            }

            @Override
            public void onLongItemClick(View view) {

            }
        });
    }

    /**
     * The first visible positions last recorded by each layout, used by changeZone to keep the
     * place when switching.
     */
    int curLinerPosition = 0;
    int curStaggeredPosition = 0;

    /**
     * List-mode listener: toggles the scroll-to-top button, records the first visible position,
     * and hides or shows the search bar.
     */
    RecyclerView.OnScrollListener linerOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int verticalOffset = recyclerView.computeVerticalScrollOffset();
            // The top button appears only after scrolling more than three window heights. Example:
            // with a 2000 px window, the offset must pass 6000 px.
            if (verticalOffset > 3 * DeviceUtil.getWindowHeight(serachRecycleView.getContext())) {
                TapTopView.startShowTapViewAnimation(autoScrollToTop, recyclerView);
            } else {
                TapTopView.startHideTapViewAnimation(autoScrollToTop, recyclerView);
            }


            curLinerPosition = linearLayoutManager.findFirstVisibleItemPosition(); // 获取第一个可见Item的位置
            LogUtils.i(SearchDataFragment.class.getSimpleName(), "LinearLayoutManager的position" + curLinerPosition);
            // Scrolling down hides the search bar only once past 300 px; any upward scroll shows
            // it again.
            if (dy > 0 && verticalOffset > 300) {
                mActivity.hiddenSearchView();
            } else if (dy < 0) {
                mActivity.showSearchViews();
            }
            LogUtils.i(SearchDataFragment.class.getSimpleName(), "LinearLayoutManager的滑动方向" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            hideLongClickLayout();

        }
    };

    /**
     * Grid-mode counterpart of the list listener, reading the position from the staggered manager.
     */
    RecyclerView.OnScrollListener staggerOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int verticalOffset = recyclerView.computeVerticalScrollOffset();
            LogUtils.i(SearchDataFragment.class.getSimpleName(), "滑动的距离:" + verticalOffset);
            if (verticalOffset > 3 * DeviceUtil.getWindowHeight(serachRecycleView.getContext())) {
                TapTopView.startShowTapViewAnimation(autoScrollToTop, recyclerView);
            } else {
                TapTopView.startHideTapViewAnimation(autoScrollToTop, recyclerView);
            }
            // Takes the first visible item of the last column as the grid's position.
            int[] positions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
            if (positions.length > 0) {
                curStaggeredPosition = positions[positions.length - 1]; // 取最后一列首个可见Item的位置
            }
            LogUtils.i(SearchDataFragment.class.getSimpleName(), "StaggeredGridLayoutManager的position" + curStaggeredPosition);
            if (dy > 0 && verticalOffset > 300) {
                mActivity.hiddenSearchView();
            } else if (dy < 0) {
                mActivity.showSearchViews();
            }
            LogUtils.i(SearchDataFragment.class.getSimpleName(), "StaggeredGridLayoutManager的滑动方向" + dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Span assignments are recomputed on every scroll-state change, since gap handling is
            // off.
            staggeredGridLayoutManager.invalidateSpanAssignments();
            hideLongClickLayout();
        }
    };

    /**
     * True while the list holds number-2 filler results; it drives the adapter's empty-data mode
     * and the exposure label.
     */
    boolean isDataEmpty = false;

    /**
     * Holds two Item slots, leftItem and rightItem.
     */
    public class GridItemBean {
        public Item leftItem;
        public Item rightItem;
    }
}

/*
 * Drives the concrete home page. On first bind it shows the cached home response if there is one,
 * requests fresh columns when online, and starts a load-more if the adapter holds fewer items than
 * the allowed maximum. Pull-to-refresh and a MaybeLoveManager timer both re-request the home
 * columns, while load-more requests the recommendation list with the current pageNum. dataLoaded
 * keeps bindAdapter from reloading once an online load has begun, and pageNum is reset to 1
 * whenever home data is shown. Responses go to callback objects built with this fragment.
 */
package com.raltelin.qianheshengyun.app.module.firstpage;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import adapters.HomeAdapter;
import adapters.HomeModelAdapter;
import cache.CacheManager;
import config.ApiConfig;
import helper.NetworkUtil;
import helper.ToastUtil;
import http.RequestCallback;
import http.RequestClient;
import manager.BuyerTypeManager;
import manager.MaybeLoveManager;
import request.RequestParamsBuilder;
import util.Logger;

import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.DateUtil;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtil;
import com.raltelin.qianheshengyun.app.common.util.DialogUtil;
import com.raltelin.qianheshengyun.app.common.util.PageTrackUtil;
import com.raltelin.qianheshengyun.app.entity.DateStyle;
import com.raltelin.qianheshengyun.app.entity.HomeModelEntity;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomePageMaybeLoveRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomePageModelRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeModelEntityResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomePageMaybeLoveResponseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页fragment
 */

public class NewHomeFragment  extends BaseHomeFragment implements MaybeLoveManager.MaybeLoveListener {
    /**
     * Created in onCreate after super.onCreate returns, so it is still null during the bindAdapter
     * call made from the base onCreate.
     */
    MaybeLoveManager maybeLoveManager;
    ProgressDialog loadingDialog;
    static final String TAG2 = NewHomeFragment.class.getSimpleName();
    /**
     * Argument key read by getMaxItems; without it the limit falls back to defaultMaxItems.
     */
    public static final String MAX_ITEMS_KEY = "KEY_MAX_ITEMS";
    public static final String END_COLUMN_TYPE = "4497471600010015";
    public static final String LOAD_MORE_COLUMN_TYPE = "4497471600010016";
    public static final String TOP_THREE_COLUMN_TYPE = "4497471600010001";
    /**
     * Set only on the online path, so an offline bind leaves it false and the next bindAdapter
     * call tries again.
     */
    private boolean dataLoaded = false;
    private int defaultMaxItems = 3;
    public static final String HOME_CACHE_KEY = "cashhomedate";
    long loadStartTime;
    int pageNum = 1;
    int pageSize = 2;
    private final String firstColumnType = "4497471600010013";
    private final String secondColumnType = "4497471600010014";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maybeLoveManager = new MaybeLoveManager(this);
        // The dialog is built once and reused. The following line requires the host activity to be
        // a HomeActivity, or the cast throws ClassCastException.
        loadingDialog = DialogUtil.createProgressDialog(getResources().getString(R.string.searching), getActivity(), Boolean.valueOf(false));
        ((HomeActivity)this.getActivity()).onHomeCreated();
    }


    private int getMaxItems() {
        // Example: with no arguments the limit is 3; with MAX_ITEMS_KEY set to 5 in the arguments
        // it is 5.
        int maxItems = defaultMaxItems;
        Bundle arguments = this.getArguments();
        if ((arguments != null) && (arguments.containsKey(MAX_ITEMS_KEY))) {
            maxItems = arguments.getInt(MAX_ITEMS_KEY);
        }
        return maxItems;
    }

    @Override
    protected void bindAdapter() {
        super.bindAdapter();
        if (!dataLoaded) {
            // 先取数据
            HomeModelEntityResponse response = CacheManager.getInstance().get(HOME_CACHE_KEY, HomeModelEntityResponse.class, getActivity().
                    getApplicationContext());

            // 表示联网
            if (NetworkUtil.isConnected(getActivity())) {
                // 没取到数据，显示加载框
                if(response == null) {
                    // The call made from the base onCreate runs before loadingDialog is assigned,
                    // so this null check is what keeps that first call from failing.
                    if (loadingDialog != null) loadingDialog.show();
                } else { // 取到数据，显示数据
                    showHomeData(response);
                }

                // Even when cached data was shown above, pageNum restarts at 1 and fresh columns
                // are requested.
                pageNum = 1;
                requestHomeColumns();
                // 首次进入时，第一次加载更多
                if (hasMoreItems()) {
                    // Example: if the adapter reports 1 item and the limit is the default 3,
                    // load-more starts at once.
                    onLoadMore();
                }
                dataLoaded = true;
            } else { // 表示不联网

                if(response == null) {
                    showNoNetView();
                } else {
                    showHomeData(response);
                }
            }


        }
    }

    public boolean hasMoreItems(){
        // Compares the adapter's item count with getMaxItems; 3 items against the default limit of
        // 3 gives false.
        return adapter.getCount() < getMaxItems();
    }

    // 这个只是返回了一个adapter
    @Override
    protected HomeAdapter createAdapter() {
        return new HomeModelAdapter(getActivity());
    }

    /**
     * 下拉刷新
     *
     */
    @Override
    public void onPullRefresh() {
        // Records the refresh time in milliseconds on the manager before the new column request
        // goes out.
        maybeLoveManager.setRefreshTime(System.currentTimeMillis());
        // 下拉刷新统计
        PageTrackUtil.trackStart(getActivity(), "1267");
        requestHomeColumns();
    }

    /**
     * 首页加载更多,就是加载“喜欢”
     *
     */
    @Override
    public void onLoadMore() {
        // 喜欢加载统计

        PageTrackUtil.trackStart(this.getActivity(), "1357");
        // Start time in milliseconds, kept in a field and logged.
        loadStartTime = System.currentTimeMillis();
        Logger.info(TAG2, "加载喜欢更多startTime="+loadStartTime);

        // 网络请求
        requestMaybeLove();

    }

    private void requestHomeColumns() {
        HomePageModelRequestEntity requestEntity = new HomePageModelRequestEntity();
        // The request carries the current time as a formatted string, the screen width as text,
        // webp as the picture type, and the buyer type only when it is non-empty.
        requestEntity.setSysDateTime(DateUtil.format(new Date(), DateStyle.YYYY_MM_DD_HH_MM_SS));
        requestEntity.setMaxWidth(DeviceUtil.getScreenWidth(getActivity()) + "");
        requestEntity.setPicType("webp");
        if(!TextUtils.isEmpty(BuyerTypeManager.getInstance().getBuyerType())) {
            requestEntity.setBuyerType(BuyerTypeManager.getInstance().getBuyerType());
        }
        RequestClient requestClient = new RequestClient(getActivity());
        RequestParams params = RequestParamsBuilder.build(getActivity(),requestEntity,"com_cmall_familyhas_api_ApiHomeColumn");
        requestClient.request(
                 ApiConfig.BASE_URL+"com_cmall_familyhas_api_ApiHomeColumn",
                params,
                HomeModelEntityResponse.class,
                  new GoShoppingClickListener(this));

    }

    /**
     * 过滤空推荐位模块
     *
     * @param response
     */
    final void filterEmptyColumns(HomeModelEntityResponse response) {

        // 先记录下不合法的点索引，然后再统一删除
        List<String> invalidItems = new ArrayList<String>();
        // Indices are collected during the scan and removed afterwards so the list does not shift
        // while it is walked. A null column list or a non-numeric column type makes this throw.
        for (int i = 0; i < response.getColumnList().size(); i++) {
            HomeModelEntity entity = response.getColumnList().get(i);
            // Any column whose type is numerically greater than the second column type is dropped
            // outright; END_COLUMN_TYPE and LOAD_MORE_COLUMN_TYPE both fall in this range.
            if (Long.parseLong(entity.getColumnType()) > 4497471600010014L) {
                invalidItems.add(i + "");
                continue;
            }

            // The first column type needs at least 3 content items and the second at least 2;
            // fewer marks the column for removal.
            if (entity.getColumnType().equals(firstColumnType)
                    && entity.getContentList().size() < 3) {

                invalidItems.add(i + "");
            }

        if (entity.getColumnType().equals(secondColumnType)
                && entity.getContentList().size() < 2) {

            invalidItems.add(i + "");
        }
        }
        // Removes from the highest collected index down, so indices 1 and 3 are removed as 3 then
        // 1 and each stays valid. parseInt yields an int, so List.remove(int) removes by position,
        // not by value.
        for (int i = invalidItems.size()-1; i>=0; i--) {
            response.getColumnList().remove(Integer.parseInt(invalidItems.get(i)));
        }
    }


    /**
     * 喜欢加载
     *
     */
    private void requestMaybeLove(){
        // 如果连网络都没开,直接提示下就好了
        if (getActivity() != null && !NetworkUtil.isConnected(getActivity())) {
            // Offline, the user only gets a toast and no request is made; pageNum is left
            // unchanged.
            ToastUtil.show(getActivity().getApplicationContext(), getActivity().getResources().
                    getString(R.string.net_exception));
            return;
        }

        HomePageMaybeLoveRequestEntity requestEntity = new HomePageMaybeLoveRequestEntity();
        requestEntity.setPageNum(pageNum);
        requestEntity.setPicType("webp");
        // Pictures are requested at half the screen width, e.g. 540 on a 1080-pixel-wide screen.
        requestEntity.setPicWidth(DeviceUtil.getScreenWidth(getActivity()) / 2);
        if(!TextUtils.isEmpty(BuyerTypeManager.getInstance().getBuyerType())) {
            requestEntity.setBuyerType(BuyerTypeManager.getInstance().getBuyerType());
        }

        RequestClient requestClient = new RequestClient(getActivity());
        RequestParams params = RequestParamsBuilder.build(getActivity(),requestEntity,"com_cmall_familyhas_api_ApiForMaybeLove");
        requestClient.request( ApiConfig.BASE_URL+"com_cmall_familyhas_api_ApiForMaybeLove", params,
                HomePageMaybeLoveResponseEntity.class, maybeLoveCallback);

    }

    /**
     * The field initializer runs at construction, so this callback exists before onCreate. It is
     * shared by the recommendation request and the timer-driven column request.
     */
    RequestCallback maybeLoveCallback = new HistoryOkClickListener(this);


    /**
     * 定时器触发时请求首页数据
     */
    private void requestHomeColumnsNoCache() {
        HomePageModelRequestEntity requestEntity = new HomePageModelRequestEntity();
        requestEntity.setSysDateTime(DateUtil.format(new Date(), DateStyle.YYYY_MM_DD_HH_MM_SS));
        requestEntity.setMaxWidth(DeviceUtil.getScreenWidth(getActivity()) + "");
        // Unlike requestHomeColumns, this request sets no picture type, checks the buyer type for
        // null or empty by hand, and sends the response to maybeLoveCallback.
        if(BuyerTypeManager.getInstance().getBuyerType()!=null&&!"".equals(BuyerTypeManager.getInstance().getBuyerType())){
        	requestEntity.setBuyerType(BuyerTypeManager.getInstance().getBuyerType());
        }

        RequestClient requestClient = new RequestClient(getActivity());
        RequestParams params = RequestParamsBuilder.build(getActivity(),requestEntity,"com_cmall_familyhas_api_ApiHomeColumn");
        requestClient.request( ApiConfig.BASE_URL+"com_cmall_familyhas_api_ApiHomeColumn", params, HomeModelEntityResponse.class,
                maybeLoveCallback);

    }


    /**
     * 显示首页模块数据
     */
    final void showHomeData(HomeModelEntityResponse response) {
        // 这个就是所有的模块数据
        List<HomeModelEntity> entities = buildModelList(response);
        Logger.info(TAG2, "entities.size()="+entities.size());
        // 如果数据有效
        if (entities.size() >= 1) {
            // Reached for any response, since buildModelList always appends the end model and so
            // returns at least one entity. The adapter is reset before the new list is shown.
            resetAdapter();
            showModels(entities);
            pageNum = 1; // 初始化pageNum
        }
    }

    /**
     * 将list切分成若干页
     *
     */
    public List<HomePageMaybeLoveEntity>[] splitIntoPages(List<HomePageMaybeLoveEntity> list, int pageSize) {
        // A null list returns null. An empty list yields a zero-length array, and a pageSize of 0
        // throws ArithmeticException.
        if (list != null) {
            int sumPage;
            int num = list.size();
            // Ceiling division: 5 items with pageSize 2 give 3 pages.
            if (num % pageSize == 0) {
                sumPage = num / pageSize;
            } else {
                sumPage = num / pageSize + 1;
            }

            @SuppressWarnings("unchecked")
            List<HomePageMaybeLoveEntity>[] listArray = new List[sumPage];
            for (int index = 0; index < sumPage; index++) {
                int startIndex = index * pageSize;
                // The last page is cut at num, so the 5-item example yields ranges [0,2), [2,4)
                // and [4,5). Each page is a subList view backed by the input list.
                int endIndex = startIndex + pageSize > num ? num: startIndex + pageSize;
                listArray[index] = list.subList(startIndex, endIndex);
            }
            return listArray;
        }
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG2, "onResume()");
        // Runs after the base onResume has tracked the page and notified lifecycle listeners.
        maybeLoveManager.resumeTimer();
    }

    @Override
    public void onTimerExecute() {
        Logger.info(TAG2, "onTimerExcute()");
        // Timer ticks fetch the home columns without the load-more or pageNum handling done in
        // bindAdapter.
        requestHomeColumnsNoCache();

    }

}

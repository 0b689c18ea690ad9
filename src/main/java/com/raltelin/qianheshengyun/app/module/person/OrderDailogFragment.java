/*
 * Shows one tab of the user's orders, filtered by the status string given to newInstance, as a
 * pull-to-refresh list loaded a page at a time. The list view is built once in onCreate and
 * wrapped in stateView, which switches between loading, error, empty and content pages. Fetching
 * waits until loadIfVisible finds the tab visible and prepared; onRefresh and onLoadMore set
 * currentPage and the refresh flags, requestOrders posts the query, and parseOrders reads a reply
 * and either replaces or extends the adapter's rows. Order actions from the adapter are passed on
 * to the host screen as a local broadcast.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapter.OrderListAdapter;
import api.ApiConfig;
import api.OrderOptionListener;
import http.ApiClient;
import navigation.Navigator;
import utils.JsonUtil;
import utils.LogUtil;

import com.dalsaza.libs.core.view.basicview.ExpandBasicView;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.common.util.DensityUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.util.UserManager;
import com.raltelin.qianheshengyun.app.common.view.customviews.PullDownView;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderListEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;
import com.loopj.android.http.RequestParams;

public class OrderDailogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, OrderOptionListener,
        PullDownView.PullDownListener {

    private static final String TAG = OrderDailogFragment.class.getSimpleName();
    Context context;
    /**
     * isRefreshing and isFirstLoad together tell parseOrders whether to replace the rows (either
     * true) or append a page (both false).
     */
    private boolean isRefreshing = false;
    boolean isFirstLoad = true;
    private ListView listView;
    /**
     * Page number sent as nextPage, starting at 1; reset to 1 by onRefresh and advanced by
     * onLoadMore.
     */
    int currentPage = 1;
    PullDownView pullDownView;
    private String orderState = "";
    OrderListEntity orderListEntity;
    boolean isLoadingComplete = true;
    private OrderListAdapter orderAdapter;
    private boolean isPrepared;
    private View contentView;
    private ExpandBasicView stateView;
    /**
     * Set by a 102 result; parseOrders scrolls to the first row after the next load that returns a
     * list, then clears it.
     */
    private boolean scrollToTop = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new OrderHandler(this);

    public static OrderDailogFragment newInstance(String orderState) {

        OrderDailogFragment orderFragment = new OrderDailogFragment();
        Bundle args = new Bundle();
        // The status travels in the arguments Bundle and is read back in onCreate; OrderActivity
        // passes the empty string for its 全部 tab.
        args.putString("orderState", orderState);
        orderFragment.setArguments(args);
        return orderFragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // stateView must exist before onCreateView, which wraps contentView in it.
        initStateViews();

        orderState = getArguments().getString("orderState");
        isRefreshing = false;
        context = getActivity();
        // The list is built here rather than in onCreateView so it outlives view re-creation;
        // adapter and listeners are attached before isPrepared is set, so loadIfVisible cannot
        // fetch into a half-built view.
        contentView = LayoutInflater.from(context).inflate(R.layout.fragment_order_orderlist, null);
        contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        pullDownView = (PullDownView) contentView.findViewById(R.id.ddlv_order_orderlist);
        listView = pullDownView.getListView();
        listView.setDividerHeight(DensityUtil.dip2px(context, 10.0F));
        pullDownView.setOnPullDownListener(this);
        orderAdapter = new OrderListAdapter(getActivity(), this);
        listView.setAdapter(orderAdapter);
        listView.setOnItemClickListener(this);
        pullDownView.setup(true, 1);
        isPrepared = true;
    }

    private void initStateViews() {

        stateView = new ExpandBasicView(getActivity());
        View three = View.inflate(getActivity(), R.layout.progress_circle, null);
        // The empty and error pages come from one layout but need separate inflations, since a
        // view can have only one parent.
        View four = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ((ImageView) four.findViewById(R.id.tv_account_icon)).setImageResource(R.drawable.ku);
        ((TextView) four.findViewById(R.id.tv_nonet_text)).setText(getResources().getString(R.string.connectCanot));
        View two = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ((ImageView) two.findViewById(R.id.tv_account_icon)).setImageResource(R.drawable.order_norder);
        ((TextView) two.findViewById(R.id.tv_nonet_text)).setText("还没有相关订单!");

        stateView.setLoadingView(three);
        stateView.setErrorView(four);
        stateView.setEmptyView(two);
    }

    @Override
    protected void loadIfVisible() {

        LogUtil.d(TAG, "isVisible=" + isVisibleToUser);
        LogUtil.d(TAG, "isPrepared=" + isPrepared);
        LogUtil.d(TAG, "isLoadingComplete=" + isLoadingComplete);
        LogUtil.d(TAG, "isFirst=" + isFirstLoad);
        LogUtil.d(TAG, "isFresh=" + isRefreshing);

        // Offline on the first load, the error page with its retry handler is shown; offline on
        // later loads the current rows stay as they are.
        if (isVisibleToUser && isPrepared && isLoadingComplete) {

            if (NetworkUtil.isNetworkAvailable(getActivity())) {
                onRefresh();
            } else {
                if (isFirstLoad) {
                    showLoadingView();
                }
            }

            // One analytics event per known status; any other status string sends none.
            if ("4497153900010001".equals(orderState)) {

                AnalyticsUtil.onEvent(context, "1200");//页面统计,待支付

            } else if ("4497153900010002".equals(orderState)) {

                AnalyticsUtil.onEvent(context, "1201");//页面统计,待发货

            } else if ("4497153900010003".equals(orderState)) {

                AnalyticsUtil.onEvent(context, "1202");//页面统计,待收货

            } else if ("4497153900010005".equals(orderState)) {

                AnalyticsUtil.onEvent(context, "1203");//页面统计,交易成功

            } else if ("".equals(orderState)) {

                AnalyticsUtil.onEvent(context, "1199");//页面统计,全部
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        // A View can have only one parent, so contentView is detached from any earlier parent
        // before stateView takes it again.
        ViewGroup p = (ViewGroup) contentView.getParent();
        if (p != null) {
            p.removeAllViewsInLayout();
        }
        stateView.setContentView(contentView);
        return stateView;
    }

    private void showEmptyView() {
        stateView.showEmpty(null);
    }

    /**
     * Shows stateView's error page with OrderLoadCallback attached; loadIfVisible calls it when
     * the first load finds no network.
     */
    final void showLoadingView() {
        stateView.showError(new OrderLoadCallback(this));
    }

    final void finishRefresh() {
        stateView.showContent();
        pullDownView.finishLoading();
    }

    private void showLoadingState() {
        stateView.showLoading();
    }

    private void requestOrders(String orderState) {

        // Offline, only a toast is shown and nothing is requested.
        if (getActivity() != null && !NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(getActivity().getApplicationContext(), getActivity().getResources().getString(
                    R.string.net_exception));
        } else {

            // The spinner is shown only before the first page has arrived; later loads keep the
            // current rows on screen.
            if (isFirstLoad) {
                showLoadingState();
            }

            OrderListCallback callback = new OrderListCallback(this, getActivity());

            OrderListRequestEntity entity = new OrderListRequestEntity();
            // The page number is sent as a string, and the buyer is the logged-in member's code.
            entity.setNextPage(currentPage + "");
            entity.setBuyer_code(UserManager.getUserInfo(getActivity()).getMem_code());
            entity.setOrder_status(orderState);

            RequestParams params = ApiClient.buildParams("com_cmall_familyhas_api_ApiOrderList", JsonUtil.toJson(entity),
                    getActivity());
            ApiClient.post(ApiConfig.BASE_URL + "com_cmall_familyhas_api_ApiOrderList", params, callback);
        }
    }

    final void parseOrders(String obj) {

        // Example: a refresh whose reply has resultCode 1 and no orders shows the empty page and
        // clears the rows; the same reply during onLoadMore leaves the rows as they are, since
        // neither flag is set.
        orderListEntity = JsonUtil.fromJson(obj, OrderListEntity.class);
        if (isFirstLoad || isRefreshing) {
            if (orderListEntity == null || orderListEntity.getResultCode() != 1
                    || orderListEntity.getSellerOrderList() == null
                    || orderListEntity.getSellerOrderList().size() == 0) {
                showEmptyView();
            }
        }

        if (orderListEntity != null) {
            // Passes the page just loaded and the server's page count to pullDownView whenever a
            // reply parses, even one that showed the empty page.
            pullDownView.setPageInfo(currentPage, orderListEntity.getCountPage());
        }

        if (orderListEntity != null && orderListEntity.getSellerOrderList() != null) {
            // isFirstLoad is cleared only once a list arrives, so a first load that fails keeps
            // the spinner and offline-page handling for the next try.
            if (isRefreshing || isFirstLoad) {
                isFirstLoad = false;
                orderAdapter.clear();
            }
            orderAdapter.addAll(orderListEntity.getSellerOrderList());

            if (scrollToTop) {
                listView.setSelection(0);
                scrollToTop = false;
            }
        }

    }

    @Override
    public void onRefresh() {
        // The automatic first load is not counted as a user refresh.
        if (!isFirstLoad) {
            AnalyticsUtil.onEvent(getActivity(), "1075");//页面统计
        }

        isRefreshing = true;
        currentPage = 1;
        LogUtil.d("txc", "orderState=" + orderState);
        requestOrders(orderState);
    }

    @Override
    public void onLoadMore() {
        AnalyticsUtil.onEvent(getActivity(), "1076");//页面统计

        // Clearing both flags makes parseOrders append; after page 1 is shown, this requests page
        // 2.
        isRefreshing = false;
        isFirstLoad = false;
        currentPage++;
        requestOrders(orderState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        OrderInfoEntity item = (OrderInfoEntity) parent.getItemAtPosition(position);

        if (item != null) {
            AnalyticsUtil.onEvent(getActivity(), "1211");

            // The order code is sent under two keys, and the request goes through the host
            // Activity with code 469, which onActivityResult checks.
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("ordercode", item.getOrder_code());
            intent.putExtra("to_page", item.getOrder_code());
            intent.putExtra("from", OrderDailogFragment.class.getName());
            Navigator.getInstance().startActivityForResult(getActivity(), intent, 469);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("txc", "OrderDailogFragment onActivityResult requestCode=" + requestCode + " resultCode= " + resultCode);
        // A detail screen returning 964 with needFresh true triggers a reload; loadIfVisible still
        // skips it unless this tab is visible and prepared.
        if (data != null && requestCode == 469 && resultCode == 964) {
            boolean needFresh = data.getBooleanExtra("needFresh", false);
            if (needFresh) {
                loadIfVisible();
            }
        }

        // 102 marks the list to jump to the top once the reload arrives; OrderActivity switches to
        // the first tab for the same code.
        if (resultCode == 102) {
            scrollToTop = true;
            loadIfVisible();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOrderOption(String option, OrderInfoEntity orderItemEntity) {

        Intent intent = new Intent("com.action.orderoption");

        if ("取消订单".equals(option)) {
            intent.putExtra("option", "取消订单");

            // A cancelled order is removed at once, then the list is reloaded from the server.
            orderAdapter.remove(orderItemEntity);
            orderAdapter.notifyDataSetChanged();
            loadIfVisible();

        } else if ("支付成功".equals(option)) {
            intent.putExtra("option", "支付成功");

        } else if ("确认收货".equals(option)) {
            intent.putExtra("option", "确认收货");
        }

        // Sent for every option; OrderActivity's receiver ignores an Intent without a matching
        // option extra.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}

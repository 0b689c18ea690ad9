/*
 * A paged list of order products for one order state, loaded lazily the first time the fragment is
 * both visible and has its views built. The state passed to newInstance selects the empty-list
 * text and goes into each request. Pull-to-refresh and refreshData reload page 1. The adapter's
 * paging callback loads later pages. Each request goes through loadPage, and its listener hands
 * successful responses to showResult, which replaces or appends rows and tells the adapter whether
 * more pages exist.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.DeviceUtil;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.params.ProductParams;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderCommentReqEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderCommentRspEntity;
import com.raltelin.qianheshengyun.app.module.BaseCommonFragment;
import com.raltelin.qianheshengyun.app.module.firstpage.HomeActivity;
import com.raltelin.qianheshengyun.app.module.order.adapter.OrderCommentAdapter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 完成中心列表的FragMent
 */
public class CompleteCenterFragment extends BaseCommonFragment implements DialogInterface.OnClickListener {

    /**
     * Required by DialogInterface.OnClickListener; the fragment is passed to OrderCommentAdapter
     * as this listener, but it takes no action here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    private PtrClassicFrameLayout refreshLayout;
    private RelativeLayout noNetLayout;
    private LinearLayout noDataLayout;
    private TextView noDataText;
    private ListView productListView;

    private OrderCommentAdapter orderAdapter;
    private ProgressDialog loadingDialog;
    private String orderState;

    /**
     * Cached inflated tree, so a later onCreateView returns the same views instead of inflating
     * and initializing again.
     */
    private View rootView;
    /**
     * Set once the views exist; lazyLoad refuses the first load before this is true because
     * orderAdapter and refreshLayout would still be null.
     */
    private boolean isPrepared;
    /**
     * Once true, lazyLoad no longer checks visibility or readiness, and setUserVisibleHint stops
     * triggering loads.
     */
    private boolean mHasLoadedOnce;
    private boolean isVisibleToUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Requires arguments created by newInstance; getArguments() returns null otherwise and
        // this line would throw.
        orderState = bundle.getString("orderState");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views and the first lazy load happen only on the first call; later calls reuse rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_complete_center, container, false);
            initViews(rootView);
            isPrepared = true;
            // Loads only if setUserVisibleHint already marked the fragment visible; otherwise the
            // load waits for that hint.
            lazyLoad();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //请求码和结果码匹配时，通知所在的Activity重新加载订单
        if (requestCode == 100 && resultCode == 102) {
            ((CompleteCenterListActivity) getActivity()).refreshAllOrders();
        }
    }

    private void initViews(View view) {
        loadingDialog = ProgressDialogUtils.getProgressDialog(getString(R.string.loading), mContext, true);
        //无网络布局的处理
        noNetLayout = (RelativeLayout) view.findViewById(R.id.fragment_complete_center_nonet);
        //无数据的处理
        noDataLayout = (LinearLayout) view.findViewById(R.id.fragment_complete_center_nodata);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        String text = "";
        // Maps the state codes "1", "2" and "3" to their own empty-list messages; any other value,
        // including null, falls back to the generic no-order text.
        if ("1".equals(orderState)) {
            text = getResources().getString(R.string.no_wait_comment);
        } else if ("2".equals(orderState)) {
            text = getResources().getString(R.string.no_wait_phote);
        } else if ("3".equals(orderState)) {
            text = getResources().getString(R.string.no_finish_complete);
        } else {
            text = getResources().getString(R.string.no_order);
        }
        noDataText.setText(text);

        // Both placeholder layouts start hidden; loadPage and showResult reveal them later.
        noNetLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        productListView = (ListView) view.findViewById(R.id.fragment_complete_center_listview);

        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.fragment_complete_center_ptrFrame);
        PullHeaderView pullHeaderView = new PullHeaderView(getActivity());
        refreshLayout.setHeaderView(pullHeaderView);
        refreshLayout.addPtrUIHandler(pullHeaderView);
        // Pulling down restarts from page 1 through refreshData; the default handler allows the
        // pull only when the content is scrolled to the top.
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // Starts with no data; rows arrive through resetData and addData in showResult.
        orderAdapter = new OrderCommentAdapter(mContext, null, orderState, this);
        productListView.setAdapter(orderAdapter);
        orderAdapter.setOnPagingListener(pagingListener);
        productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                RecordAgent.onEvent(mContext, "1959");
                // Uses position as the index into the adapter data, which holds only because no
                // header views are added to this ListView.
                OrderCommentRspEntity.ProductItemListBean bean = orderAdapter.getData().get(position);

                Intent intents = new Intent();
                // The product code is sent both as the "goodsNum" extra and as the DalsazaIntent
                // argument, then the request is posted to the PRODUCT_DETAIL_MANAGER bus task.
                intents.putExtra("goodsNum", bean.getProductCode());
                // 跳转商品详情
                ProductParams productParams = new ProductParams("PRODUCT_DETAIL_MANAGER", "OPEN_GOODS_DETAIL", mContext, null);
                DalsazaIntent dalsazaIntent = new DalsazaIntent(HomeActivity.class.getName(), intents, bean.getProductCode());
                productParams.setDalsazaIntent(dalsazaIntent);
                EventSubBus.getInstance().postTask("PRODUCT_DETAIL_MANAGER", productParams);
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility for lazyLoad and tries the first load when shown; after the first
        // load, becoming visible does not reload.
        if (getUserVisibleHint()) {
            this.isVisibleToUser = true;
            if (!mHasLoadedOnce) {
                lazyLoad();
            }
        } else {
            this.isVisibleToUser = false;
        }
    }

    public void lazyLoad() {
        // Skips only while nothing has loaded yet and either the fragment is hidden or views are
        // not built. For example, visible=true and prepared=false with no prior load returns
        // early. After the first load, every call refreshes.
        if ((!isVisibleToUser || !isPrepared) && !mHasLoadedOnce) {
            return;
        }
        mHasLoadedOnce = true;
        refreshData();
    }

    public void refreshData() {
        // Resets the adapter's page counter to 1 before requesting page 1, so later paging
        // callbacks count from the fresh first page.
        orderAdapter.setStartPage(1);
        loadPage(orderState, 1);
    }

    BasePagingFrameAdapter.PagingListener<OrderCommentRspEntity.ProductItemListBean> pagingListener = new BasePagingFrameAdapter.PagingListener<OrderCommentRspEntity.ProductItemListBean>() {

        @Override
        public void onNextPageRequest(BasePagingFrameAdapter<OrderCommentRspEntity.ProductItemListBean> adapter, int nowPage) {
            // Pages 0 and 1 need no action here because refreshData already requests page 1; any
            // other value requests that page.
            if (nowPage == 1) {
                //刷新列表
            } else if (nowPage == 0) {
                //第一次加载
            } else {
                //加载下一页
                loadPage(orderState, nowPage);
            }
        }
    };

    private RequestListener requestListener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String url, HttpContext context) {
            super.onHttpRequestSuccess(url, context);
            OrderCommentRspEntity orderCommentInfo = (OrderCommentRspEntity) context.getResponseObject();
            // Only a non-null response with result code 1 reaches showResult; other results leave
            // the list unchanged.
            if (null != orderCommentInfo && orderCommentInfo.getResultCode() == 1) {
                showResult(orderCommentInfo);
            }

        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext context) {
            super.onHttpRequestFailed(url, context);
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext context) {
            super.onHttpRequestComplete(url, context);
            // Runs after both success and failure, so the pull header and loading dialog are
            // always dismissed.
            refreshLayout.refreshComplete();
            hideLoading();
        }
    };

    private void loadPage(String orderState, int pageIndex) {
        // Without a network, the method shows a toast and the no-network layout and ends the pull
        // animation. It returns before any request or loading dialog.
        boolean isNetExit = NetUtil.checkNetWork(mContext);
        if (isNetExit) {
            hideNoNet();
        } else {
            ToastUtils.showToast(mContext, getResources().getString(R.string.net_exception));
            showNoNet();
            refreshLayout.refreshComplete();
            return;
        }
        // A page index of 0 is sent as page 1.
        if (pageIndex == 0) {
            pageIndex = 1;
        }

        HttpHelper httpHelper = new HttpHelper(getActivity());
        // The page index and the screen width in pixels are sent as strings alongside the order
        // state.
        OrderCommentReqEntity mOrderCommentReqEntity = new OrderCommentReqEntity(orderState, pageIndex + "", DeviceUtil.getWindowWidth(mContext) + "");
        RequestParams param = JYHttpHandler.getRequest(getActivity(), mOrderCommentReqEntity, "com_cmall_familyhas_api_ApiForOrderComment");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderComment", param, OrderCommentRspEntity.class, requestListener);
        // The dialog is shown after doPost is issued; hideLoading in onHttpRequestComplete closes
        // it.
        showLoading();
    }

    private void showResult(OrderCommentRspEntity orderCommentInfo) {
        // A null product list skips the row update, but the page check below still runs with the
        // response's page numbers.
        if (null != orderCommentInfo.getProductItemList()) {
            //第一页时重置列表数据，其余页追加数据
            if (orderCommentInfo.getNowPage() == 1) {
                // Page 1 replaces all rows and toggles the empty-data layout. Setting the adapter
                // again redraws the list from the top.
                orderAdapter.resetData(orderCommentInfo.getProductItemList());
                if (orderCommentInfo.getProductItemList().size() > 0) {
                    hideNoData();
                } else {
                    showNoData();
                }
                productListView.setAdapter(orderAdapter);
            } else {
                // Later pages append to existing rows, so pages must arrive in order to keep the
                // list ordered.
                orderAdapter.addData(orderCommentInfo.getProductItemList());
                orderAdapter.notifyDataSetChanged();
            }
        }

        // Compares the server's current page with its page count. For example, nowPage 3 with
        // countPage 3 stops paging; nowPage 2 with countPage 5 lets the adapter request page 3.
        if (orderCommentInfo.getNowPage() >= orderCommentInfo.getCountPage()) {
            orderAdapter.noMorePage();
        } else {
            orderAdapter.mayHaveNextPage();
        }
    }


    /**
     * 获取列表视图的初始化实例
     */
    public static CompleteCenterFragment newInstance(String orderState) {
        // Stores orderState in the arguments so onCreate can read it back when the fragment is
        // recreated.
        CompleteCenterFragment listFragment = new CompleteCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderState", orderState);
        listFragment.setArguments(bundle);
        return listFragment;
    }

    private void showLoading() {
        loadingDialog.show();
    }

    private void hideLoading() {
        ProgressDialogUtils.CloseProgressDialog(loadingDialog);
    }


    private void showNoNet() {
        noNetLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoNet() {
        noNetLayout.setVisibility(View.GONE);
    }

    private void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void hideNoData() {
        noDataLayout.setVisibility(View.GONE);
    }


}

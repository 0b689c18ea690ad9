/*
 * Shows a paged, pull-to-refresh list of orders for one order status and date range, fetched by
 * HTTP POST. onCreate inflates the layout once, builds the wrapper that swaps between the loading,
 * error and empty states, and wires the adapter's paging callback and the refresh handler.
 * onCreateView only reattaches that prebuilt view. Every load goes through sendRequest, which
 * posts the page held in currentpage; the shared listener passes each matching response to
 * parserOrderListData. The isFirst, isFresh and currentpage fields, changed by
 * LoadFirstPageRequest, the paging callback and the parser, decide whether a response replaces or
 * extends the list and which state view shows.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.basicview.ExpandBasicView;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.DispersedOrderListAdapter;
import com.raltelin.qianheshengyun.app.common.adapter.OrderListSplitedAdapter;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.ApiForQueryAgentOrderInfo;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RebateQueryOrderRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.RebateQueryOrderListEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class DispersedOrderFragment extends BaseDialogFragment implements OrderListSplitedAdapter.OnDeleteOrederListener, OrderListSplitedAdapter.OnCancelDeliveryListener {
    private ListView mListView;
    private View view;
    // 请求的订单状态
    private String orderState;
    // 开始时间
    public String mStartDate;
    // 结束时间
    public String mEndDate;

    private ExpandBasicView mBasicView;
    private DispersedOrderListAdapter adapter;
    /**
     * True once a full reload starts, so the parser replaces rows instead of appending; the paging
     * callback clears it before fetching a later page.
     */
    private boolean isFresh = false;
    private PtrClassicFrameLayout mPtrFrame;
    private View loadingView;
    /**
     * True until the first response with a non-null order list is parsed; while set, requests show
     * the full-page loading view, and lazyLoad shows the error view when offline.
     */
    private boolean isFirst = true;
    private boolean isRetrunTop = false;
    /**
     * lazyLoad skips loading while this is false; the completion callback sets it back to true.
     */
    private boolean isLoadingComplete = true;
    private String todayDate;
    /**
     * Packs the status and an optional date into the arguments that onCreate reads; a non-empty
     * date limits the query to that single day.
     */
    public static DispersedOrderFragment getOrderInstance(String order_status, String today) {
        DispersedOrderFragment orderFragment = new DispersedOrderFragment();
        Bundle orderState = new Bundle();
        orderState.putString("orderState", order_status);
        orderState.putString("todayDate", today);

        orderFragment.setArguments(orderState);
        return orderFragment;
    }

    /**
     * 当前页码，从1开始
     */
    private int currentpage = 1;

    /**
     * The content view is built in onCreate, so it is first detached from any earlier parent
     * before going into the wrapper; returning mBasicView lets the loading, error and empty states
     * replace the list in place.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        ViewGroup parent = (ViewGroup) view.getParent();

        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        mBasicView.setContentView(view);
        return mBasicView;
    }

    private boolean isPrepared;//控件是否已初始化

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dispersed_order, null);
        initExpandBasicView();
        loadingView = view.findViewById(R.id.load_view);

        todayDate = getArguments().getString("todayDate");
        // With a date argument both ends of the range are that date; otherwise the public
        // mStartDate and mEndDate are sent as they stand.
        if (!TextUtils.isEmpty(todayDate)) {
            mStartDate = todayDate;
            mEndDate = todayDate;
        }

        orderState = getArguments().getString("orderState");
        isFresh = false;
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mListView = (ListView) view.findViewById(R.id.dispersed_order_listview);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.dispersed_order_list_pulllayout);
        PullHeaderView header = new PullHeaderView(getActivity());
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        adapter = new DispersedOrderListAdapter(getActivity(), null, getFragmentManager());
        mListView.setAdapter(adapter);
        // From here lazyLoad may start requests, because the views and adapter now exist.
        isPrepared = true;
        adapter.setStartPage(1);
        adapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<ApiForQueryAgentOrderInfo>() {
            @Override
            public void onNextPageRequest(BasePagingFrameAdapter<ApiForQueryAgentOrderInfo> adapter, int nextPage) {
                // First load: fetch page 1 without advancing currentpage.
                if (currentpage == 1 && isFirst && !isFresh) {
                    sendRequest(orderState);
                }
                // Together the two alternatives reduce to !isFirst, so after the first load each
                // paging request advances currentpage and fetches that page; the page sent comes
                // from currentpage.
                if ((!isFirst && isFresh) || (!isFirst && !isFresh)) {
                    currentpage++;
                    RecordAgent.onEvent(getActivity(), "1076");
                    // Clearing isFresh makes the parser append this page rather than reset the
                    // list.
                    isFresh = false;
                    isFirst = false;
                    sendRequest(orderState);
                }
            }

        });
        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadFirstPageRequest();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }
    /**
     * 第一次加载数据，重刷数据
     */
    public void LoadFirstPageRequest() {
        // Event 1075 is recorded only for reloads after the first load; isFresh and page 1 make
        // the parser replace the whole list.
        if (isFirst == false)
            RecordAgent.onEvent(getActivity(), "1075");
        isFresh = true;
        currentpage = 1;
        sendRequest(orderState);
    }

    @Override
    protected void lazyLoad() {
        // The page resets even when one of the guards below stops the load.
        currentpage = 1;
        if (!isVisible) {
            return;
        }
        if (!isPrepared) {
            return;
        }
        if (!isLoadingComplete) {
            return;
        }

        // Offline before any data has loaded shows the error view with a retry; offline after that
        // leaves the current list as it is.
        if (NetUtil.checkNetWork(getActivity())) {
            LoadFirstPageRequest();
        } else {
            if (isFirst) {
                showErrorView();
            }
        }
    }

    /**
     * 显示错误界面
     */
    private void showErrorView() {
        mBasicView.onLoadingError(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoadFirstPageRequest();
            }
        });
    }

    /**
     * orderStatus 请求的订单状态
     **/
    public void sendRequest(String orderStatus) {
        // 网络请求 发起订单请求
        if (getActivity() != null && !NetUtil.checkNetWork(getActivity())) {
            // An offline request ends at a toast and stops the pull-to-refresh indicator so it
            // does not keep spinning.
            ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.net_exception));
            mPtrFrame.refreshComplete();
            return;
        }
        if (isFirst) {
            mBasicView.onViewLoading();
        }
        mBasicView.onLoadingComplate();
        // The inline spinner appears only for a page-1 load on first load or while the list is
        // empty.
        if (currentpage == 1 && (isFirst || adapter.getCount() == 0)) {
            loadingView.setVisibility(View.VISIBLE);
        }
        HttpHelper httpHelper = new HttpHelper(getActivity());
        RebateQueryOrderRequestEntity requestEntity = new RebateQueryOrderRequestEntity();
        // The page number is sent as text, e.g. currentpage 3 becomes "3".
        requestEntity.setNextPage(currentpage + "");
        requestEntity.setOrder_status(orderStatus);

        requestEntity.setQueryType("1");
        requestEntity.setStartDate(mStartDate);
        requestEntity.setEndDate(mEndDate);
        requestEntity.app_vision = AppUtils.getAppVersion(getActivity());

        // The same service name signs the parameters and forms the URL, which both callbacks
        // compare against to pick out this request.
        RequestParams params = JYHttpHandler.getRequest(getActivity(), requestEntity, "com_cmall_familyhas_api_ApiForRebateQueryOrder");
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForRebateQueryOrder";
        httpHelper.doPost(url, params, RebateQueryOrderListEntity.class, listener);
    }

    /**
     * 请求回调
     */
    RequestListener listener = new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String service, HttpContext context) {
            super.onHttpRequestSuccess(service, context);
            if (service.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForRebateQueryOrder")) {
                // Responses that arrive while the fragment is not visible are not parsed, so the
                // list keeps its earlier rows.
                if (!TextUtils.isEmpty(service) && context != null && context.getResponseObject() != null
                        && DispersedOrderFragment.this.isVisible) {
                    RebateQueryOrderListEntity entity = (RebateQueryOrderListEntity) context.getResponseObject();
                    parserOrderListData(entity);
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String service, HttpContext context) {
            if (service.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForRebateQueryOrder")) {
                RebateQueryOrderListEntity entity = (RebateQueryOrderListEntity) context.getResponseObject();

                if (entity != null) {
                    // A result code other than 1 hides the spinner and shows the server's message.
                    if (entity.getResultCode() != 1) {
                        loadingView.setVisibility(View.GONE);
                        ToastUtils.showToast(getActivity(), entity.getResultMessage());
                    }
                }
                isLoadingComplete = true;
                if (currentpage == 1) {
                    // An empty first page shows the empty view; the spinner is hidden only if the
                    // activity is still alive and the adapter already has rows.
                    if (entity != null && entity.getOrderList() != null && entity.getOrderList().size() == 0) {
                        mBasicView.onLoadingEmpty(null);
                    }

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (adapter != null && adapter.getCount() != 0) {
                            if (loadingView != null) {
                                loadingView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

            }
        }
    };

    /**
     * 解析订单数据并填充ListView
     *
     * @param entity
     */
    private void parserOrderListData(RebateQueryOrderListEntity entity) {
        // On a first or refreshed load, a failing code or an empty or null list shows the empty
        // view.
        if (isFirst || isFresh) {
            if (entity.getResultCode() != 1 || entity.getOrderList() == null || entity.getOrderList().size() == 0) {
                mBasicView.onLoadingEmpty(null);
            }
        }

        // Paging stops once currentpage reaches the reported page count: with 3 pages, pages 1 and
        // 2 keep paging on and page 3 turns it off; a count of 0 stops it at page 1.
        if (currentpage >= entity.getCountPage()) {
            adapter.noMorePage();
        } else {
            adapter.mayHaveNextPage();
        }
        if (entity.getOrderList() != null) {

            // A first or refreshed load replaces the rows and ends the first-load state; a later
            // page 1 also replaces, and higher pages append.
            if (isFresh || isFirst) {
                isFirst = false;
                adapter.resetData(entity.getOrderList());
            } else {
                if (currentpage == 1) {
                    adapter.resetData(entity.getOrderList());
                } else {
                    adapter.addData(entity.getOrderList());
                }

            }
            // A pending scroll-to-top is applied once, after the rows change.
            if (isRetrunTop) {
                mListView.setSelection(0);
                isRetrunTop = false;
            }
        }
        // Runs even when the order list is null, so the wrapper and refresh indicator always
        // settle.
        mBasicView.onLoadingComplate();
        mPtrFrame.refreshComplete();
    }

    /**
     * 初始化页面
     */
    private void initExpandBasicView() {
        // The error and empty views come from the same layout and differ only in icon and text.
        mBasicView = new ExpandBasicView((getActivity()));
        View loadingView = View.inflate(getActivity(), R.layout.progress_towball, null);
        View errorView = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ((ImageView) errorView.findViewById(R.id.tv_account_icon)).setImageResource(R.drawable.icon_no_network);
        ((TextView) errorView.findViewById(R.id.tv_nonet_text)).setText(getResources().getString(R.string.no_net));
        View emptyView = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ((ImageView) emptyView.findViewById(R.id.tv_account_icon)).setImageResource(R.drawable.image_no_data);
        ((TextView) emptyView.findViewById(R.id.tv_nonet_text)).setText(getResources().getString(R.string.order_nosuchorder));
        mBasicView.setLoadingView(loadingView);
        mBasicView.setErrorView(errorView);
        mBasicView.setEmptyView(emptyView);
    }

    /**
     * Callbacks from the split-order adapter's delete and cancel listener interfaces; they take no
     * action here.
     */
    @Override
    public void onDelete(String orderNumber, OrderInfoEntity entity) {

    }

    @Override
    public void onCloseOrderDelete(OrderInfoEntity entity) {
    }

    @Override
    public void onCancel() {
    }
}

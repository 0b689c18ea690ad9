/*
 * Shows a paged, pull-to-refresh list of the signed-in buyer's orders, filtered by the status
 * passed in at creation, inside a dialog fragment whose content is wrapped by a view that switches
 * between loading, error, empty and content states. Loads start from lazyLoad, refresh, the pull
 * handler, the retry button or the adapter's paging callback, and all go through sendRequest. The
 * shared listener routes each response by its URL, and order-list data goes to
 * parserOrderListData. There the flags isFirst and isFresh and the field currentpage decide
 * whether the rows replace the list or are appended to it. Delete, cancel and detail-screen
 * results either remove rows in place or reload page one.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.adapter.BasePagingFrameAdapter;
import com.dalsaza.libs.core.view.basicview.ExpandBasicView;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.OrderListSplitedAdapter;
import com.raltelin.qianheshengyun.app.common.util.RxBus;
import com.raltelin.qianheshengyun.app.common.util.RxBusBaseMessage;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.CancelReasonPopItemBean;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderDeleteRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderListEntity;
import com.raltelin.qianheshengyun.app.module.BaseDialogFragment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Description: 拆单后的订单列表
 */
public class OrderDailogFragment extends
        BaseDialogFragment
        implements AdapterView.OnItemClickListener,
        OrderListSplitedAdapter.OnDeleteOrederListener,
        OrderListSplitedAdapter.OnCancelDeliveryListener {

    private static final String TAG = "OrderDailogFragment";

    private PtrClassicFrameLayout mPtrFrame;

    private ListView mListView;
    /**
     * Inflated once in onCreate and reused by every onCreateView call, so the list and its adapter
     * outlive view recreation.
     */
    private View view;

    private ExpandBasicView mBasicView;

    private Context context;

    private OrderListSplitedAdapter adapter;

    /**
     * Order from the last row click that resolved to an item. It is passed to the detail screen.
     */
    private OrderInfoEntity mCurrentClickOrderInfoEntity;

    /**
     * Set at the end of the setup in onCreate. lazyLoad returns early until it is true.
     */
    private boolean isPrepared;
    /**
     * True while a first-page reload started by LoadFirstPageRequest is pending. It makes
     * parserOrderListData replace rows instead of appending them.
     */
    private boolean isFresh = false;
    /**
     * Stays true until the first non-null order list is applied. While true, loading and error
     * states cover the whole page.
     */
    private boolean isFirst = true;
    /**
     * One-based page number sent as nextPage. The paging callback raises it before requesting, and
     * failures lower it again.
     */
    private int currentpage = 1;
    private String orderState = "";// 订单状态，为空时查询全部

    /**
     * Overlay inside the inflated layout, separate from the wrapper's loading view. It is shown
     * for page-one loads into an empty list.
     */
    private View loadingView;

    /**
     * Order whose delete request is pending. A second delete before the reply replaces it, so only
     * the latest one is removed on success.
     */
    private OrderInfoEntity deleteEntity;

    private Disposable mRxDisposable;

    /**
     * The status goes into the arguments under "orderState" and is read back in onCreate, so
     * instances must be built here or getArguments returns null there.
     */
    public static OrderDailogFragment getOrderInstance(String orderState) {
        OrderDailogFragment fragment = new OrderDailogFragment();
        Bundle args = new Bundle();
        args.putString("orderState", orderState);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which wraps the inflated view in mBasicView.
        initExpandBasicView();
        orderState = getArguments().getString("orderState");
        isFresh = false;
        context = this.getActivity();
        view = LayoutInflater.from(context).inflate(
                R.layout.fragment_order_orderlist, null);
        loadingView = view.findViewById(R.id.load_view);
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mListView = (ListView) view.findViewById(R.id.order_listview);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.order_list_pulllayout);

        PullHeaderView header = new PullHeaderView(getActivity());
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        // Starts with no data. Rows arrive only through resetData and addData in
        // parserOrderListData.
        adapter = new OrderListSplitedAdapter(this.getActivity(), null, getChildFragmentManager());
        adapter.setmOnDeleteOrederListener(this);
        adapter.setOnCancelDeliveryListener(this);
        mListView.setAdapter(adapter);

        isPrepared = true;

        // 加载相关

        adapter.setStartPage(1);
        // Called by the adapter when it wants another page. It is the only place currentpage is
        // raised.
        adapter.setOnPagingListener(new BasePagingFrameAdapter.PagingListener<OrderInfoEntity>() {
            @Override
            public void onNextPageRequest(
                    BasePagingFrameAdapter<OrderInfoEntity> pagingAdapter, int requestPage) {
                // On the very first call (page 1, isFirst true, isFresh false) page 1 is requested
                // without changing currentpage.
                if (currentpage == 1) {
                    if (isFirst) {// 第一次启动时，优先请求数据
                        if (!isFresh) {
                            sendRequest(orderState);
                        }
                    }
                }
                // This holds whenever isFirst is false, whatever isFresh is. After page 1 has
                // loaded, a call turns currentpage 1 into 2 and requests page 2.
                if ((!isFirst && isFresh)
                        || (!isFirst && !isFresh)) {
                    // The page is incremented before the request; a failed or aborted request
                    // rolls it back so the next paging call asks for the same page again.
                    currentpage++;
                    RecordAgent.onEvent(OrderDailogFragment.this.getActivity(), "1076");
                    isFresh = false;
                    isFirst = false;
                    sendRequest(orderState);
                }
            }
        });
        //下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            // A pull gesture always reloads from page one.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                LoadFirstPageRequest();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The library's default check lets the pull start only when the content can be
                // pulled down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Listens for bus messages under tag 30001 and reloads when a message carries code 102.
        // The subscription lives until onDestroy.
        mRxDisposable = RxBus.getInstance().tObservable(30001, RxBusBaseMessage.class)
                .subscribe(new Consumer<RxBusBaseMessage>() {
                    @Override
                    public void accept(RxBusBaseMessage baseMessage) throws Exception {
                        if (baseMessage.getCode() == 102) {
                            lazyLoad();
                        }
                    }
                });


    }

    @Override
    public void onDestroy() {
        // Disposing stops bus callbacks from reaching this fragment after it is destroyed.
        if (mRxDisposable != null) {
            mRxDisposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Builds the three state views for mBasicView. The error and empty views share one layout and
     * differ only in icon and text.
     */
    private void initExpandBasicView() {
        mBasicView = new ExpandBasicView(getActivity());
        // ----------------------------loading view---------------------------
        View loadingView = View.inflate(getActivity(), R.layout.progress_towball, null);

        // ----------------------------error view-----------------------------
        View errorView = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ((ImageView) errorView.findViewById(R.id.tv_account_icon)).setImageResource(R.drawable.icon_no_network);
        TextView errorTv = (TextView) errorView.findViewById(R.id.tv_nonet_text);
        errorTv.setText(getResources().getString(R.string.no_net));

        // ----------------------------empty view------------------------------
        View emptyView = View.inflate(getActivity(), R.layout.empty_and_error_page, null);
        ((ImageView) emptyView.findViewById(R.id.tv_account_icon)).setImageResource(R.drawable.image_no_data);
        TextView emptyTv = (TextView) emptyView.findViewById(R.id.tv_nonet_text);
        emptyTv.setText(getResources().getString(R.string.order_nosuchorder));

        // The wrapper shows one of these states or the content view set in onCreateView.
        mBasicView.setLoadingView(loadingView);
        mBasicView.setErrorView(errorView);
        mBasicView.setEmptyView(emptyView);
    }

    /**
     * currentpage is reset to 1 before the guards, so even a call that returns early drops paging
     * back to page one.
     */
    @Override
    protected void lazyLoad() {
        currentpage = 1;
        // isVisible comes from the base class. Hidden fragments skip loading and reload on a later
        // lazyLoad.
        if (!isVisible) { // 对用户可见
            return;
        }
        if (!isPrepared) { // 准备完了
            return;
        }
        if (!isLoadingComplete) { // 加载完成
            return;
        }
        // Without a network only the first load shows the full-page error. Later ones keep the
        // current rows.
        if (NetUtil.checkNetWork(getActivity())) {
            LoadFirstPageRequest();
        } else {
            if (isFirst) {
                showErrorView();
            }
        }
        // 按订单状态发送统计
        if (("4497153900010001").equals(orderState)) {
            RecordAgent.onEvent(context, "1200");
        } else if (("4497153900010002").equals(orderState)) {
            RecordAgent.onEvent(context, "1201");
        } else if (("4497153900010003").equals(orderState)) {
            RecordAgent.onEvent(context, "1202");
        } else if (("4497153900010005").equals(orderState)) {
            RecordAgent.onEvent(context, "1961");
        } else if (("").equals(orderState)) {
            // 发送全部订单统计
            RecordAgent.onEvent(context, "1199");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().getSupportFragmentManager().saveFragmentInstanceState(this);
        // A view can have only one parent, so the reused view is detached from its old container
        // before mBasicView takes it.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeAllViewsInLayout();
        }
        mBasicView.setContentView(view);
        return mBasicView;

    }

    private void showErrorView() {
        // The error view's retry click starts a fresh page-one load.
        mBasicView.onLoadingError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadFirstPageRequest();
            }
        });
    }

    /**
     * 请求订单列表数据
     *
     * @param orderState 订单状态，为空时查询全部
     */
    public void sendRequest(final String orderState) {
        // With no network it toasts, ends any pull refresh and undoes the page increment, for
        // example 3 back to 2, so the next paging call asks for page 3 again.
        if (getActivity() != null) {
            if (!NetUtil.checkNetWork(getActivity())) {
                ToastUtils.showToast(getActivity().getApplicationContext(), getActivity().getResources().getString(R.string.net_exception));
                mPtrFrame.refreshComplete();
                if (currentpage > 1) {
                    currentpage--;
                }
                return;
            }
        }

        // On the first load the wrapper switches to loading and then straight to content, leaving
        // the layout's own loadingView to show progress.
        if (isFirst) {
            mBasicView.onViewLoading();
        }
        // 无论如何要用 原来的loadingview界面覆盖
        mBasicView.onLoadingComplate();

        // The overlay is shown only for page-one requests when nothing is displayed yet, so
        // refreshing a filled list keeps its rows visible.
        if (currentpage == 1) {
            if (isFirst || adapter.getCount() == 0) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        HttpHelper http = new HttpHelper(getActivity());
        OrderListRequestEntity entity = new OrderListRequestEntity();
        entity.setNextPage("" + currentpage);
        // Orders are queried for the buyer code of the stored login.
        entity.setBuyer_code(LoginUtils.getLoginMsg(getActivity()).getMem_code());
        entity.setOrder_status(orderState);
        entity.app_vision = AppUtils.getAppVersion(getActivity());

        RequestParams params = JYHttpHandler.getRequest(getActivity(), entity,
                "com_cmall_familyhas_api_ApiOrderListForAllChannel");

        // The reply comes to the shared listener, which tells this call apart by this full URL
        // string.
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderListForAllChannel", params, OrderListEntity.class,
                listener);

    }

    /**
     * doc:加载第一页数据
     * void
     */
    public void LoadFirstPageRequest() {
        // The event is recorded only for reloads after the first load.
        if (!isFirst) {
            RecordAgent.onEvent(this.getActivity(), "1075");
        }
        // isFresh makes the reply replace the list. The paging callback clears it later.
        isFresh = true;
        this.currentpage = 1;
        sendRequest(orderState);
    }


    /**
     * Runs only if set as the list's item click listener. A position whose item is null opens
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int postion, long id) {
        mCurrentClickOrderInfoEntity = (OrderInfoEntity) adapterView.getItemAtPosition(postion);
        if (null == mCurrentClickOrderInfoEntity) {
            return;
        }
        RecordAgent.onEvent(getActivity(), "1211");
        Intent intent;
        // A separate-order flag ending in "0" opens the split-orders detail screen. A null or any
        // other flag opens the plain order detail.
        if (null != mCurrentClickOrderInfoEntity.getIsSeparateOrder() &&
                mCurrentClickOrderInfoEntity.getIsSeparateOrder().endsWith("0")) {
            intent = new Intent(getActivity(), TakeApartOrdersDetailActivity.class);
        } else {
            intent = new Intent(getActivity(), OrderDetailActivity.class);
        }

        intent.putExtra("ordercode",
                mCurrentClickOrderInfoEntity.getOrder_code());
        intent.putExtra(OrderInfoEntity.class.getName(),
                mCurrentClickOrderInfoEntity);
        DalsazaIntent dalsazaIntent = new DalsazaIntent(
                OrderDailogFragment.class.getName(), intent,
                mCurrentClickOrderInfoEntity.getOrder_code());

        // Request code 469 is matched in onActivityResult.
        IntentBus.getInstance().startActivityForResult(this, dalsazaIntent,
                469);

    }

    /*
     * doc: 接收订单详情页返回值进行相关操作 void
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        LogUtils.e("OrderDailogFragmentonActivityResult", resultCode + "------------");

        // A 964 result for request 469 reloads only when the returned intent sets needFresh.
        if (data != null
                && requestCode == 469
                && resultCode == 964) {
            boolean isNeedFresh = data.getBooleanExtra("needFresh", false);
            if (isNeedFresh) {
                lazyLoad();
            }
        }


        // These branches check resultCode alone, for any request code. Code 102 also makes the
        // next applied list scroll back to the top.
        if (resultCode == 102) {
            isRetrunTop = true;
            lazyLoad();
        } else if (resultCode == 1) {
            // Code 1 removes the first row whose order code matches the returned order, without a
            // server call.
            if (data != null) {
                OrderInfoEntity mEntity = (OrderInfoEntity) data.getSerializableExtra("deleteOrderEntity");
                if (mEntity != null) {
                    List<OrderInfoEntity> entities = adapter.getData();
                    if (entities != null) {
                        for (int i = 0; i < entities.size(); i++) {
                            if (mEntity.getOrder_code().equals(entities.get(i).getOrder_code())) {
                                entities.remove(entities.get(i));
                                break;
                            }
                        }
                    }
                    // The adapter is notified even when no row matched.
                    adapter.notifyDataSetChanged();
                }
            }

        } else if (resultCode == 100) {
            lazyLoad();
        }
    }

    /**
     *  更改Adapter中订单状态方法
     *
     */
    @Override
    public void onDelete(String content, OrderInfoEntity orderinfo) {
        // Each known action is broadcast locally under this action name with the action text as
        // the "option" extra. Unknown text is broadcast with no extra.
        Intent intent = new Intent("com.action.orderoption");
        if ("取消订单".equals(content)) {
            intent.putExtra("option", "取消订单");
            // A cancelled order leaves the list at once, and the reload then brings the server's
            // current state.
            adapter.getData().remove(orderinfo);
            adapter.notifyDataSetChanged();
            lazyLoad();
        } else if ("支付成功".equals(content)) {
            intent.putExtra("option", "支付成功");
        } else if ("确认收货".equals(content)) {
            intent.putExtra("option", "确认收货");
        }
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }


    @Override
    public void onCloseOrderDelete(OrderInfoEntity entity) {
        // Kept so the success branch of the listener knows which row to remove.
        deleteEntity = entity;
        HttpHelper http = new HttpHelper(getActivity());
        OrderDeleteRequestEntity deleteRequest = new OrderDeleteRequestEntity();
        deleteRequest.setOrderCode(entity.getOrder_code());
        RequestParams params = JYHttpHandler.getRequest(getActivity(), deleteRequest,
                "com_cmall_familyhas_api_ApiForOrderDelete");
        // The reply shares the order-list listener and is told apart by its URL.
        http.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderDelete", params, BaseResponse.class,
                listener);

    }

    /**
     * lazyLoad returns early while this is false. Every completed order-list call sets it back to
     * true.
     */
    private boolean isLoadingComplete = true;

    /**
     * One listener serves both the order-list and the delete calls. Every callback branches on the
     * full request URL.
     */
    RequestListener listener=new RequestListener() {
        @Override
        public void onHttpRequestSuccess(String method, HttpContext httpcontext) {
            if (method.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderListForAllChannel")) {
                {
                    if (TextUtils.isEmpty(method) || null == httpcontext
                            || null == httpcontext.getResponseObject()) {
                        return;
                    }
                    // Replies that arrive while the fragment is hidden are dropped, and a later
                    // lazyLoad fetches them again.
                    if (isVisible) {
                        parserOrderListData((OrderListEntity) httpcontext.getResponseObject());
                    }
                }
            } else if (method.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderDelete")) {
                if (getActivity() == null) {
                    return;
                }
                if (TextUtils.isEmpty(method) || null == httpcontext
                        || null == httpcontext.getResponseObject()) {
                    return;
                }
                BaseResponse entity = (BaseResponse) httpcontext.getResponseObject();
                // Result code 1 counts as success, as in the list handling. The remembered order
                // is then removed locally.
                if (entity != null && entity.getResultCode() == 1) {
                    adapter.getData().remove(deleteEntity);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.order_delete_success));
                } else {
                    ToastUtils.showToast(getActivity(), getResources().getString(R.string.order_delete_failed));
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String method, HttpContext httpcontext) {
            // Runs for order-list calls. A server error code hides the overlay and shows the
            // server's message.
            if (method.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderListForAllChannel")) {

                OrderListEntity result = (OrderListEntity) httpcontext
                        .getResponseObject();

                if (result != null && result.getResultCode() != 1) {
                    // 失败了
                    loadingView.setVisibility(View.GONE);
                    ToastUtils.showToast(getActivity(), result.getResultMessage());
                }
                isLoadingComplete = true;
                // On page one an empty, non-null list shows the empty page. The overlay is hidden
                // once the adapter holds rows.
                if (currentpage == 1) {
                    if (result != null && result.getSellerOrderList() != null
                            && result.getSellerOrderList().size() == 0) {
                        mBasicView.onLoadingEmpty(null);
                    }

                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (adapter != null && adapter.getCount() != 0) {
                            if (loadingView != null)
                                loadingView.setVisibility(View.GONE);
                        }
                    }
                }

            }
        }

        @Override
        public void onHttpRequestFailed(String method, HttpContext httpcontext) {
            // Ends any pull refresh and undoes the page increment so the failed page is asked for
            // again.
            if (method.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderListForAllChannel")) {
                mPtrFrame.refreshComplete();
                if (currentpage > 1) {
                    currentpage--;
                }
                OrderListEntity result = (OrderListEntity) httpcontext
                        .getResponseObject();
                // With no response object, the full-page error with retry appears only if a first
                // load on page one failed. Later failures keep the current rows.
                if (result == null) {
                    // 失败了
                    if (currentpage == 1) {
                        if (isFirst) {
                            showErrorView();
                        }
                    }
                }
            }
        }
    };

    /**
     * Set by result code 102. The next applied list scrolls to row 0 and clears it.
     */
    private boolean isRetrunTop = false;

    /**
     * 处理订单列表数据
     *
     * @param resultDO
     */
    private void parserOrderListData(OrderListEntity resultDO) {

        // For a first load or a refresh, a failed code or an empty list shows the empty page.
        // A missing list counts as empty.
        if (isFirst || isFresh) {
            if (resultDO.getResultCode() != 1 || resultDO.getSellerOrderList() == null
                    || resultDO.getSellerOrderList().size() == 0) {
                mBasicView.onLoadingEmpty(null);
            }
        }
        List<CancelReasonPopItemBean> reasonList = resultDO.getReasonList();
        // countPage is the server's page total. For example, page 3 of 3 marks no more pages,
        // while page 2 of 3 lets the adapter ask again.
        if (currentpage >= resultDO.getCountPage()) {
            adapter.noMorePage();
        } else {
            adapter.mayHaveNextPage();
        }
        if (resultDO.getSellerOrderList() != null) {
            // A first load or refresh replaces the rows and ends the first-load state. isFresh
            // stays set until the paging callback clears it.
            if (isFresh || isFirst) {
                isFirst = false;
                adapter.resetData(resultDO.getSellerOrderList());
            } else {
                // Page one outside a refresh also replaces rows, as after lazyLoad resets the
                // page. Later pages are appended.
                if (currentpage == 1) {
                    adapter.resetData(resultDO.getSellerOrderList());
                } else {
                    adapter.addData(resultDO.getSellerOrderList());
                }
            }
            if (isRetrunTop) {
                mListView.setSelection(0);
                isRetrunTop = false;
            }
        }
        // The cancel-reason list is handed over even when the response carries none.
        adapter.setReasonList(reasonList);
        // Ends both the wrapper's loading state and any pull refresh for every applied response.
        mBasicView.onLoadingComplate();
        mPtrFrame.refreshComplete();
    }

    /**
     * Reloads page one like lazyLoad but skips its visibility, setup and completion checks.
     */
    public void refresh() {
        if (NetUtil.checkNetWork(getActivity())) {
            LoadFirstPageRequest();
        } else {
            if (isFirst) {
                showErrorView();
            }
        }
    }

    /**
     * 取消收货后调用刷新
     */
    @Override
    public void onCancel() {
        // After a delivery cancel the list reloads from page one, subject to lazyLoad's checks.
        lazyLoad();
    }
}

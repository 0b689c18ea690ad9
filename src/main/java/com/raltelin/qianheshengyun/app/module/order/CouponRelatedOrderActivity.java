/*
 * Lists the orders under one big order code, taken from the Intent extra "bigOrderCode", with a
 * single POST to the order-list API each time the screen resumes or the list is pulled down. One
 * shared RequestListener handles both order-list and order-delete responses and tells them apart
 * by comparing the full request URL. Adapter callbacks drive changes. onDelete handles status
 * actions: it drops a cancelled order locally, reloads, and broadcasts "com.action.orderoption".
 * onCloseOrderDelete posts a delete and records the target in deleteEntity so the success handler
 * can remove that row. Empty, failed and offline states share one overlay, filled by setEmptyTips.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.CouponRelatedOrderAdapter;
import com.raltelin.qianheshengyun.app.common.view.pullheader.PullHeaderView;
import com.raltelin.qianheshengyun.app.entity.OrderInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderDeleteRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderListEntity;
import com.raltelin.qianheshengyun.app.module.BaseFrameSwipBackActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 订单列表
 */
public class CouponRelatedOrderActivity extends BaseFrameSwipBackActivity implements View.OnClickListener, CouponRelatedOrderAdapter.OnDeleteOrederListener {

    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private CouponRelatedOrderAdapter mAdapter;
    private RelativeLayout mLayoutNoData;
    private LinearLayout mLayoutNoNet;
    private ImageView mImageNoData;
    private TextView mTextNoData;
    private LinearLayout loadingView;
    /**
     * Set by onCloseOrderDelete just before the delete request. The delete-success handler removes
     * this object from the adapter list, so only the most recently requested deletion is tracked.
     */
    private OrderInfoEntity deleteEntity;
    /**
     * Read once in logic(). While it is null or empty, sendRequest never posts and shows the
     * no-order tips instead.
     */
    private String bigOrderCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init() must run first, because logic() configures mPtrFrame, mListView and
        // mLayoutNoData, which init() looks up.
        init();
        logic();
    }

    @Override
    protected int onLayoutInflate() {
        return R.layout.coupon_related_order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show after onCreate and on every return to the screen, so the list
        // picks up changes made elsewhere.
        sendRequest();
    }

    private void init() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.coupon_related_order_pull);
        mListView = (ListView) findViewById(R.id.coupon_related_order_listview);
        mLayoutNoData = (RelativeLayout) findViewById(R.id.coupon_related_order_no_data);
        mLayoutNoNet = (LinearLayout) findViewById(R.id.view_message);
        mImageNoData = (ImageView) findViewById(R.id.tv_account_icon);
        mTextNoData = (TextView) findViewById(R.id.tv_nonet_text);
        loadingView = (LinearLayout) findViewById(R.id.view_loading);
        // The shared message view gets a transparent background so the page shows through behind
        // the tips.
        findViewById(R.id.nonet_background).setBackgroundResource(R.color.transparent);
    }

    private void logic() {
        bigOrderCode = getIntent().getStringExtra("bigOrderCode");
        Log.e("data===", "bigOrderCode====" + bigOrderCode);
        navigationController.setTitle("订单列表");
        final PullHeaderView header = new PullHeaderView(this);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);

        // The adapter starts with no data. Rows arrive only through resetData after a successful,
        // non-empty list response.
        mAdapter = new CouponRelatedOrderAdapter(this, null);
        mListView.setAdapter(mAdapter);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                sendRequest();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The library helper allows a pull only when the list content is scrolled to its
                // top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        mAdapter.setmOnDeleteOrederListener(this);//设置自定义的订单删除监听事件
        // A tap on the overlay retries only in the no-network state (see onClick).
        mLayoutNoData.setOnClickListener(this);
    }

    /**
     * 请求数据
     */
    private void sendRequest() {
        // When offline, no request is sent, so onHttpRequestComplete never fires. refreshComplete
        // is called here instead, or a pull-to-refresh header would stay open.
        if (!NetUtil.checkNetWork(this)) {
            setEmptyTips(R.drawable.icon_no_network, R.string.no_net);
            ToastUtils.showToast(this.getApplicationContext(), this.getResources().getString(R.string.net_exception));
            mPtrFrame.refreshComplete();
            return;
        }
        if (bigOrderCode != null && !TextUtils.isEmpty(bigOrderCode)) {

            HttpHelper httpHelper = new HttpHelper(this);
            OrderListRequestEntity orderListRequestEntity = new OrderListRequestEntity();
            orderListRequestEntity.big_orderCode = bigOrderCode;
            // Always asks for page 1 with an empty status string and the logged-in member's buyer
            // code. The success handler then marks the adapter as having no more pages.
            orderListRequestEntity.setNextPage("1");
            orderListRequestEntity.setOrder_status("");
            orderListRequestEntity.setBuyer_code(LoginUtils.getLoginMsg(CouponRelatedOrderActivity.this).getMem_code());

            RequestParams requestParams = JYHttpHandler.getRequest(this, orderListRequestEntity, "com_cmall_familyhas_api_ApiOrderListForAllChannel");
            // The URL is ERP_URL plus the method name. The listener compares against exactly this
            // string to route the response.
            httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderListForAllChannel", requestParams, OrderListEntity.class, listener);
        } else {
            setEmptyTips(R.drawable.image_no_data, R.string.order_nosuchorder);
        }

    }

    /**
     * 订单列表与删除订单请求的回调
     */
    RequestListener listener = new RequestListener() {
        @Override
        public void onHttpRequestBegin(String url) {
            super.onHttpRequestBegin(url);
            // The no-data container doubles as a loading overlay: it is shown with the loading
            // view visible and the message view hidden until a result arrives.
            mLayoutNoData.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            mLayoutNoNet.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String url, HttpContext httpContext) {
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderListForAllChannel")) {

                OrderListEntity orderListEntity = (OrderListEntity) httpContext.getResponseObject();
                mAdapter.noMorePage();

                // A null or zero-size seller order list shows the no-order tips. Otherwise the
                // overlay is hidden and the adapter's contents are replaced wholesale.
                if (orderListEntity.getSellerOrderList() == null || orderListEntity.getSellerOrderList().size() == 0) {
                    setEmptyTips(R.drawable.image_no_data, R.string.order_nosuchorder);
                } else {
                    mLayoutNoData.setVisibility(View.GONE);
                    mAdapter.resetData(orderListEntity.getSellerOrderList());
                }

            } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderDelete")) {
                if (!TextUtils.isEmpty(url)) {
                    if (httpContext != null && httpContext.getResponseObject() != null) {
                        // Result code 1 counts as success: deleteEntity is removed via
                        // List.remove(Object), which matches by equals. The overlay is hidden
                        // whichever way the result goes.
                        if (((BaseResponse) httpContext.getResponseObject()).getResultCode() == 1) {
                            mAdapter.getData().remove(deleteEntity);
                            mAdapter.notifyDataSetChanged();
                            ToastUtils.showToast(CouponRelatedOrderActivity.this, getResources().getString(R.string.order_delete_success));
                        } else {
                            ToastUtils.showToast(CouponRelatedOrderActivity.this, getResources().getString(R.string.order_delete_failed));
                        }
                        mLayoutNoData.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onHttpRequestComplete(String url, HttpContext httpContext) {
            // Fires for both list and delete requests and closes any open pull-to-refresh header.
            mPtrFrame.refreshComplete();
        }

        @Override
        public void onHttpRequestFailed(String url, HttpContext httpContext) {
            if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderListForAllChannel")) {
                // A failed list request shows the same no-order tips as an empty result, not the
                // network tips.
                setEmptyTips(R.drawable.image_no_data, R.string.order_nosuchorder);
            } else if (url.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderDelete")) {
                ToastUtils.showToast(CouponRelatedOrderActivity.this, getResources().getString(R.string.order_delete_failed));
                mLayoutNoData.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 数据为空或网络异常提示
     *
     * @param icon
     * @param text
     */
    private void setEmptyTips(int icon, int text) {
        // Shows the overlay with its message view, hides the loading view, and sets the icon and
        // text from resource ids.
        mLayoutNoData.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        mLayoutNoNet.setVisibility(View.VISIBLE);
        mImageNoData.setImageResource(icon);
        mTextNoData.setText(getResources().getString(text));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected String initPageCode() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.coupon_related_order_no_data:
                // Retries only when the current tip text equals the no_net string set by
                // sendRequest's offline branch. Taps on the no-order tips do nothing.
                if (mTextNoData.getText().toString().equals(getResources().getString(R.string.no_net))) {
                    sendRequest();
                }
                break;
        }

    }

    private boolean refreshCouponsUI = false;

    @Override
    public void onDelete(String value, OrderInfoEntity infoEntity) {
        // The broadcast carries an "option" extra only for the three known values. Any other value
        // still triggers a reload and a broadcast with no extra.
        Intent intent = new Intent("com.action.orderoption");
        if ("取消订单".equals(value)) {
            intent.putExtra("option", "取消订单");
            //更新适配器
            mAdapter.getData().remove(infoEntity);
            mAdapter.notifyDataSetChanged();
        } else if ("支付成功".equals(value)) {
            intent.putExtra("option", "支付成功");
        } else if ("确认收货".equals(value)) {
            intent.putExtra("option", "确认收货");
            refreshCouponsUI = true;
        }
        // Reloads from the server for every action, then notifies other screens through the local
        // broadcast.
        sendRequest();
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    @Override
    public void onCloseOrderDelete(OrderInfoEntity delOrder) {
        deleteEntity = delOrder;
        HttpHelper httpHelper = new HttpHelper(this);
        OrderDeleteRequestEntity orderDeleteRequestEntity = new OrderDeleteRequestEntity();
        orderDeleteRequestEntity.setOrderCode(delOrder.getOrder_code());
        // The order code alone identifies the order to delete. The response is parsed as
        // BaseResponse so the listener can read its result code.
        RequestParams requestParams = JYHttpHandler.getRequest(this, orderDeleteRequestEntity, "com_cmall_familyhas_api_ApiForOrderDelete");

        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiForOrderDelete", requestParams, BaseResponse.class, listener);
    }
}

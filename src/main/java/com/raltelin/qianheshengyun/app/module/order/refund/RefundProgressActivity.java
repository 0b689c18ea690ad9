/*
 * Shows the cancel/refund progress of one order, whose code arrives as the "orderCode" intent
 * extra. onCreate binds the views, builds a RefundProgressAdapter over mDataList and calls
 * getRefundDetails. getRefundDetails posts the order code to the ApiOrderCancelInfo endpoint, and
 * requestListener handles the answer. On a success result it writes the order number, adds one row
 * per return/payment entry to ll_pay_type and appends the cancel steps to mDataList. It then
 * passes the completion flag to the adapter and tells it to redraw. The two-ball loader is shown
 * while a request runs.
 */
package com.raltelin.qianheshengyun.app.module.order.refund;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.MyListView;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.order.refund.entity.OrderCancelInfo;
import com.raltelin.qianheshengyun.app.module.order.refund.entity.OrderReturnInfo;
import com.raltelin.qianheshengyun.app.module.order.refund.entity.RefundEntityResp;
import com.raltelin.qianheshengyun.app.module.order.refund.entity.RefundReqest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能：退款进度
 */

public class RefundProgressActivity extends BaseActivity implements ANSAutoPageTracker {

    RelativeLayout no_net_layout;
    TextView tv_order_code;
    LinearLayout ll_pay_type;
    /**
     * Replaced in onCreate by the intent extra; getStringExtra yields null when the extra is
     * absent, so the "" default does not survive onCreate.
     */
    String orderCode = "";
    MyListView list_view;
    /**
     * The same list object is handed to the adapter, so appending here and calling
     * notifyDataSetChanged is how new steps reach the list view.
     */
    private List<OrderCancelInfo> mDataList = new ArrayList<>();
    RefundProgressAdapter mAdapter;
    TwoBallRotationProgressBar twoball_loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_progress);
        setHeadTiltil(R.id.title_head, 0, "取消/退款进度", this, "");
        list_view = (MyListView) findViewById(R.id.list_view);
        twoball_loading = (TwoBallRotationProgressBar) findViewById(R.id.twoball_loading);
        ll_pay_type = (LinearLayout) findViewById(R.id.ll_pay_type);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        no_net_layout = (RelativeLayout) findViewById(R.id.no_net_layout);
        // Tapping the no-network area sends the same request again.
        no_net_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRefundDetails();
            }
        });

        orderCode = getIntent().getStringExtra("orderCode");
        // Created before the first request so the listener can fill mDataList and update the
        // adapter once data arrives.
        mAdapter = new RefundProgressAdapter(RefundProgressActivity.this, mDataList);
        list_view.setAdapter(mAdapter);
        getRefundDetails();
    }

    /**
     * Builds a request carrying only orderCode, wraps it with JYHttpHandler under the API name,
     * and posts it to ERP_URL with that name appended; the reply is parsed as RefundEntityResp and
     * handed to requestListener.
     */
    public void getRefundDetails() {
        HttpHelper httpHelper = new HttpHelper(RefundProgressActivity.this);
        RefundReqest refundReqest = new RefundReqest();
        refundReqest.setOrderCode(orderCode);
        // The API name string is used both for the request params and as the URL path suffix, so
        // the two must be changed together.
        RequestParams requestParams = JYHttpHandler.getRequest(RefundProgressActivity.this, refundReqest, "com_cmall_familyhas_api_ApiOrderCancelInfo");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiOrderCancelInfo", requestParams, RefundEntityResp.class, requestListener);
    }

    RequestListener requestListener = new RequestListener () {

        @Override
        public void onHttpRequestBegin(String arg0) {
            super.onHttpRequestBegin(arg0);
            // The loader appears when a request starts and is hidden again in the complete and
            // failed callbacks.
            twoball_loading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHttpRequestComplete(String arg0, HttpContext arg1) {
            twoball_loading.setVisibility(View.GONE);
        }

        @Override
        public void onHttpRequestSuccess(String arg0, HttpContext httpContext) {
            super.onHttpRequestSuccess(arg0, httpContext);
            RefundEntityResp refundEntityResp = (RefundEntityResp) httpContext.getResponseObject();
            // A null parsed response shows nothing, neither data nor a toast.
            if (null != refundEntityResp) {
                // Only a result code of 1 counts as success; any other code shows the server's
                // result message instead.
                if (refundEntityResp.getResultCode() == 1) {

                    tv_order_code.setText("订单号：" + refundEntityResp.getOrder_code());
                    // Each return entry inflates its own row with "type:", the amount and a
                    // description, added to ll_pay_type in response order.
                    for (int i = 0; i < refundEntityResp.getReturnInfo().size(); i++) {
                        View view = LayoutInflater.from(RefundProgressActivity.this).inflate(R.layout.layout_refund_type, null);
                        TextView tv_pay_type = (TextView) view.findViewById(R.id.tv_pay_type);
                        TextView tv_pay_money = (TextView) view.findViewById(R.id.tv_pay_money);
                        TextView tv_date_desp = (TextView) view.findViewById(R.id.tv_date_desp);
                        OrderReturnInfo orderReturnInfo = refundEntityResp.getReturnInfo().get(i);
                        tv_pay_type.setText(orderReturnInfo.getType() + ":");
                        tv_pay_money.setText(orderReturnInfo.getAmount());
                        tv_date_desp.setText(orderReturnInfo.getDescribe());
                        ll_pay_type.addView(view);
                    }

                    mDataList.addAll(refundEntityResp.getCancelList());
                    // The completion value is turned into a string for the adapter, which tests it
                    // against "1"; for example, an isComplete of 1 becomes "1" and the first row
                    // shows refund success.
                    mAdapter.setIsCompleted(refundEntityResp.getIsComplete() + "");
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(RefundProgressActivity.this, refundEntityResp.getResultMessage());
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String arg0, HttpContext arg1) {
            super.onHttpRequestFailed(arg0, arg1);
            twoball_loading.setVisibility(View.GONE);
        }
    };

    @Override
    public String registerPageUrl() {
        // No page URL is given to the page tracker.
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        // Page properties are looked up by the simple class name, "RefundProgressActivity".
        return RecordAgent2FZ.getInstance().getPageProperties(RefundProgressActivity.class.getSimpleName());
    }
}

/*
 * Lets the user pick a payment method for an order and start payment. onCreate reads the order
 * code, price and preferred pay type from the intent, binds the views, checks the radio button
 * matching that type, and requests the pay types available for the order. Radio changes keep
 * defaultPayType in step with the selection. The pay button posts that type, the order code and
 * the device IP to the payment API behind a loading dialog. startPayment maps a pay type code to
 * the Alipay or WeChat payment, which reports back through a PayResultHandler.
 */
package com.raltelin.qianheshengyun.app.module;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.common.util.AppUtils;
import com.raltelin.qianheshengyun.app.common.util.DeviceUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.entity.requestentity.PayListRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.PayRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.PayResultEntity;
import com.raltelin.qianheshengyun.app.pay.AlipayPayment;
import com.raltelin.qianheshengyun.app.pay.BasePayment;
import com.raltelin.qianheshengyun.app.pay.PayInfo;
import com.raltelin.qianheshengyun.app.pay.WechatPayment;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import http.ApiClient;
import config.ApiConfig;
import utils.JsonUtil;
import utils.LogUtil;

/** 
 * 商城-待付款-支付方式选择界面 
 */
public class PayListActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = PayListActivity.class.getSimpleName();

    public static final String PAY_TYPE_ONLINE = "1";

    public static final String PAY_TYPE_OFFLINE = "2";

    String fromSource;

    //价格: 因页面带出,不用请求
    private String price;

    //订单code
    String orderCode;

    /**
     * Pay type code sent with the payment request; it starts from the intent and is rewritten
     * whenever the radio selection changes.
     */
    String defaultPayType;

    private TextView priceText;

    private RadioGroup payTypeGroup;

    RadioButton alipayButton;

    RadioButton wechatPayButton;

    private Button payButton;

    // 分割线
    View dividerLine;

    PayResultEntity payResult;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paylist);
        initTitleBar(R.id.paylist_title, 0, "选择支付方式", this);
        // 读取上个页面传过来的参数
        readIntentExtras();

        // binding components
        bindViews();

        // select the default pay type
        updateDefaultSelection();

        // Runs last, after the views are bound and the default selection is set;
        // PayTypeListResponseHandler receives the reply.
        requestPayTypeList();
    }

    private void readIntentExtras() {
        // With no intent, every field stays null and defaultPayType gets no fallback.
        if (getIntent() != null) {
            fromSource = getIntent().getStringExtra("from");
            price = getIntent().getStringExtra("price");
            orderCode = getIntent().getStringExtra("orderCode");
            defaultPayType = getIntent().getStringExtra("defultType");
            // 未传值时使用默认支付方式
            if (TextUtils.isEmpty(defaultPayType)) {
                // An empty or missing extra falls back to the code that the Alipay button also
                // sets.
                defaultPayType = "449746280003";
            }
        }
    }

    private void bindViews() {
        priceText = (TextView) findViewById(R.id.tv_paylist_price);
        payTypeGroup = (RadioGroup) findViewById(R.id.rg_paylist_radiogroup);
        alipayButton = (RadioButton) findViewById(R.id.rb_paylist_zhifupay);
        wechatPayButton = (RadioButton) findViewById(R.id.rb_paylist_wechatpay);
        payButton = (Button) findViewById(R.id.bt_paylist_pay);
        dividerLine = findViewById(R.id.paylist_line);

        // Also fires when updateDefaultSelection checks a button, because bindViews runs first;
        // for example, an intent type of 449716200001 checks Alipay and is rewritten here to
        // 449746280003.
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int target) {

                switch (target) {
                    case R.id.rb_paylist_zhifupay:
                        defaultPayType = "449746280003";

                        // Clears the WeChat button's selected state, which is separate from its
                        // checked state.
                        wechatPayButton.setSelected(false);
                        break;
                    case R.id.rb_paylist_wechatpay:
                        defaultPayType = "449746280005";
                        if (target != wechatPayButton.getId()) {
                            wechatPayButton.setSelected(false);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        payButton.setOnClickListener(this);
    }

    final void updateDefaultSelection() {
        priceText.setText(price);

        // Two codes both check Alipay; a code matching neither leaves both buttons unchecked.
        if ("449746280003".equals(defaultPayType) || "449716200001".equals(defaultPayType)) {
            alipayButton.setChecked(true);
        }
        else if ("449746280005".equals(defaultPayType)) {
            wechatPayButton.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the NBS event trace before it is handled.
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.bt_paylist_pay:
                // 确认支付
                requestPayment();
                // 统计点击事件
                AnalyticsUtil.onEvent((Context) this, "1541");
                break;

            default:
                break;
        }
    }

    private void requestPayment() {

        // Offline there is only a toast: no loading dialog and no request. The click analytics
        // event in onClick is still recorded afterwards.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(getApplicationContext(), getResources()
                    .getString(R.string.net_exception));
        }
        else {
            showLoading();
            LogUtil.debug(TAG, "http request");

            PayRequest request = new PayRequest();
            request.setPay_type(defaultPayType);
            request.setOrder_code(orderCode);

            request.setIp(DeviceUtil.getIpAddress());

            RequestParams params = ApiClient.buildParams("com_cmall_familyhas_api_ApiPaymentAll",
                    JsonUtil.toJson(request), getApplicationContext());
            // Receives this activity and the application context, and handles the payment API
            // reply.
            PaymentResponseHandler handler = new PaymentResponseHandler(
                    this, getApplicationContext());

            LogUtil.debug(TAG, "params=" + params);
            ApiClient.post(ApiConfig.BASE_URL
                    + "com_cmall_familyhas_api_ApiPaymentAll", params, handler);
        }
    }

    /** 
     * 显示正在加载 
     */
    private void showLoading() {
        // Created once and reused on later calls; dismissLoading hides this same instance.
        if (progressDialog == null) {
            progressDialog = AppUtils.createProgressDialog("加载中..", PayListActivity.this,
                    Boolean.valueOf(false));
        }
        progressDialog.show();
    }

    /** 
     * 停止正在加载 
     */
    final void dismissLoading() {
        AppUtils.dismissProgressDialog(progressDialog);
    }

    private void requestPayTypeList() {

        LogUtil.debug(TAG, "http:requestGetPaylistDetail  request");

        // Same offline handling as requestPayment, returning before any dialog or request.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(getApplicationContext(), getResources()
                    .getString(R.string.net_exception));
            return;
        }
        else {
            showLoading();

            PayListRequest request = new PayListRequest();
            request.setOrder_code(orderCode);
            RequestParams params = ApiClient.buildParams(
                    "com_cmall_familyhas_api_ApiPaymentTypeAll",
                    JsonUtil.toJson(request), getApplicationContext());
            PayTypeListResponseHandler handler = new PayTypeListResponseHandler(
                    this, getApplicationContext());
            LogUtil.debug(TAG, "params=" + params);

            ApiClient.post(ApiConfig.BASE_URL
                    + "com_cmall_familyhas_api_ApiPaymentTypeAll", params,
                    handler);
        }

    }

    /**
     * Initialized at construction despite its position; startPayment hands it to the chosen
     * payment, so results come back through PayResultHandler.
     */
    private Handler handler = new PayResultHandler(this);

    private void startPayment(PayInfo payInfo, String payway) {
        BasePayment payBase = null;
        // Example: 449746280005 selects WechatPayment; an unrecognized code leaves payBase null,
        // and nothing happens.
        if ("449746280003".equals(payway) || "449716200001".equals(payway)) {
            payBase = new AlipayPayment();
        }
        if ("449746280005".equals(payway)) {
            payBase = new WechatPayment();
        }
        if (payBase != null) {
            payBase.pay(payInfo, handler, PayListActivity.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page key reported on resume is paired with the same key on pause.
        AnalyticsUtil.onPageStart(this, "1081");
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        AnalyticsUtil.onPageEnd(this, "1081");
    }

}

/*
 * Lets the user pick how to pay one order, then starts that payment. onCreate reads the order
 * code, price, source tag and preferred type from the intent, then asks the server which types the
 * order allows; the reply hides the unlisted radio buttons and checks one. Pressing pay posts the
 * chosen type, and the reply either goes to an AliPay or WeiChatPay SDK call or opens a union-pay
 * web page. Both server requests share one listener, and SDK and web-page results both end in
 * payHandler, which shows a message and, on success, opens the order result page and finishes.
 */
package com.raltelin.qianheshengyun.app.module.pay;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.dialog.JYDialog;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.dalsaza.sdk.pay.bean.WeChatpaymentResult;
import com.dalsaza.sdk.pay.factory.AliPay;
import com.dalsaza.sdk.pay.factory.PayFactory;
import com.dalsaza.sdk.pay.factory.WeiChatPay;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.GlobalValue;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsDetailInfo;
import com.raltelin.qianheshengyun.app.entity.requestentity.PayListRequest;
import com.raltelin.qianheshengyun.app.entity.requestentity.PayRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.AlipayPaymentResult;
import com.raltelin.qianheshengyun.app.entity.responseentity.PayListResultEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.PayResultEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.order.OrderResultActivity;
import com.raltelin.qianheshengyun.app.module.wap.YinLianWebViewActivity;

import java.util.List;
import java.util.Map;

/**
 * 支付列表
 */
public class PayListActivity extends BaseActivity implements ANSAutoPageTracker {

    private PriceTextView textview_price;//价格
    private RadioGroup rg_paylist;//单选按钮组
    private RadioButton rb_zhifupay, rb_wechatpay, rb_yinlianpay,rb_paylist_unionpay_stage;//支付宝,微信,银联,银联分期
    private Button button_pay;//支付按钮
    private String price;//价格
    private String orderCode;//订单号
    /**
     * Set only by the radio group listener; the check calls in setData fire that listener too, so
     * a preselected button also fills it. It is what requestGetPayDetail sends and what the pay
     * reply branches on.
     */
    private String currentPayType; //当前选中的支付方式
    private OrderGoodsDetailInfo orderDetail; //从详情页跳转过来的订单详情信息
    /**
     * Used only by setData to pick the first checked button; getIntentDate overwrites this default
     * with the defultType extra.
     */
    private String payType = "449746280003"; //默认的支付方式
    /**
     * Source tag read from the intent: "3" adds a leave confirmation on back, "1", "2" and "3"
     * each broadcast pay success, "1" also calls finishControlled, and "2" changes the entrance
     * label sent to the result page.
     */
    private String from; //来源页面标识
    private static final String TAG = PayListActivity.class.getSimpleName();

    /**
     * Created on first openDialog and reused for every later request.
     */
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paylist);
        setHeadTiltil(R.id.paylist_title, 0, "选择支付方式", this);
        // Must run before init, which reads from, and init must run before the request, because
        // setData uses the views it looks up.
        getIntentDate();
        init();
        requestGetPaylistDetail();//支付方式列表
    }

    /**
     * 获取跳转时候传入的参数
     */
    private void getIntentDate() {
        if (getIntent() != null) {
            from = getIntent().getStringExtra("from");
            price = getIntent().getStringExtra("price");
            orderCode = getIntent().getStringExtra("orderCode");
            // If the extra is absent payType becomes null, and setData then takes its fallback
            // branch unless the server list holds null.
            payType = getIntent().getStringExtra("defultType");
            orderDetail = (OrderGoodsDetailInfo) getIntent().getSerializableExtra("orderDetail");
        }
    }

    /**
     * 初始化控件
     **/
    private void init() {
        textview_price = (PriceTextView) findViewById(R.id.tv_paylist_price);
        rg_paylist = (RadioGroup) findViewById(R.id.rg_paylist_radiogroup);
        rb_zhifupay = (RadioButton) findViewById(R.id.rb_paylist_zhifupay);
        rb_paylist_unionpay_stage = (RadioButton) findViewById(R.id.rb_paylist_unionpay_stage);
        rb_wechatpay = (RadioButton) findViewById(R.id.rb_paylist_wechatpay);
        rb_yinlianpay = (RadioButton) findViewById(R.id.rb_paylist_yinlianpay);
        button_pay = (Button) findViewById(R.id.bt_paylist_pay);
        // Maps each button id to the type code sent to the server and logs a per-button event; the
        // union-pay stage button logs none.
        rg_paylist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_paylist_zhifupay:
                        currentPayType = "449746280003";
                        RecordAgent.onEvent(PayListActivity.this, "1538");
                        break;
                    case R.id.rb_paylist_wechatpay:
                        currentPayType = "449746280005";
                        RecordAgent.onEvent(PayListActivity.this, "1539");
                        break;
                    case R.id.rb_paylist_yinlianpay:
                        currentPayType = "449746280014";
                        RecordAgent.onEvent(PayListActivity.this, "1894");
                        break;
                    case R.id.rb_paylist_unionpay_stage:
                        currentPayType = "449746280020";
                        break;
                }
            }
        });
        // The pay button only posts the request; what happens next is decided in requestListener
        // once the reply arrives.
        button_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestGetPayDetail();//请求支付信息
                RecordAgent.onEvent(PayListActivity.this, "1541");
            }
        });
        // Replaces the title bar's back handler for this source, so the top-left back asks for
        // confirmation just like the hardware back key in onBackPressed.
        if ("3".equals(from)) {
            setHeadTiltil(R.id.paylist_title, 0, "选择支付方式", this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBackDialog();
                }
            });
        }

    }

    /**
     * 设置数据
     */
    private void setData(PayListResultEntity resultEntity) {
        // Called only after a reply with result code 1 and a non-empty type list.
        textview_price.setTextContent(price);
        List<String> paylist = resultEntity.getPaymentTypeAll();
        // Either of the two Alipay codes shows the single Alipay button.
        if (paylist.contains("449746280003") || paylist.contains("449716200001")) {
            rb_zhifupay.setVisibility(View.VISIBLE);
        } else {
            rb_zhifupay.setVisibility(View.GONE);
        }
        if (paylist.contains("449746280005")) {
            rb_wechatpay.setVisibility(View.VISIBLE);
        } else {
            rb_wechatpay.setVisibility(View.GONE);
        }
        if (paylist.contains("449746280014")) {
            rb_yinlianpay.setVisibility(View.VISIBLE);
        } else {
            rb_yinlianpay.setVisibility(View.GONE);
        }
        if (paylist.contains("449746280020")) {
            rb_paylist_unionpay_stage.setVisibility(View.VISIBLE);
        } else {
            rb_paylist_unionpay_stage.setVisibility(View.GONE);
        }
        // Fallback when the preferred type is not offered. Example: payType "449746280005" with
        // list ["449746280003"] hides the WeChat button, the loop checks the first visible child
        // in layout order and returns, and the listener sets currentPayType. If no child is
        // visible, nothing is checked and currentPayType stays unset.
        if (!paylist.contains(payType)) {
            // 默认方式不可用时，选中第一个可见的支付方式
            for (int i = 0; i < rg_paylist.getChildCount(); i++) {
                if (rg_paylist.getChildAt(i).getVisibility() == View.VISIBLE) {
                    rg_paylist.check(rg_paylist.getChildAt(i).getId());
                    return;
                }
            }
        } else {
            // The preferred type is offered, so its button is checked; for "449716200001" this
            // checks the Alipay button, whose listener stores "449746280003" as currentPayType.
            if ("449746280005".equals(payType)) {
                rg_paylist.check(R.id.rb_paylist_wechatpay);
            } else if ("449746280003".equals(payType) || "449716200001".equals(payType)) {
                rg_paylist.check(R.id.rb_paylist_zhifupay);
            } else if ("449746280014".equals(payType)) {
                rg_paylist.check(R.id.rb_paylist_yinlianpay);
            } else if ("449746280020".equals(payType)) {
                rg_paylist.check(R.id.rb_paylist_unionpay_stage);
            }
        }
    }

    private void openDialog() {
        if (null == mDialog) {
            mDialog = ProgressDialogUtils.getProgressDialog("加载中..", PayListActivity.this, false);
        }
        mDialog.show();
    }

    private void closeDialog() {
        // Skipped once the activity is finishing, so no dismiss is attempted on a window being
        // torn down.
        if (!isFinishing() && null != mDialog) {
            ProgressDialogUtils.CloseProgressDialog(mDialog);
        }
    }

    /**
     * 发送获取支付方式列表请求给服务端
     */
    private void requestGetPaylistDetail() {
        PayListRequest payListRequest = new PayListRequest();
        payListRequest.setOrder_code(orderCode);
        payListRequest.setDeviceType("Android");
        HttpHelper httpHelper = new HttpHelper(getApplicationContext());
        RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), payListRequest, "com_cmall_familyhas_api_ApiPaymentTypeAll");
        // The reply goes to the shared requestListener, which tells the two requests apart by URL.
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiPaymentTypeAll", params,
                PayListResultEntity.class, requestListener);
    }

    /**
     * 发送支付请求给服务端
     */
    private void requestGetPayDetail() {
        // With no network the method returns before opening the loading dialog, so no dialog is
        // left showing.
        if (!NetUtil.checkNetWork(PayListActivity.this)) {
            ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.net_exception));
            return;
        }

        openDialog();

        PayRequest payRequest = new PayRequest();
        if (TextUtils.isEmpty(currentPayType)) {
            showToast(getString(R.string.select_pay_type));
        } else {
            payRequest.setPay_type(currentPayType);
        }
        payRequest.setOrder_code(orderCode);
        payRequest.setIp(AppUtils.getPhoneIp());
        HttpHelper httpHelper = new HttpHelper(getApplicationContext());
        RequestParams params = JYHttpHandler.getRequest(getApplicationContext(), payRequest, "com_cmall_familyhas_api_ApiPaymentAll");
        httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiPaymentAll", params,
                PayResultEntity.class, requestListener);
    }

    /**
     * Shared by both requests. Success is routed by comparing responseStr with the full URL each
     * request posted to, so a new endpoint needs its own branch here.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String responseStr, HttpContext httpContext) {
            super.onHttpRequestSuccess(responseStr, httpContext);

            // The dialog is closed here only for a reply with a body and a parsed object;
            // onHttpRequestComplete closes it as well.
            if (!TextUtils.isEmpty(responseStr) && httpContext != null && httpContext.getResponseObject() != null) {
                closeDialog();
                if (responseStr.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiPaymentAll")) {
                    PayResultEntity payResultEntity = (PayResultEntity) httpContext.getResponseObject();
                    if (payResultEntity != null) {

                        // Only result code 1 leads to payment; any other code shows the server's
                        // message and leaves the screen as it is.
                        if (payResultEntity.getResultCode() == 1) {
                            // Both Alipay codes are passed on as "449746280003", the signed string
                            // from the reply being the only SDK input.
                            if ("449746280003".equals(currentPayType) || "449716200001".equals(currentPayType)) {
                                AlipayPaymentResult alipayPaymentResult = payResultEntity.getAlipayPaymentResult();
                                PayParams payParams = new PayParams(alipayPaymentResult.getAlipaySign());
                                onlinePay(payParams, "449746280003");
                            } else if ("449746280005".equals(currentPayType)) {
                                WeChatpaymentResult weChatpaymentResult = payResultEntity.getWeChatpaymentResult();
                                // The WeChat parameters are built from the reply object and also
                                // carry the order code.
                                PayParams payParams = new PayParams(weChatpaymentResult);
                                payParams.setOrderCode(orderCode);
                                onlinePay(payParams, "449746280005");
                            } else if ("449746280014".equals(currentPayType) || "449746280020".equals(currentPayType)) {
                                String url = payResultEntity.getUnionPayResult().getPayUrl();
                                if (!TextUtils.isEmpty(url)) {
                                    Intent intent = new Intent(PayListActivity.this, YinLianWebViewActivity.class);
                                    intent.putExtra("url", url);
                                    intent.putExtra("isComeFormUnionPay", true);
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } else {
                            showToast(payResultEntity.getResultMessage());
                        }
                    }
                } else if (responseStr.equals(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiPaymentTypeAll")) {
                    LogUtils.i(TAG, "http:requestGetPaylistDetail onSuccess");
                    PayListResultEntity paylistResultEntity = (PayListResultEntity) httpContext.getResponseObject();
                    if (paylistResultEntity != null) {
                        if (paylistResultEntity.getResultCode() == 1) {
                            // A missing or empty list skips setData, leaving the buttons as laid
                            // out with none checked.
                            if (paylistResultEntity.getPaymentTypeAll() != null && paylistResultEntity.getPaymentTypeAll().size() > 0) {
                                setData(paylistResultEntity);
                            }
                        } else {
                            showToast(paylistResultEntity.getResultMessage());
                        }

                    }
                }

            }
        }

        @Override
        public void onHttpRequestFailed(String responseStr, HttpContext httpContext) {
            super.onHttpRequestFailed(responseStr, httpContext);
            showToast(getString(R.string.net_exception));
            closeDialog();
        }

        @Override
        public void onHttpRequestComplete(String responseStr, HttpContext responseData) {
            super.onHttpRequestComplete(responseStr, responseData);
            closeDialog();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns the web page's result codes into payHandler codes: 110 becomes 1 (success) and 120
        // becomes 2 (cancel); any other result sends no message.
        if (requestCode == 1 && resultCode == 110) {
            Message msg = new Message();
            msg.what = 1;
            payHandler.sendMessage(msg);
        } else if (requestCode == 1 && resultCode == 120) {
            Message msg = new Message();
            msg.what = 2;
            payHandler.sendMessage(msg);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 在线支付
     */
    private void onlinePay(PayParams payParams, String payType) {

        // Only the Alipay and WeChat codes build a factory; the union-pay types never reach here
        // because they use the web page.
        PayFactory payFactory = null;
        if ("449746280003".equals(payType) || "449716200001".equals(payType)) {
            payFactory = new AliPay();
        }

        if ("449746280005".equals(payType)) {
            payFactory = new WeiChatPay();
        }

        if (payFactory != null) {
            // The SDK reports through payHandler, whose message codes decide the outcome below.
            payFactory.pay(payParams, PayListActivity.this, payHandler);
        }
    }

    /**
     * 支付接口返回码
     */
    private Handler payHandler = new Handler() {

        // Handles codes from both the SDKs and onActivityResult; the loading dialog is closed
        // first for every code.
        public void handleMessage(android.os.Message msg) {

            closeDialog();

            switch (msg.what) {

                // 支付成功，跳转订单结果页
                case 1:
                    showToast(getResources().getString(R.string.order_pay_success));
                    Intent intent = new Intent(PayListActivity.this, OrderResultActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    intent.putExtra(GlobalValue.ORDER_RESULT_REFERRER, "PayListActivity");
                    // The entrance label is "待付款" only when from is "2"; every other source,
                    // including a missing one, gets "商品详情页".
                    intent.putExtra(GlobalValue.ORDER_RESULT_ENTRANCE, "2".equals(from) ? "待付款" : "商品详情页");
                    DalsazaIntent pagerDalsazaIntent =
                            new DalsazaIntent(PayListActivity.class.getName(), intent, null);
                    IntentBus.getInstance().startActivity(PayListActivity.this, pagerDalsazaIntent);
                    // Sources "1", "2" and "3" each broadcast a pay-success option on
                    // com.action.orderoption to local receivers; "1" also finishes the activities
                    // IntentBus started with its controlled start.
                    if ("1".equals(from)) {
                        Intent options = new Intent("com.action.orderoption");
                        options.putExtra("option", getResources().getString(R.string.pay_success));
                        LocalBroadcastManager.getInstance(PayListActivity.this).sendBroadcast(options);
                        IntentBus.getInstance().finishControlled();
                    } else if ("2".equals(from)) {
                        Intent options = new Intent("com.action.orderoption");
                        options.putExtra("option", getResources().getString(R.string.pay_success));
                        LocalBroadcastManager.getInstance(PayListActivity.this).sendBroadcast(options);
                    } else if ("3".equals(from)) {
                        Intent options = new Intent("com.action.orderoption");
                        options.putExtra("option", getResources().getString(R.string.pay_success));
                        LocalBroadcastManager.getInstance(PayListActivity.this).sendBroadcast(options);
                    } else {
                        LogUtils.i(TAG, "from参数有问题");
                    }
                    // The screen closes after success whatever the source was.
                    finish();
                    break;
                // Cancel only shows a toast and keeps the screen open, so the user can pick a type
                // and pay again.
                case 2:
                    showToast(getResources().getString(R.string.order_cancel));
                    break;
                // Failure opens the order result page for this order code and closes the screen.
                case 3:
                    showToast(getResources().getString(R.string.order_pay_failure));
                    Intent intent2 = new Intent(PayListActivity.this, OrderResultActivity.class);
                    intent2.putExtra("orderCode", orderCode);
                    IntentBus.getInstance().startActivity(PayListActivity.this, new DalsazaIntent(PayListActivity.class.getName(), intent2, null));
                    startActivity(intent2);
                    finish();
                    break;
                case 4:
                    showToast(getResources().getString(R.string.net_exception));
                    break;
                // Codes 5 and 6 show the same failure toast and keep the screen open.
                case 5:
                    showToast(getResources().getString(R.string.my_god_pay_failed));
                    break;
                case 6:
                    showToast(getResources().getString(R.string.my_god_pay_failed));
                    break;
                case 7:
                    showToast(getResources().getString(R.string.weicaht_on_install));
                    break;
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is recorded under id "1081" and paired with the onPause call below.
        RecordAgent.onResume(PayListActivity.this, "1081");
    }

    @Override
    protected void onPause() {
        super.onPause();
        RecordAgent.onPause(PayListActivity.this, "1081");
    }

    @Override
    public void onBackPressed() {
        LogUtils.d(TAG, "onBackPressed   from= " + from);
        // Only source "3" asks before leaving; every other source goes back at once.
        if ("3".equals(from)) {
            showBackDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The button labelled "确定" sits in the cancel slot and leaves the screen, while "取消" sits in
     * the OK slot and only closes the dialog; each logs its own event.
     */
    private boolean showBackDialog() {
        final JYDialog myDialog = new JYDialog(PayListActivity.this, null, true);
        myDialog.setContent("付款不积极，宝贝可能会被抢走~");
        myDialog.setTitle("温馨提示");
        myDialog.setLeftButtonTextStyle();
        myDialog.setLeftButtonTextColor(getResources().getColor(R.color.color_d10e4c));
        myDialog.setCancelText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myDialog.dismiss();
                RecordAgent.onEvent(PayListActivity.this, "1654");
                finish();
            }
        }).setOkText("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(PayListActivity.this, "1655");
                myDialog.dismiss();
            }
        }).show();
        return true;
    }

    @Override
    public String registerPageUrl() {
        // No page URL is reported; the page properties come from RecordAgent2FZ, keyed by this
        // class's simple name.
        return null;
    }

    @Override
    public Map<String, Object> registerPageProperties() {
        return RecordAgent2FZ.getInstance().getPageProperties(PayListActivity.class.getSimpleName());
    }
}

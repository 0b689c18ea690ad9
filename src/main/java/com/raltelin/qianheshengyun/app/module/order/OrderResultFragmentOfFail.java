/*
 * Shows the retry-payment screen for an order whose payment did not go through, filled from an
 * OrderResultResponse passed in the fragment arguments. setData shows the order's time hint,
 * creation time, amount and split order codes, reveals one radio button per payment type the
 * response offers and preselects one, keeping the chosen pay type code in choosePayMethd. The pay
 * button posts that code with the order code to the payment API. The response listener then hands
 * the returned parameters to an AliPay or WeiChatPay instance, or opens a web page for the two
 * union-pay codes. Outcomes come back as what codes on payHandler, which reopens
 * OrderResultActivity on success.
 */
package com.raltelin.qianheshengyun.app.module.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.sdk.pay.bean.PayParams;
import com.dalsaza.sdk.pay.bean.WeChatpaymentResult;
import com.dalsaza.sdk.pay.factory.AliPay;
import com.dalsaza.sdk.pay.factory.PayFactory;
import com.dalsaza.sdk.pay.factory.WeiChatPay;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.ProgressDialogUtils;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.util.OrderStateTransform;
import com.raltelin.qianheshengyun.app.common.util.recordagent.RecordAgent2FZ;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderGoodsDetailInfo;
import com.raltelin.qianheshengyun.app.entity.OrderInfoIfSuccess;
import com.raltelin.qianheshengyun.app.entity.requestentity.PayRequest;
import com.raltelin.qianheshengyun.app.entity.responseentity.AlipayPaymentResult;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderResultResponse;
import com.raltelin.qianheshengyun.app.entity.responseentity.PayResultEntity;
import com.raltelin.qianheshengyun.app.module.wap.YinLianWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderResultFragmentOfFail extends Fragment {

    private OrderGoodsDetailInfo mOrderGoodsDetailInfo;

    private ProgressDialog mDialog;

    /** 查看订单详情 */
    private TextView lookOrderDetailButton;

    /** 去购物 */
    private TextView gotoShopButton;

    /** 时间提示 */
    private TextView timeHintTextview;

    /** 创建时间 */
    private TextView createTimeTextview;

    /** 订单列表布局 */
    private LinearLayout splitListLayout;

    /** 订待支付金额 */
    private PriceTextView paymonyTextview;

    /** 订单支付方式 */
    private TextView payMethodTextview;

    /** 支付列表 */
    private RadioGroup payListRadioGroup;
    private RadioButton rb_zhifupay;
    private RadioButton rb_wechatpay;
    private RadioButton rb_yinlianpay;
    private RadioButton rb_paylist_unionpay_stage;

    /** 支付按钮 */
    private Button payButton;

    /**
     * Pay type code that is sent and matched against the response. setData first sets it to the
     * response's default, the radio listener replaces it on each selection change, and
     * requestGetPayDetail and the success callback read it. Empty means nothing is chosen.
     */
    private String choosePayMethd = "";

    /**
     * Host cast in onCreate; every toast, dialog and launch uses it, so the fragment must be
     * attached to an OrderResultActivity.
     */
    private OrderResultActivity activity;

    private String orderCode;

    private OrderResultResponse data;

    /**
     * Packs the arguments under the keys "data", "ordercode" and "orderDetail", which onCreate
     * reads back, so both places must change together. Keeping them in the arguments lets the
     * framework hand them back when it recreates the fragment.
     */
    public static OrderResultFragmentOfFail getFragment(OrderResultResponse data,String orderCode,OrderGoodsDetailInfo info) {
        OrderResultFragmentOfFail order = new OrderResultFragmentOfFail();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("ordercode", orderCode);
        bundle.putSerializable("orderDetail",info);
        order.setArguments(bundle);
        return order;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if any other activity hosts this fragment.
        activity = (OrderResultActivity) getActivity();
        data = (OrderResultResponse) getArguments().getSerializable("data");
        mOrderGoodsDetailInfo = (OrderGoodsDetailInfo) getArguments().getSerializable("orderDetail");
        orderCode = getArguments().getString("ordercode");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orderresult_fail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: setListenter runs before setData, so the check() calls in setData fire
        // the radio listener and choosePayMethd follows the button they select.
        init(view);
        setListenter();
        setData();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view under the simple class name on every resume, including a return from
        // a payment page.
        RecordAgent2FZ.getInstance().pageView(getActivity(), OrderResultFragmentOfFail.class.getSimpleName());
    }

    /**
     * tv_order_result_time_hint timeHintTextview
     * tv_order_result_creat_time createTimeTextview
     * tv_order_result_split_list_Layout splitListLayout
     * tv_order_result_money paymonyTextview
     * tv_order_result_pay_method payMethodTextview
     * tv_order_result_look_order lookOrderDetailButton
     * tv_order_result_go_shop gotoShopButton
     * rg_order_result_radiogroup payListRadioGroup
     * tv_order_result_zhifupay rb_zhifupay
     * tv_order_result_wechatpay rb_wechatpay
     * tv_order_result_yinlianpay rb_yinlianpay
     * tv_order_result_pay payButton
     */
    private void init(View view) {
        timeHintTextview = (TextView) view.findViewById(R.id.tv_order_result_time_hint);
        createTimeTextview = (TextView) view.findViewById(R.id.tv_order_result_creat_time);
        splitListLayout = (LinearLayout) view.findViewById(R.id.tv_order_result_split_list_Layout);
        paymonyTextview = (PriceTextView) view.findViewById(R.id.tv_order_result_money);
        payMethodTextview = (TextView) view.findViewById(R.id.tv_order_result_pay_method);
        lookOrderDetailButton = (TextView) view.findViewById(R.id.tv_order_result_look_order);
        gotoShopButton       = (TextView) view.findViewById(R.id.tv_order_result_go_shop);
        payListRadioGroup = (RadioGroup) view.findViewById(R.id.rg_order_result_radiogroup);
        rb_zhifupay        = (RadioButton) view.findViewById(R.id.tv_order_result_zhifupay);
        rb_wechatpay       = (RadioButton) view.findViewById(R.id.tv_order_result_wechatpay);
        rb_yinlianpay        = (RadioButton) view.findViewById(R.id.tv_order_result_yinlianpay);
        rb_paylist_unionpay_stage = (RadioButton) view.findViewById(R.id.rb_paylist_unionpay_stage);
        payButton           = (Button) view.findViewById(R.id.tv_order_result_pay);
    }

    /**
     * Does nothing when data is null. Rows are cleared before the split list is rebuilt, so
     * calling it again does not duplicate them.
     */
    public void setData() {
        if (data != null) {
            String creatTime = data.getCreateDate();
            ArrayList<OrderInfoIfSuccess> splitOrderList = data.getSplitOrderList();
            String payMoney = data.getDueMoney();
            choosePayMethd = data.getDefault_Pay_type();
            String remainTime = data.getDateMessage();
            // contains() is called on this list without a null check, so the response must supply
            // it whenever data is set.
            List<String> paymentType = data.getPaymentTypeAll();

            timeHintTextview.setText(remainTime);
            createTimeTextview.setText(creatTime);
            paymonyTextview.setTextContent(payMoney);
            // The label is set once from the response's default and is not updated when another
            // radio button is picked.
            payMethodTextview.setText(OrderStateTransform.getPayTypeName(choosePayMethd));

//            기존 View 삭제
            splitListLayout.removeAllViews();
            // Adds one 16sp grey TextView per split order showing its order code, with a 15px
            // bottom margin. A null list leaves the layout empty.
            if (splitOrderList != null) {
                for (OrderInfoIfSuccess splitOrder : splitOrderList) {
                    TextView splitTextView = new TextView(activity);
                    splitTextView.setTextSize(16);
                    splitTextView.setTextColor(0xff666666);
                    splitTextView.setGravity(Gravity.CENTER_VERTICAL);
                    splitTextView.setText(splitOrder.getOrderCode());
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.bottomMargin = 15;
                    splitListLayout.addView(splitTextView, lp);
                }
            }

            // Each radio button is shown only when its code appears in paymentType and is hidden
            // otherwise; rb_zhifupay accepts either of two codes.
            if (paymentType.contains("449746280003") || paymentType.contains("449716200001")) { // 알리페이
                rb_zhifupay.setVisibility(View.VISIBLE);
            } else {
                rb_zhifupay.setVisibility(View.GONE);
            }

            if (paymentType.contains("449746280005")) {
                rb_wechatpay.setVisibility(View.VISIBLE); // 위챗페이
            } else {
                rb_wechatpay.setVisibility(View.GONE);
            }
            if (paymentType.contains("449746280014")) {
                rb_yinlianpay.setVisibility(View.VISIBLE); // 은련페이
            } else {
                rb_yinlianpay.setVisibility(View.GONE);
            }
            if (paymentType.contains("449746280020")) { // 银联分期
                rb_paylist_unionpay_stage.setVisibility(View.VISIBLE);
            } else {
                rb_paylist_unionpay_stage.setVisibility(View.GONE);
            }
//  choosePayMethd 가 목록에 포함되어 있지 않은 경우 처음으로 보이는 결제 방식을 선택
            if (!paymentType.contains(choosePayMethd)) {
                for (int i = 0; i < payListRadioGroup.getChildCount(); i++) {
                    if (payListRadioGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                        payListRadioGroup.check(payListRadioGroup.getChildAt(i).getId());
                        return;
                    }
                }
                return;
            }
            // Here the default is offered, so its button is checked. When that changes the
            // selection, the listener rewrites choosePayMethd with the button's code; for example,
            // "449716200001" becomes "449746280003".
            if ("449746280005".equals(choosePayMethd)) {
                payListRadioGroup.check(R.id.tv_order_result_wechatpay);
            } else if ("449746280003".equals(choosePayMethd) || "449716200001".equals(choosePayMethd)) {
                payListRadioGroup.check(R.id.tv_order_result_zhifupay);
            } else if ("449746280014".equals(choosePayMethd)) {
                payListRadioGroup.check(R.id.tv_order_result_yinlianpay);
            } else if ("449746280020".equals(choosePayMethd)) { // 银联分期
                payListRadioGroup.check(R.id.rb_paylist_unionpay_stage);
            }
        }

    }

    /**
     * Wires the two navigation buttons, the radio group and the pay button. Each click first
     * records an analytics event through RecordAgent.
     */
    private void setListenter() {
        lookOrderDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(activity, "1609");
                lookOrderDetail();
            }
        });

        gotoShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordAgent.onEvent(activity, "1610");
                goToShopping();
            }
        });

        payListRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to its pay type code. Any other id leaves choosePayMethd
                // unchanged.
                switch (checkedId) {
                    case R.id.tv_order_result_zhifupay:
                        // 记录方式：支付宝
                        RecordAgent.onEvent(activity, "1611");
                        choosePayMethd = "449746280003";
                        break;
                    case R.id.tv_order_result_wechatpay:
                        // 记录方式：微信支付
                        RecordAgent.onEvent(activity, "1612");
                        choosePayMethd = "449746280005";
                        break;
                    case R.id.tv_order_result_yinlianpay:
                        // 记录方式：银联支付
                        RecordAgent.onEvent(activity, "1612");
                        choosePayMethd = "449746280014";
                        break;
                    case R.id.rb_paylist_unionpay_stage: // 银联分期
                        choosePayMethd = "449746280020";
                        break;
                }
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 记录支付
                RecordAgent.onEvent(activity, "1613");
                requestGetPayDetail();
            }
        });
    }

    /**
     * 홈 페이지로 돌아가기
     */
    private void goToShopping() {
        activity.backHomePage();
    }

    /**
     * 订单详情界面
     */
    private void lookOrderDetail() {
        // Opens OrderActivity with jumpId "1" through IntentBus, tagged with this class name as
        // the source.
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra("jumpId", "1");
        DalsazaIntent mDalsazaIntent = new DalsazaIntent(OrderResultFragmentOfFail.class.getName(), intent, null);
        IntentBus.getInstance().startActivity(activity, mDalsazaIntent);
    }

    /**
     * 진행 주문건의 지급 조회
     */
    private void requestGetPayDetail() {
        // The network check comes before openDialog, so no dialog is shown for a request that is
        // never sent; onHttpRequestComplete closes the dialog.
        if (!NetUtil.checkNetWork(activity)) {
            ToastUtils.showToast(activity, getResources().getString(R.string.net_exception));
            return;
        }
        openDialog();
        PayRequest payRequest = new PayRequest();
        if (TextUtils.isEmpty(choosePayMethd)) {
            ToastUtils.showToast(activity, getString(R.string.select_pay_type));
        } else {
            payRequest.setPay_type(choosePayMethd);
        }
        payRequest.setOrder_code(orderCode);

        // The request carries the order code, the chosen pay type and the device IP. JYHttpHandler
        // wraps it under the same API name that is appended to ERP_URL, and the reply is parsed
        // into PayResultEntity for requestListener.
        payRequest.setIp(AppUtils.getPhoneIp());
        HttpHelper httpHelper = new HttpHelper(activity);
        RequestParams body = JYHttpHandler.getRequest(activity, payRequest, "com_cmall_familyhas_api_ApiPaymentAll");
        String url = ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiPaymentAll";
        httpHelper.doPost(url, body, PayResultEntity.class, requestListener);
    }

    /**
     * One listener object is shared by every pay request. Callbacks can arrive after the fragment
     * is detached, which is why the isAdded checks are there.
     */
    RequestListener requestListener = new RequestListener() {

        @Override
        public void onHttpRequestSuccess(String arg0, HttpContext httpContext) {
            super.onHttpRequestSuccess(arg0, httpContext);

            // Without this guard, startActivityForResult on a detached fragment would throw
            // IllegalStateException.
            if(activity==null || !isAdded()){
                return;
            }

            if (!TextUtils.isEmpty(arg0) && httpContext != null && httpContext.getResponseObject() != null) {
                PayResultEntity result = (PayResultEntity) httpContext.getResponseObject();
                if (result != null) {
                    // Only result code 1 leads to a payment step. Any other code shows the
                    // server's message.
                    if (result.getResultCode() == 1) {
                        if ("449746280003".equals(choosePayMethd) || "449716200001".equals(choosePayMethd)) {
                            AlipayPaymentResult payResult = result.getAlipayPaymentResult();
                            // Both rb_zhifupay codes go through AliPay, built from the sign string
                            // alone.
                            PayParams payParams = new PayParams(payResult.getAlipaySign());
                            onlinePay(payParams, "449746280003");
                        } else if ("449746280005".equals(choosePayMethd)) {
                            WeChatpaymentResult weChatpaymentResult = result.getWeChatpaymentResult();
                            PayParams payParams = new PayParams(weChatpaymentResult);
                            // Unlike the AliPay parameters, these also carry the order code.
                            payParams.setOrderCode(orderCode);
                            onlinePay(payParams, "449746280005");
                        } else if ("449746280014".equals(choosePayMethd)||"449746280020".equals(choosePayMethd)) {
                            // “银联支付”跳转至银联支付页面，成功后跳转到订单详情页面
                            String url = result.getUnionPayResult().getPayUrl();
                            // Both union-pay codes open YinLianWebViewActivity with request code
                            // 1, and onActivityResult reads its outcome. An empty URL starts
                            // nothing.
                            if (!TextUtils.isEmpty(url)) {
                                Intent intent = new Intent(getActivity(), YinLianWebViewActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("isComeFormUnionPay", true);
                                startActivityForResult(intent, 1);
                            }
                        }
                    } else {
                        ToastUtils.showToast(activity, result.getResultMessage());
                    }
                }
            }
        }

        @Override
        public void onHttpRequestFailed(String msgString, HttpContext arg1) {
            super.onHttpRequestFailed(msgString, arg1);
            if (isAdded()) {
                ToastUtils.showToast(activity, getString(R.string.net_exception));
            }
        }

        @Override
        public void onHttpRequestComplete(String arg0, HttpContext arg1) {
            super.onHttpRequestComplete(arg0, arg1);
            // Makes the pay button clickable again and closes the dialog opened by openDialog.
            payButton.setClickable(true);
            closeDialog();
        }

        @Override
        public void onHttpRequestBegin(String arg0) {

        }

    };



    /**
     * Turns payment outcomes into UI by what code. 1 shows a success toast, reopens
     * OrderResultActivity for orderCode and finishes; 3 does the same without a toast; 2, 4, 5, 6
     * and 7 only show toasts; other codes are ignored. Besides the two sends in onActivityResult,
     * messages can reach it only through the pay() call that receives it.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // A message can arrive after the fragment is removed; getResources() would then throw.
            if (!isAdded()) { // 防止已经从activity移除
                return;
            }
            switch (msg.what) {
                case 1:
                    ToastUtils.showToast(activity, getResources().getString(R.string.order_pay_success));
                    Intent intent = new Intent(activity, OrderResultActivity.class);
                    intent.putExtra("orderCode", orderCode);
                    // Disabling the button before the activity finishes blocks a second pay tap
                    // during the switch.
                    payButton.setClickable(false);
                    DalsazaIntent mDalsazaIntent = new DalsazaIntent(OrderResultFragmentOfFail.class.getName(), intent, null);
                    IntentBus.getInstance().startActivity(activity, mDalsazaIntent);
                    activity.finish();
                    break;
                case 2:
                    ToastUtils.showToast(activity, getResources().getString(R.string.order_cancel));
                    break;
                case 3:
                    Intent intent2 = new Intent(activity, OrderResultActivity.class);
                    intent2.putExtra("orderCode", orderCode);
                    DalsazaIntent mDalsazaIntent2 = new DalsazaIntent(OrderResultFragmentOfFail.class.getName(), intent2, null);
                    IntentBus.getInstance().startActivity(activity, mDalsazaIntent2);
                    activity.finish();
                    break;
                case 4:
                    ToastUtils.showToast(activity, getResources().getString(R.string.net_exception));
                    break;
                case 5:
                    ToastUtils.showToast(activity, getResources().getString(R.string.my_god_pay_failed));

                    break;
                case 6:
                    ToastUtils.showToast(activity, getResources().getString(R.string.my_god_pay_failed));
                    break;
                case 7:
                    ToastUtils.showToast(activity, getResources().getString(R.string.weicaht_on_install));
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * 온라인 결제
     */
    private void onlinePay(PayParams payParams, String type) {
        // Picks the implementation by type: AliPay for the two rb_zhifupay codes, WeiChatPay for
        // "449746280005". Any other type leaves it null, so no payment starts. The handler passed
        // in is how the outcome comes back.
        PayFactory alipay = null;
        if ("449746280003".equals(type) || "449716200001".equals(type)) {
            alipay = new AliPay(); // 알리페이
        }
        if ("449746280005".equals(type)) {
            // 위챗페이
            alipay = new WeiChatPay();
        }

        if (alipay != null) {
            alipay.pay(payParams, activity, payHandler);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 (the union-pay page) is handled. Result 110 is posted as message 1
        // and 120 as message 2; any other result posts nothing.
        if (requestCode == 1 && resultCode == 110) { // 支付成功
            Message mesg = new Message();
            mesg.what = 1;
            payHandler.sendMessage(mesg);
        } else if (requestCode == 1 && resultCode == 120) { // 取消支付
            Message mesg = new Message();
            mesg.what = 2;
            payHandler.sendMessage(mesg);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*******************************************************
     * 로딩 창
     ******************************************************/
    private void openDialog() {
        // Created on the first pay tap and reused after that, so repeated taps do not stack
        // dialogs.
        if (mDialog == null) {
            mDialog = ProgressDialogUtils.getProgressDialog("加载中..", getActivity(), false);
        }
        mDialog.show();
    }

    private void closeDialog() {
        ProgressDialogUtils.CloseProgressDialog(mDialog);
    }
}

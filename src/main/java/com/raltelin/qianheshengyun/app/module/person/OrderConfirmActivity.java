/*
 * Drives the order confirmation screen: it takes the goods list and expected total from the
 * launching intent, asks the server to price the order, shows address, goods, discounts, coupons,
 * invoice and payment choice, then creates the order and hands the server's payment payload to an
 * Alipay or WeChat pay strategy. Each onResume sends the confirm request, whose callback parses
 * the reply in handleOrderResponse and fills the views through showOrderInfo and the goods
 * adapter. Address, coupon and invoice pages are opened for a result, and onActivityResult stores
 * what they return in consignee, checkedCoupon or billInfo, which later confirm and submit
 * requests read. Result codes go through handleResultCode, which picks a toast or dialog, and some
 * dialogs lead back into requestOrderConfirm or submitOrder.
 */
package com.raltelin.qianheshengyun.app.module.person;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.OrderGoodsAdapter;
import com.raltelin.qianheshengyun.app.common.ResponseCallback;
import com.raltelin.qianheshengyun.app.common.swipeback.SwipeBackActivity;
import com.raltelin.qianheshengyun.app.common.util.AnalyticsUtil;
import com.raltelin.qianheshengyun.app.common.util.AppUtils;
import com.raltelin.qianheshengyun.app.common.util.BillUtil;
import com.raltelin.qianheshengyun.app.common.util.ChannelUtil;
import com.raltelin.qianheshengyun.app.common.util.ClickUtil;
import com.raltelin.qianheshengyun.app.common.util.ImageLoaderHelper;
import com.raltelin.qianheshengyun.app.common.util.IpUtil;
import com.raltelin.qianheshengyun.app.common.util.NetworkUtil;
import com.raltelin.qianheshengyun.app.common.util.StringUtil;
import com.raltelin.qianheshengyun.app.common.util.ToastUtil;
import com.raltelin.qianheshengyun.app.common.util.UserManager;
import com.raltelin.qianheshengyun.app.common.view.InputModelLayout;
import com.raltelin.qianheshengyun.app.entity.BillInfoOrderCreateEntity;
import com.raltelin.qianheshengyun.app.entity.BillInfoVo;
import com.raltelin.qianheshengyun.app.entity.Consignee;
import com.raltelin.qianheshengyun.app.entity.CouponInfoEntity;
import com.raltelin.qianheshengyun.app.entity.OrderSort;
import com.raltelin.qianheshengyun.app.entity.SkuCodeEntity;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsInfoEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmEndRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.OrderConfirmQuerryRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.RequestusableCouponsEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimEntity;
import com.raltelin.qianheshengyun.app.module.GoodsDetailActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressActivity;
import com.raltelin.qianheshengyun.app.pay.AliPayStrategy;
import com.raltelin.qianheshengyun.app.pay.PayInfo;
import com.raltelin.qianheshengyun.app.pay.PayStrategy;
import com.raltelin.qianheshengyun.app.pay.WeChatPayStrategy;
import com.loopj.android.http.RequestParams;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import config.ApiConfig;
import dialog.DialogBuilder;
import navigation.Navigator;
import net.ApiClient;
import utils.JsonUtil;
import utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends SwipeBackActivity implements
        View.OnClickListener {

    /**
     * Request code used when returning from a network retry page; onActivityResult re-sends the
     * confirm request or shows the no-network layout.
     */
    private static final int REQUEST_NET_RETRY = 102;
    /**
     * Request code for the address page; its result may replace the consignee and trigger a new
     * confirm request when the area code changes.
     */
    private static final int REQUEST_ADDRESS = 103;
    private static final int REQUEST_COUPON = 104;
    private InputModelLayout rootLayout;
    /**
     * Goods passed in by the caller under the "goods" extra; sent unchanged in every confirm
     * request, while submitOrder builds its list from the server's priced goods instead.
     */
    private List<SkuCodeEntity> goodsList;
    private View headerView, footerView;
    private RelativeLayout noAddressLayout, couponLayout,
            billLayout;
    /**
     * Bottom pay bar; hidden together with footMoneyLayout while the root layout reports the soft
     * keyboard state through its size-change listener.
     */
    RelativeLayout payMoneyLayout;
    private LinearLayout hasAddressLayout, discountLayout,
            addressInfoLayout;
    LinearLayout footMoneyLayout, markLayout;
    /**
     * Address picked on the address page; when non-null it takes precedence over the
     * server-supplied addressInfo both for display and for submission.
     */
    private Consignee consignee;
    /**
     * Default address returned inside the confirm response; used when no consignee has been picked
     * yet.
     */
    private AddressInformationResponseEntity addressInfo;
    Button goPayButton;
    private RadioGroup payTypeGroup;
    private TextView nameView, phoneView, addressView, goodsTotalView,
            freightView, payMoneyView, cashBackView, remarksView,
            couponCountView, couponMoneyView, billTypeView, billDetailView;
    private String orderType;
    /**
     * Goods total computed by the caller; handleOrderResponse compares it with the server's
     * cost_money to warn about price changes, and it defaults to 0.0 if the extra is missing.
     */
    private double totalPrice;
    private ListView goodsListView;
    private OrderGoodsAdapter goodsAdapter;
    /**
     * Copies of what the header currently shows, refreshed from the text views after each display
     * update; the pay button requires all three to be non-empty and submitOrder sends them
     * encoded.
     */
    private String consigneeName = "";
    private String consigneePhone = "";
    private String consigneeStreet = "";
    /**
     * Payment type code set by the pay radio group; startPay maps "449746280003" to Alipay and
     * "449746280005" to WeChat.
     */
    String payType = "";
    private String extraInfo = "";
    /**
     * Starts with a default instance so refreshBillInfo and submitOrder can read its fields before
     * the invoice page has ever returned; replaced wholesale by result code 202.
     */
    private BillInfoVo billInfo = new BillInfoVo(); // 初始化bill

    private RelativeLayout noNetLayout;
    private TextView noNetText;
    ProgressDialog loadingDialog, submitDialog;
    /**
     * Latest parsed confirm response; submitOrder, the coupon page and the address page all read
     * it, so most actions are unavailable until one confirm request has succeeded.
     */
    OrderConfrimEntity confirmEntity;
    /**
     * Coupons the last confirm response reports as applied; the first one's code is handed to the
     * coupon page as the current selection.
     */
    private List<CouponInfoEntity> coupons;
    /**
     * Coupon chosen on the coupon page (result code 201); included in the next confirm request
     * only while its checked flag is set.
     */
    private CouponInfoEntity checkedCoupon;
    private ResponseCallback confirmCallback, submitCallback;
    static final String TAG = OrderConfirmActivity.class.getSimpleName();
    /**
     * When shouldRetry is set and no retry is running, onRestart clears it and posts message 2 to
     * payResultHandler.
     */
    boolean shouldRetry, retryInProgress;
    private static int maxCount = 5;
    /**
     * Lets the server's default address id be passed to the address page only on the first visit,
     * so later visits without a picked consignee open it with no selection.
     */
    private boolean firstAddressPending = true;
    /**
     * Makes showOrderInfo select the first pay option only after the first successful response, so
     * later refreshes keep the user's choice.
     */
    private boolean defaultPayChecked = true;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order of the init calls below matters: views must exist before the header and footer
        // lookups, the adapter and the listeners that reference them.
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "onCreate");
        setContentView(com.raltelin.qianheshengyun.app.R.layout.order_confirm_dailogfragment);
        try {
            // getExtras() may be null when the activity is started without extras; the catch below
            // then leaves goodsList null instead of crashing.
            Object list = getIntent().getExtras().get("goods");
            if (list != null) {
                // Copied into a fresh list so later changes do not touch the list object held by
                // the intent extras.
                goodsList = new ArrayList<>((List<SkuCodeEntity>) list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        orderType = getIntent().getStringExtra("order_type");
        totalPrice = getIntent().getDoubleExtra("total_price", 0.0);
        if (loadingDialog == null) {
            // Created once and reused by every confirm request; both callbacks and onDestroy
            // dismiss it.
            loadingDialog = AppUtils.createLoadingDialog("加载中..", this, false);
        }
        initTopBar(com.raltelin.qianheshengyun.app.R.id.order_detail, 0, "订单确认", this);
        initViews();
        findHeaderViews();
        findFooterViews();
        initGoodsAdapter();
        initCallbacks();
        bindListeners();

        // Shows the invoice row from the default billInfo; later updates come through result code
        // 202.
        refreshBillInfo();
    }

    private void initGoodsAdapter() {
        // The header and footer were added in initViews before this setAdapter call, which
        // ListView on older Android versions requires.
        goodsAdapter = new OrderGoodsAdapter(
                getApplicationContext());
        goodsListView.setAdapter(goodsAdapter);
    }

    private void bindListeners() {
        addressInfoLayout.setOnClickListener(this);
        noNetLayout.setOnClickListener(this);

        couponLayout.setOnClickListener(this);
        billLayout.setOnClickListener(this);
        goPayButton.setOnClickListener(this);
        // Registered after findFooterViews has already checked the Alipay button, so that initial
        // check does not reach this listener; findFooterViews sets payType itself for that reason.
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than the Alipay one, including the conditionally shown third
                // child, maps to the WeChat code.
                if (checkedId == com.raltelin.qianheshengyun.app.R.id.order_confrim_payzhifubao) {
                    payType = "449746280003";
                } else {
                    payType = "449746280005";
                }
            }

        });

        rootLayout.setOnSizeChangedListenner(new InputModelLayout.OnSizeChangedListener() {

            @Override
            public void onSizeChanged(boolean flag) {
                payMoneyLayout
                        .setVisibility(flag ? View.GONE : View.VISIBLE);
                footMoneyLayout.setVisibility(flag ? View.GONE
                        : View.VISIBLE);
            }
        });
        // Pauses image loading while the list is flung or scrolled, keeping scrolling smooth.
        goodsListView.setOnScrollListener(new PauseOnScrollListener(ImageLoaderHelper
                .getImageLoader(), true, true));

    }

    private void initCallbacks() {
        // Handles the confirm-price request; both paths dismiss the loading dialog, and only a
        // response that arrives (even with an error code) switches back from the no-network layout
        // to the list.
        confirmCallback = new ResponseCallback(
                getApplicationContext()) {

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(int rspCode, String rspMessage, String rspData) {
                loadingDialog.dismiss();
                // Shown before checking the code so that a retry after showNoNetwork brings the
                // list back even when the server reports an error.
                showGoodsList();
                if (rspCode == 0) {
                    // rspCode 0 only means the call went through; handleOrderResponse still checks
                    // the result code inside the JSON.
                    handleOrderResponse(rspData);
                } else {
                    handleResultCode(rspCode, rspMessage);
                }
            }
        };

        // Handles order creation; on success rspData is the payment payload passed on to the
        // selected pay strategy.
        submitCallback = new ResponseCallback(
                getApplicationContext()) {

            @Override
            public void onFailure(int errorNo, String errorMsg) {
                AppUtils.dismissDialog(submitDialog);
            }

            @Override
            public void onSuccess(int rspCode, String errDesc, String rspData) {
                AppUtils.dismissDialog(submitDialog);
                if (rspCode == 0) {
                    PayInfo info = new PayInfo();
                    info.setMessage(rspData);
                    // Uses the payType current at response time, so changing the radio choice
                    // while the request runs affects which strategy starts.
                    startPay(info, payType);
                } else {
                    handleResultCode(rspCode, errDesc);
                }
            }
        };
    }

    private void findHeaderViews() {
        nameView = (TextView) headerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_head_name);
        phoneView = (TextView) headerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_head_telephone);
        addressView = (TextView) headerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_head_address);
        addressInfoLayout = (LinearLayout) headerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_head_addressinfo);
        hasAddressLayout = (LinearLayout) headerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_hasaddress);
        noAddressLayout = (RelativeLayout) headerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_noaddress);
    }

    /**
     * Fills the header from a picked address or switches to the "no address" layout when any of
     * name, mobile or street is empty.
     */
    private void showConsignee(Consignee consignee) {
        if(consignee==null || TextUtils.isEmpty(consignee.getName())||
                TextUtils.isEmpty(consignee.getMobile())||TextUtils.isEmpty(consignee.getStreet())){
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
            nameView.setText("");
            phoneView.setText("");
            addressView.setText("");
        }else {
            hasAddressLayout.setVisibility(View.VISIBLE);
            noAddressLayout.setVisibility(View.GONE);
            nameView.setText(consignee.getName());
            phoneView.setText(consignee.getMobile());
            addressView.setText(consignee.getProvinces()
                    + consignee.getStreet());

            // Street is stored separately from the displayed text because the display prepends the
            // province, while the order needs the bare street.
            consigneeStreet = consignee.getStreet();
        }
        // Reading back from the views keeps name and phone in step with what is shown, so they
        // become empty on the no-address branch and block the pay button.
        consigneeName = nameView.getText().toString();
        consigneePhone = phoneView.getText().toString();
    }

    private void findFooterViews() {
        couponLayout = (RelativeLayout) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.rl_coupon_order_confirm);
        billLayout = (RelativeLayout) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.bill_layout);
        couponCountView = (TextView) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.tv_coupon_num);
        couponMoneyView = (TextView) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.tv_coupon_money);

        payTypeGroup = (RadioGroup) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.oder_confirm_paytypeselected);
        payTypeGroup.check(com.raltelin.qianheshengyun.app.R.id.order_confrim_payzhifubao);
        footMoneyLayout = (LinearLayout) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_foot_money);
        discountLayout = (LinearLayout) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.ll_order_confirm_activitymoney);
        markLayout = (LinearLayout) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.ll_order_confirm_mark);
        goodsTotalView = (TextView) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_foot_countmoney);
        remarksView = (TextView) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_marks);
        freightView = (TextView) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_foot_trancemoney);
        billTypeView = (TextView) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.textview_bill_type);
        billDetailView = (TextView) footerView
                .findViewById(com.raltelin.qianheshengyun.app.R.id.textview_bill_detail);
        payType = "449746280003";
    }

    /**
     * Populates money rows, pay options, address header, discount rows and remarks from one
     * confirm response; called only after the response's result code equals 1.
     */
    private void showOrderInfo(OrderConfrimEntity confirmEntity) {
        // Amounts are doubles turned into strings, so formatMoney pads them: 12.0 becomes "12.0"
        // then "12.00", 12.5 becomes "12.50".
        goodsTotalView.setText("￥ "
                + formatMoney(confirmEntity.getCost_money()
                + ""));
        freightView.setText("￥ "
                + formatMoney(
                confirmEntity.getSent_money() + ""));
        payMoneyView.setText(formatMoney(
                confirmEntity.getPay_money() + ""));
        cashBackView.setText("购买立返: ￥"
                + formatMoney(
                confirmEntity.getCash_back() + ""));

        // The third pay option is offered only when the response's pay_type equals this code;
        // otherwise it is hidden.
        if ("449716200002".equals(confirmEntity.getPay_type())) {
            payTypeGroup.getChildAt(2).setVisibility(View.VISIBLE);
        } else {
            payTypeGroup.getChildAt(2).setVisibility(View.GONE);
        }
        if (defaultPayChecked) {
            if (payTypeGroup != null && payTypeGroup.getChildAt(0) != null) {
                // Checking the first child fires the radio listener, which sets payType to match.
                payTypeGroup.check(payTypeGroup.getChildAt(0).getId());
                defaultPayChecked = false;
            }
        }

        addressInfo = confirmEntity.getInformation();
        // Precedence: a picked consignee first, then the server address when the source flag is
        // not "1" and name, mobile and street are all present, otherwise the empty-address layout.
        if (consignee != null) {
            showConsignee(consignee);
        } else if (!"1".equals(this.confirmEntity.getSourceFlag()) && addressInfo != null
                && !TextUtils.isEmpty(addressInfo.getAddress_name())
                && !TextUtils.isEmpty(addressInfo.getAddress_mobile())
                && !TextUtils.isEmpty(addressInfo.getAddress_street())) {
            hasAddressLayout.setVisibility(View.VISIBLE);
            noAddressLayout.setVisibility(View.GONE);

            nameView.setText(addressInfo.getAddress_name());
            phoneView.setText(addressInfo.getAddress_mobile());
            addressView.setText(addressInfo.getAddress_province()
                  + addressInfo.getAddress_street());

            consigneeStreet = addressInfo.getAddress_street();
        } else {
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        }
        consigneeName = nameView.getText().toString();
        consigneePhone = phoneView.getText().toString();

        // Cleared first because each confirm response rebuilds the rows; without it repeated
        // refreshes would stack duplicate rows.
        discountLayout.removeAllViews();
        if (confirmEntity.getDisList() != null
                && confirmEntity.getDisList().size() > 0) {
            for (int i = 0; i < confirmEntity.getDisList().size(); i++) {
                // One inflated row per discount entry showing name with a trailing colon, amount
                // with the currency sign, and the type text.
                RelativeLayout discountItem = (RelativeLayout) LayoutInflater
                        .from(OrderConfirmActivity.this)
                        .inflate(
                                com.raltelin.qianheshengyun.app.R.layout.order_detail_foot_item,
                                null);
                TextView discountName = (TextView) discountItem
                        .findViewById(com.raltelin.qianheshengyun.app.R.id.tv_name);
                TextView discountMoney = (TextView) discountItem
                        .findViewById(com.raltelin.qianheshengyun.app.R.id.tv_money);
                TextView discountChart = (TextView) discountItem
                        .findViewById(com.raltelin.qianheshengyun.app.R.id.tv_chart);
                discountName.setText(confirmEntity.getDisList()
                        .get(i).getDis_name()
                        + ":");
                discountMoney.setText("￥ "
                        + confirmEntity.getDisList().get(i)
                        .getDis_price());
                discountChart.setText(confirmEntity.getDisList()
                        .get(i).getDis_type());
                discountLayout.addView(discountItem);
            }
        }

        if (confirmEntity.getDisRemarks() != null
                && confirmEntity.getDisRemarks().size() > 0) {
            markLayout.setVisibility(View.VISIBLE);
            StringBuilder remarks = new StringBuilder();
            // Joins remarks with ";" between entries and none after the last; null entries are
            // skipped, e.g. ["a","b"] gives "a;b".
            for (int i = 0; i < confirmEntity.getDisRemarks()
					.size(); i++) {
                if (confirmEntity.getDisRemarks().get(i) != null) {
                    if (i == confirmEntity.getDisRemarks().size() - 1) {
                        remarks.append(confirmEntity.getDisRemarks()
                                .get(i));
                    } else {
                        remarks.append(confirmEntity.getDisRemarks()
                                .get(i) + ";");
                    }
                }
            }
            remarksView.setText(remarks);
        } else {
            markLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        rootLayout = (InputModelLayout) findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_parent);
        payMoneyView = (TextView) findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_acturmoney);
        cashBackView = (TextView) findViewById(com.raltelin.qianheshengyun.app.R.id.order_confirm_fanxian);
        goPayButton = (Button) findViewById(com.raltelin.qianheshengyun.app.R.id.order_gopay);
        // Header and footer are inflated without a parent and attached to the list below, so they
        // scroll with the goods rows.
        headerView = LayoutInflater.from(this).inflate(
				com.raltelin.qianheshengyun.app.R.layout.order_confrim_headitem, null);
		footerView = LayoutInflater.from(this).inflate(
				com.raltelin.qianheshengyun.app.R.layout.order_confirm_footitem, null);
		payMoneyLayout = (RelativeLayout) findViewById(com.raltelin.qianheshengyun.app.R.id.order_paymoney);
		goodsListView = (ListView) findViewById(com.raltelin.qianheshengyun.app.R.id.order_detail_list);
		goodsListView.addHeaderView(headerView);
		goodsListView.addFooterView(footerView);
		noNetLayout = (RelativeLayout) findViewById(com.raltelin.qianheshengyun.app.R.id.in_order_detail_nonte);
		noNetText = (TextView) noNetLayout
				.findViewById(com.raltelin.qianheshengyun.app.R.id.tv_nonet_text);
		// Writes the flag synchronously with commit so it is stored before this method returns.
		SharedPreferences preferences = getSharedPreferences("my_pref",
				Context.MODE_PRIVATE);
		preferences.edit().putInt("noteVisiable", 8).commit();
	}

    /**
     * 请求订单确认信息
     */
    final void requestOrderConfirm() {
        // Without a network only a toast is shown; the no-network layout is handled by onResume
        // and onActivityResult instead.
        if (NetworkUtil.isNetworkAvailable(this) == false) {
            ToastUtil.show(getApplicationContext(),
                    getResources().getString(
                            com.raltelin.qianheshengyun.app.R.string.net_exception));
        } else {
            loadingDialog.show();
            OrderConfirmQuerryRequestEntity entity = new OrderConfirmQuerryRequestEntity();
            // Area code is sent only for a picked consignee; on the first request none is set.
            if (consignee != null) {
                entity.setArea_code(consignee.getAreaCode());
            }
            entity.setGoods(goodsList);
            entity.setBuyer_code(UserManager.getUserInfo(
                    getApplicationContext()).getMem_code());
            entity.setOrder_type(orderType);
            ArrayList<String> coupons = new ArrayList<>();
            // Sends at most one coupon code, and an empty list when none is checked, so
            // deselecting on the coupon page removes the coupon on the next refresh.
            if (checkedCoupon != null && checkedCoupon.isChecked()) {
                coupons.add(checkedCoupon.getCouponCode());
            }
            entity.setCoupon_codes(coupons);
            RequestParams params = ApiClient.buildParams(
                    "com_cmall_familyhas_api_APiOrderConfirm",
                    JsonUtil.toJson(entity),
                    getApplicationContext());
            LogUtil.debug(TAG, "requestParams=" + params.toString());
            ApiClient.post(
                    ApiConfig.BASE_URL
                            + "com_cmall_familyhas_api_APiOrderConfirm", params,
                    confirmCallback);

        }
    }

    /**
     * payMoney is the amount the client expects to pay, checked by the server; it is either the
     * displayed pay_money or, after a price-change dialog, the amount parsed from the server's
     * message.
     */
    private void submitOrder(double payMoney) {

        if (NetworkUtil.isNetworkAvailable(this) == false) {
            ToastUtil.show(getApplicationContext(),
                    getResources().getString(
                            com.raltelin.qianheshengyun.app.R.string.net_exception));
        } else {
            // A new dialog per submission; submitCallback, onResume and onDestroy dismiss it.
            submitDialog = AppUtils.createLoadingDialog("正在提交订单...", this, false);
            submitDialog.show();
            OrderConfirmEndRequestEntity entity = new OrderConfirmEndRequestEntity();
            List<SkuCodeEntity> skuCodes = new ArrayList<>();
            // Goods are rebuilt from the server-priced result rather than the intent list, so
            // quantities and area codes match what was just confirmed.
            if (confirmEntity != null) {
                List<SkuGoodsInfoEntity> list = confirmEntity
                        .getResultGoodsInfo();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        SkuCodeEntity entity1 = new SkuCodeEntity();
                        entity1.setArea_code(list.get(i).getArea_code());
                        entity1.setProduct_code(list.get(i).getProduct_code());
                        entity1.setSku_code(list.get(i).getSku_code());
                        entity1.setSku_num(list.get(i).getSku_num() + "");
                        skuCodes.add(entity1);
                    }
                }
            }
            entity.setApp_vision(getAppVersion());
            // Buyer name, mobile, address and invoice text are passed through StringUtil.encode
            // before being put into the request.
            entity.setBuyer_address(StringUtil.encode(consigneeStreet));
            entity.setBuyer_code(
                    UserManager.getUserInfo(this)
							.getMem_code());
			entity.setBuyer_mobile(StringUtil.encode(consigneePhone));
			entity.setBuyer_name(StringUtil.encode(consigneeName));
			entity.setOrder_souce("449715190002");
            // A source flag of "1" replaces the caller's order type with a fixed code; every other
            // value keeps orderType.
            if("1".equals(confirmEntity.getSourceFlag())){
                entity.setOrder_type("449715200007");
            }else {
                entity.setOrder_type(orderType);
            }
			// Address id and area come from the picked consignee when present, otherwise from the
			// server default in addressInfo.
			if (consignee != null) {
				LogUtil.debug(TAG, "goodsAddress.getId()=" + consignee.getId());
				entity.setBuyer_address_code(consignee.getAreaCode());
				entity.setBuyer_address_id(consignee.getId());
			} else {
				LogUtil.debug(TAG,
						"information.getAddress_id()="
								+ addressInfo.getAddress_id());
				entity.setBuyer_address_code(addressInfo.getArea_code());
                entity.setBuyer_address_id(addressInfo.getAddress_id());
			}
			entity.setPay_type(payType);
			BillInfoOrderCreateEntity billInfoE = new BillInfoOrderCreateEntity();
			billInfoE.setBill_title(StringUtil.encode(billInfo.bill_title));
            billInfoE.setBill_Type(billInfo.bill_Type);
            billInfoE.setBill_detail(StringUtil.encode(billInfo.bill_detail));

            // All coupons the last confirm response reports as applied are submitted, not just
            // checkedCoupon.
            ArrayList<String> couponCodes = new ArrayList<>();
            List<CouponInfoEntity> couponsE = confirmEntity.getCoupons();
            if (couponsE != null && couponsE.size() > 0) {
                for (CouponInfoEntity coupon : couponsE) {
                    couponCodes.add(coupon.getCouponCode());
                }
            }
            entity.setCoupon_codes(couponCodes);
            entity.setBillInfo(billInfoE);
            entity.setGoods(skuCodes);
            entity.setCheck_pay_money(payMoney);
            // Device, channel, network and IP details are attached to each order request.
            entity.setModel(AppUtils.getModel());
            entity.setUniqid(AppUtils.getUniqueId((Context) this));
            entity.setMac(AppUtils.getMacAddress((Context) this));
            entity.setOs(AppUtils.getOs());
            entity.setOs_info(AppUtils.getOsInfo());
            entity.setFrom(ChannelUtil.getChannel(this));
            entity.setScreen(AppUtils.getScreen(this));
            entity.setOp(AppUtils.getOperator(this));
            entity.setProduct(AppUtils.getProduct());
            entity.setNet_type(AppUtils.getNetType(this));
            entity.setPay_ip(IpUtil.getIpAddress());
            LogUtil.debug(TAG, "Erp 订单确认tojson: " + JsonUtil.toJson(entity));
            RequestParams params = ApiClient.buildParams(
                    "com_cmall_familyhas_api_APiCreateOrder",
                    JsonUtil.toJson(entity),
                    getApplicationContext());
            LogUtil.debug(TAG, "生成订单 params=" + params.toString());
            ApiClient.post(
                    ApiConfig.BASE_URL
                            + "com_cmall_familyhas_api_APiCreateOrder", params,
                    submitCallback);
        }
    }

    /**
     * 处理各种返回码
     *
     * @param code
     * @param message
     */
    private void handleResultCode(int code, String message) {
        // Maps a result code to feedback; 123456 is not a server code but the one
        // handleOrderResponse uses for a changed goods total, while the others come from the
        // server or from the confirm JSON.
        switch (code) {
            case 2:
                showToast("提交订单失败,请重试");
                break;
            case 123456:
                // Cancelable price-change prompt; continuing re-shows the server prompt through
                // showPromptDialog, giving up finishes the screen.
                showConfirmDialog(message, true, true, false, "放弃", "继续购买");
                break;
            case 916401113:
                showToast("创建订单失败,请重试");
                break;
            case 916401118:
                showToast("提交订单失败,请重试");
                break;
            case 916401128:
                showToast(message);
                break;
            case 916401131:
            case 916401132:
                // Not cancelable and not comparing money, so the continue button does nothing
                // beyond closing and the other button finishes the screen.
                showConfirmDialog(message, false, true, false, "取消", "确定");
                break;
            case 916401133:
                // Here message is expected to hold the new pay amount as a number;
                // showConfirmDialog compares it with pay_money and continuing submits at that
                // amount.
                showConfirmDialog(message, true, true, true, "放弃", "继续购买");
                break;
            case 916421248:
                showRefreshDialog(message);
                break;
            case 916421255:
                showErrorDialog(message);
                break;
            case 939302101:
            case 939302102:
                showMessageDialog(message);
                break;
            case 969905915:
                showErrorDialog("商品信息获取失败！");
                break;
            case 969905919:
                showLayoutDialog(message);
                break;
            default:
                showToast(message);
                break;
        }
    }

    /**
     * Picks the strategy from the pay type; an unknown code leaves payProcess null and nothing is
     * started, with results reported to payResultHandler.
     */
    private void startPay(PayInfo pay, String pay_type) {
        PayStrategy payProcess = null;
        // Two codes lead to Alipay: the one set by the Alipay radio button and a second one.
        if ("449716200001".equals(pay_type) || "449746280003".equals(pay_type)) {
            payProcess = new AliPayStrategy();
        }
        if ("449746280005".equals(pay_type)) {
            payProcess = new WeChatPayStrategy();
        }
        if (payProcess != null) {
            payProcess.pay(pay, payResultHandler, this);
        }
    }

    /**
     * Not cancelable; its only button re-sends the confirm request.
     */
    private void showRefreshDialog(String message) {
        DialogBuilder builder = new DialogBuilder(this, null, false);
        builder.setMessage(message);
        builder.setCancelable(false).setLeftButton("立即刷新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestOrderConfirm();
            }
        }).show();
    }

    private void showMessageDialog(String message) {
        DialogBuilder builder = new DialogBuilder(this, null, false);
        builder.setMessage(message);
        builder.setCancelable(false).setLeftButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Returns result code 369 with the original intent to the caller before closing.
                setResult(369, getIntent());
                finish();
            }
        }).show();
    }

    private void showErrorDialog(String message) {
        DialogBuilder builder = new DialogBuilder(this, null, false);
        builder.setMessage(message);
        builder.setCancelable(false).setLeftButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Not cancelable; OK scrolls the list back to the header.
     */
    private void showLayoutDialog(String message) {
        View promptI = LayoutInflater.from(this).inflate(
                com.raltelin.qianheshengyun.app.R.layout.common_dailog_layout1, null);
        TextView prompt = (TextView) promptI
                .findViewById(com.raltelin.qianheshengyun.app.R.id.textv_content);
        DialogBuilder builder = new DialogBuilder(this, null, false);
        builder.setMessage(message);
        builder.setCancelable(false).setLeftButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goodsListView.setSelection(0);
            }
        }).show();
    }

    /**
     * 显示商品列表
     */
    final void showGoodsList() {
        goodsListView.setVisibility(View.VISIBLE);
        noNetLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示无网络时的UI
     */
    private void showNoNetwork() {
        // INVISIBLE rather than GONE keeps the list's layout space while the no-network view is
        // shown over it.
        goodsListView.setVisibility(View.INVISIBLE);
        noNetLayout.setVisibility(View.VISIBLE);
        noNetText.setText(getResources().getString(
                com.raltelin.qianheshengyun.app.R.string.connectCanot));
    }

    /**
     * Parses the confirm JSON; a result code other than 1 goes to handleResultCode, while 1 fills
     * the screen, and the coupon summary at the end runs in both cases.
     */
    final void handleOrderResponse(final String jsonStr) {
        LogUtil.debug(TAG, "jsonStr=" + jsonStr);
        confirmEntity = JsonUtil.fromJson(jsonStr,
                OrderConfrimEntity.class);
        if (confirmEntity != null) {
            if (confirmEntity.getResultCode() != 1) {
                handleResultCode(confirmEntity.getResultCode(),
                        confirmEntity.getResultMessage());
            } else {
                // The comparison casts to int, so only whole-unit differences raise the dialog: a
                // total of 99.8 and cost 99.5 both give 99 and no dialog appears, while 99.8
                // against 101.2 gives 99 versus 101 and a "total increased by 1.4" prompt.
                if (confirmEntity.getCost_money() != totalPrice) {
                    if ((int) confirmEntity.getCost_money() < (int) totalPrice) {
                        handleResultCode(123456, "商品总价减少了"
                                + (totalPrice - confirmEntity.getCost_money())
                                + "元，是否继续购买?");
                    } else if ((int) confirmEntity.getCost_money() > (int) totalPrice) {
                        handleResultCode(123456, "商品总价增加了"
                                + (confirmEntity.getCost_money() - totalPrice)
                                + "元，是否继续购买?");
                    }
                }
                coupons = confirmEntity.getCoupons();
                showOrderInfo(confirmEntity);
                if (confirmEntity.getBills() != null
                        && confirmEntity.getBills().size() > 0) {
                    // Invoice options come from each response; an empty list is stored when none
                    // are returned so the invoice page always gets a non-null list.
                    billInfo.bills = confirmEntity.getBills();
                } else {
                    billInfo.bills = new ArrayList<>();
                }
                if ((confirmEntity.getResultGoodsInfo() != null)
                        && (confirmEntity.getResultGoodsInfo().size() > 0)) {
                    goodsAdapter.clearGoods();
                    // With more than one sub-order the goods are grouped per sub-order with that
                    // group's freight; otherwise all goods go in as one group with -1.0 instead of
                    // a freight amount.
                    if (confirmEntity.getOrders() != null && confirmEntity.getOrders().size() > 1) {
                        for (OrderSort orders: confirmEntity.getOrders()) {
                            List<SkuGoodsInfoEntity> goodsList = filterGoodsBySku(confirmEntity.getResultGoodsInfo(),
                                    orders.getSkuCodes());
                            goodsAdapter.addGoods(goodsList, orders.getTranMoney());
                        }
                    } else {
                        goodsAdapter.addGoods(confirmEntity.getResultGoodsInfo(), -1.0);
                    }

                    goodsAdapter.notifyDataSetChanged();
                }
                // The server prompt is shown directly only when totals match exactly; after a
                // price-change dialog it appears through that dialog's continue button instead.
                if (confirmEntity.getCost_money() == totalPrice) {
                    showPromptDialog();
                }
            }
            if (confirmEntity.getCoupons() != null
                    && confirmEntity.getCoupons().size() > 0) {
                // Sums each applied coupon's remaining amount, e.g. "5" and "10.5" show "已抵15.5元";
                // a non-numeric value throws NumberFormatException here.
                double surplusMoney = 0;
                for (CouponInfoEntity couponInfo : confirmEntity.getCoupons()) {
                    surplusMoney += Double.parseDouble(couponInfo.getSurplusMoney());
                }
                couponCountView.setVisibility(View.GONE);
                couponMoneyView.setText("已抵" + surplusMoney + "元");
            } else {
                // With no applied coupons the row shows either none available or the count of
                // usable coupons.
                if (confirmEntity.getCouponAbleNum() == 0) {
                    couponCountView.setVisibility(View.GONE);
                    couponMoneyView.setText("无可用");
                } else {
                    couponCountView.setVisibility(View.VISIBLE);
                    couponCountView.setText(confirmEntity
                            .getCouponAbleNum() + "张可用");
                    couponMoneyView.setText("未使用");
                }
            }
        }
    }

    /**
     * Returns goods in the order of skuCodes, adding each good once per matching code: codes [A,B]
     * over goods [B,A,C] give [A,B]; null codes give an empty list.
     */
    private List<SkuGoodsInfoEntity> filterGoodsBySku(List<SkuGoodsInfoEntity> goods, List<String> skuCodes) {
        List<SkuGoodsInfoEntity> newGoods = new ArrayList<>();
        if (skuCodes != null) {
            for (String sku: skuCodes) {
                for (SkuGoodsInfoEntity info: goods) {
                    if (sku.equals(info.getSku_code())) {
                        newGoods.add(info);
                    }
                }
            }
            return newGoods;
        } else {
            return newGoods;
        }
    }

    /**
     * Shows the server prompt only for a successful response with non-empty text; the continue
     * button has no action of its own, and giving up finishes the screen.
     */
    final void showPromptDialog() {
        if (confirmEntity.getResultCode() == 1
                && confirmEntity.getPrompt() != null
                && !"".equals(confirmEntity.getPrompt())) {
            DialogBuilder builder = new DialogBuilder(this, null, false);
            builder.setMessage(confirmEntity.getPrompt());
            builder.setLeftButton("放弃", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            }).setRightButton("继续结算", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            }).show();
        }
    }

    protected void showNoticeDialog(String message) {
        View promptI = LayoutInflater.from(this).inflate(
                com.raltelin.qianheshengyun.app.R.layout.common_dailog_layout1, null);
        TextView prompt = (TextView) promptI
                .findViewById(com.raltelin.qianheshengyun.app.R.id.textv_content);
        DialogBuilder builder = new DialogBuilder(this, null, false);
        builder.setMessage(message);
        builder.setCancelable(false).setLeftButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
    }

    /**
     * menu2 labels the left button and menu1 the right: left continues (submit at the parsed
     * amount when comparing money, else re-show the prompt when cancelable), right always
     * finishes.
     */
    private void showConfirmDialog(String message, boolean cancelable,
                                   boolean finish, boolean isCompareMoney, String menu1, String menu2) {
        String msg = "";
        // Compares the amount in message with pay_money, e.g. message "88" against pay_money 90
        // shows a decrease of 2.0; equal amounts leave the dialog text empty.
        if (isCompareMoney && confirmEntity != null) {
            double paymentCost = parseMoney(message); // 实际支付金额
            if (paymentCost < confirmEntity.getPay_money()) {
                msg = "商品总价减少了"
                        + (confirmEntity.getPay_money() - paymentCost)
                        + "元，是否继续结算?";
            } else if (paymentCost > confirmEntity.getPay_money()) {
                msg = "商品总价增加了"
                        + (paymentCost - confirmEntity.getPay_money())
                        + "元，是否继续结算?";
            }
        } else {
            msg = message;
        }
        DialogBuilder builder = new DialogBuilder(this, null, false);
        builder.setMessage(msg);
        builder.setCancelable(cancelable)
                .setLeftButton(menu2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (isCompareMoney) {
                            submitOrder(parseMoney(message));
                        } else if (cancelable) {
                            showPromptDialog();
                        }
                    }
                }).setRightButton(menu1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Returns 0.0 for text that is not a plain number instead of throwing.
     */
    final double parseMoney(String price) {
        double rawPrice = 0.0;
        try {
            rawPrice = Double.parseDouble(price);
        } catch (NumberFormatException e) {
        }
        return rawPrice;
    }

    @Override
    public void onResume() {
        LogUtil.debug(TAG, "onResume");
        super.onResume();
        // Runs on every return to the screen, so prices, coupons and addresses are re-confirmed
        // after any other page or a payment app.
        if (NetworkUtil.isNetworkAvailable(this)) {
            requestOrderConfirm();
        } else {
            showNoNetwork();
        }
        // Re-enables the pay button and drops any leftover submit dialog when coming back, for
        // example from a payment app.
        if (goPayButton != null) {
            goPayButton.setEnabled(true);
            goPayButton.setClickable(true);
        }
        AppUtils.dismissDialog(submitDialog);

        AnalyticsUtil.onPageStart(this, "1047");
    }

    @Override
    protected void onRestart() {
        LogUtil.debug(TAG, "onRestart");
        // The flag is cleared before posting so the retry message is sent once per pending
        // request.
        if (shouldRetry && !retryInProgress) {
            shouldRetry = false;
            payResultHandler.sendEmptyMessage(2);
        }
        super.onRestart();
    }

    @Override
    protected void onPause() {
        LogUtil.debug(TAG, "onPause");
        super.onPause();
        AnalyticsUtil.onPageEnd(this, "1047");
    }

    @Override
    protected void onStop() {
        LogUtil.debug(TAG, "onStop");
        super.onStop();
    }

    private void refreshBillInfo() {
        // A non-empty invoice type shows title and detail; otherwise the row reads "不开发票" and
        // hides the detail line.
        if (billInfo != null && !(billInfo.bill_Type.equals(""))) {
            billDetailView.setVisibility(View.VISIBLE);
            billTypeView.setText(billInfo.bill_title);
            billDetailView.setText(billInfo.bill_detail);
        } else {
            billTypeView.setText("不开发票");
            billDetailView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first switch handles request codes, the second result codes; they run independently,
        // so coupon and invoice results are recognised by their result code whatever request
        // started them.
        switch (requestCode) {
            case REQUEST_NET_RETRY:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    requestOrderConfirm();
                } else {
                    showNoNetwork();
                }
                break;
            case REQUEST_ADDRESS:
                if (data != null) {
                    // Remembers the area currently in use, preferring a picked consignee over the
                    // server default, to detect a change after the new address arrives.
                    String previousAreaCode = "";
                    if (addressInfo != null && addressInfo.getArea_code() != null) {
                        previousAreaCode = addressInfo.getArea_code();
                    }
                    if (consignee != null && consignee.getAreaCode() != null) {
                        previousAreaCode = consignee.getAreaCode();
                    }
                    consignee = (Consignee) data
                            .getSerializableExtra("get_consignee");
                    showConsignee(consignee);
                    if (consignee != null && consignee.getAreaCode() != null) {
                        // A new confirm request is sent only when the area code changed, since
                        // freight and availability depend on it.
                        if (!consignee.getAreaCode().equals(previousAreaCode)) {
                            requestOrderConfirm();
                        }
                    }
                }
                break;
            default:
                break;
        }
        switch (resultCode) {
            case 201:
                // Stored only; onActivityResult runs before onResume, whose confirm request then
                // sends this coupon.
                checkedCoupon = (CouponInfoEntity) data
                        .getSerializableExtra("checkedCouponCode");
                break;
            case 202:
                billInfo = (BillInfoVo) data
                        .getSerializableExtra("bill_info_intent");
                refreshBillInfo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        AppUtils.dismissDialog(submitDialog);
        AppUtils.dismissDialog(loadingDialog);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		    LogUtil.debug(TAG, "resultCode=" + msg.what);
		}
	};

    @SuppressLint("HandlerLeak")
    private Handler payResultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            LogUtil.debug(TAG, "msg.what=" + msg.what);
        }
    };

    /**
     * Builds the coupon page input from the priced goods; shouldPay adds the remaining amounts of
     * applied coupons back to pay_money, e.g. pay 80 with a 20 coupon gives 100, so the page sees
     * the total before coupons.
     */
    private void openCouponPage() {
        List<SkuCodeEntity> goodList = new ArrayList<>();
        if (confirmEntity != null) {
            List<SkuGoodsInfoEntity> list = confirmEntity.getResultGoodsInfo();
            if (list != null && list.size() > 0) {
                for (SkuGoodsInfoEntity skuEntity : list) {
                    SkuCodeEntity skuCodeEntity = new SkuCodeEntity();
                    skuCodeEntity.setArea_code(skuEntity.getArea_code());
                    skuCodeEntity.setProduct_code(skuEntity.getProduct_code());
                    skuCodeEntity.setSku_code(skuEntity.getSku_code());
                    skuCodeEntity.setSku_num(skuEntity.getSku_num() + "");
                    goodList.add(skuCodeEntity);
                }
            }
        }
        RequestusableCouponsEntity orderCouponEntity = new RequestusableCouponsEntity();
        orderCouponEntity.setGoods(goodList);

        double surplusMoneyCount = 0.0;
        for (CouponInfoEntity couponInfoEntity : confirmEntity.getCoupons()) {
            try {
                surplusMoneyCount += Double.parseDouble(couponInfoEntity.getSurplusMoney());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        orderCouponEntity.setShouldPay(
                confirmEntity.getPay_money() +
                        surplusMoneyCount);
        String couponCode = "";
        if (coupons != null && coupons.size() > 0) {
            // Only the first applied coupon is passed as the current selection.
            couponCode = coupons.get(0).getCouponCode();
        }
        Intent intent = new Intent();
        intent.setClassName(this,
                "com.raltelin.qianheshengyun.app.module.coupon.UseCouponActivity");
        intent.putExtra("goodsEntity", orderCouponEntity);
        intent.putExtra("useCouponCode", couponCode);
        intent.putExtra("from", OrderConfirmActivity.class.getName());
        Navigator.getInstance().startActivityForResult(this, intent, REQUEST_COUPON);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // Ignores rapid repeated taps so a double tap cannot submit two orders or open a page
        // twice.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case com.raltelin.qianheshengyun.app.R.id.order_gopay:
                // The shown address must be complete before payment; these fields are refreshed by
                // showConsignee and showOrderInfo.
                if (TextUtils.isEmpty(consigneeName)
                        || TextUtils.isEmpty(consigneePhone)
                        || TextUtils.isEmpty(consigneeStreet)) {
                    ToastUtil.show(getApplicationContext(), "请填写收货人信息");
                    break;
                }
                if (TextUtils.isEmpty(payType)) {
                    ToastUtil.show(getApplicationContext(), "请选择支付方式");
                    break;
                }
                AnalyticsUtil.onEvent(getApplicationContext(), "1167");
                // Nothing is submitted until a confirm response has been parsed.
                if (confirmEntity != null) {
                    double payMoney = confirmEntity.getPay_money();
                    submitOrder(payMoney);
                }
                break;
            case com.raltelin.qianheshengyun.app.R.id.bill_layout:
                AnalyticsUtil.onEvent(getApplicationContext(), "1253");
                // The invoice page's answer is recognised through result code 202 in
                // onActivityResult, not through this request code.
                BillUtil.startBillActivity(this, billInfo, 2658);
                break;
            case com.raltelin.qianheshengyun.app.R.id.rl_coupon_order_confirm:// 使用代金券
                // Needs the coupon list from a parsed response; openCouponPage iterates over it.
                if (confirmEntity == null
                        || confirmEntity.getCoupons() == null) {
                    showToast(getResources().getString(
                            com.raltelin.qianheshengyun.app.R.string.order_info_failure));
                    break;
                }
                AnalyticsUtil.onEvent((Context) this, "1490");
                openCouponPage();
                break;
            case com.raltelin.qianheshengyun.app.R.id.order_confirm_head_addressinfo:
                AnalyticsUtil.onEvent(getApplicationContext(), "1166");
                Intent intent = new Intent(this, AddressActivity.class);
                // The address page is opened only after a confirm response, because the source
                // flag and default address come from it.
                if (confirmEntity == null) {
                    break;
                }
                String id = "";
                if (consignee != null && !TextUtils.isEmpty(consignee.getId())) {
                    id = consignee.getId();
                } else if (addressInfo != null && firstAddressPending) {
                    id = addressInfo.getAddress_id();
                    firstAddressPending = false;
                }
                // A source flag of "1" opens the page in mode 3 with no id; no known id opens mode
                // 0; otherwise mode 1 with the id to pre-select.
                if ("1".equals(confirmEntity.getSourceFlag())) {
                    intent.putExtra("status", 3);
                    intent.putExtra("to_page", 3);
                } else if (TextUtils.isEmpty(id)) {
                    intent.putExtra("status", 0);
                    intent.putExtra("to_page", 0);
                } else {
                    intent.putExtra("status", 1);
                    // 传入选中的地址ID
                    intent.putExtra("get_consignee_id", id);
                    intent.putExtra("to_page", 1);
                }
                Navigator.getInstance().startActivityForResult(this, intent, REQUEST_ADDRESS);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean shouldInterceptBack() {
        // Always shows the exit dialog and reports the back gesture as handled, so leaving goes
        // through the dialog's cancel button.
        return showExitWarning();
    }

    private boolean showExitWarning() {
        DialogBuilder builder = new DialogBuilder(this,
                null, true);
        builder.setMessage("动作慢，商品可能会被抢走哦 ~");
        builder.setTitle("提示");
        builder.setLeftButton("取消订单", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setRightButton("继续买", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        builder.show();
        return true;
    }

    /**
     * Does not call super, so the back key never closes the screen directly; only the dialog's
     * "取消订单" button finishes it.
     */
    @Override
    public void onBackPressed() {
        AnalyticsUtil.onEvent(getApplicationContext(), "1169");
        showExitWarning();
    }

    /**
     * Ensures two decimals for plain decimal strings: "7" becomes "7.00", "7.5" becomes "7.50",
     * while "7.25" is returned unchanged.
     */
    protected String formatMoney(String money) {
        if (money.indexOf(".") == -1) {
            money = money + ".00";
        } else {
            String str = money.substring(money.indexOf(".") + 1, money.length());
            if (str.length() == 1) {
                money = money + "0";
            }
        }
        return money;
    }


    @Override
    public void finish() {
        // Resets the static flag on every finish path, including dialogs and the exit warning,
        // before the activity closes.
        GoodsDetailActivity.fromPush = false;
        super.finish();
    }
}

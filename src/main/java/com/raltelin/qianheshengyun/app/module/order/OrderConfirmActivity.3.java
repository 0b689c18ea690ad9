package com.raltelin.qianheshengyun.app.module.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.dalsaza.libs.core.view.switchbutton.SwitchButton;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.CouponInfoEntity;
import com.raltelin.library.common.entity.SkuCodeEntity;
import com.raltelin.library.utils.RecordAgent;
import com.raltelin.library.view.TwoBallRotationProgressBar;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.adapter.OrderSaleSplitNewAdapter;
import com.raltelin.qianheshengyun.app.common.view.CountDownView;
import com.raltelin.qianheshengyun.app.common.view.CouponsCountDownView;
import com.raltelin.qianheshengyun.app.common.view.InputModelLayout;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.common.view.popup.GiftCardPopup;
import com.raltelin.qianheshengyun.app.entity.GoodsInfoForConfirm;
import com.raltelin.qianheshengyun.app.entity.SaleObject;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.giftcard.GiftCardActivity;
import com.raltelin.qianheshengyun.app.module.wap.NormalWebViewActivity;
import com.lxj.xpopup.XPopup;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Order confirmation screen. Almost every user choice (quantity, coupons, payment type, orange
 * card, buy-one-get-one, gift card) is sent back through getOrderConfirmQuerry(false) rather than
 * recalculated locally.
 */
public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver, ANSAutoPageTracker {
    private InputModelLayout inputModelLayout;
    TwoBallRotationProgressBar twoBallloading;
    private View footView, headView;
    private PriceTextView actualMoney;
    private Button orderConfirm;
    private RadioGroup mPayTypeSelected;
    private ListView orderListView;

    private OrderSaleSplitNewAdapter adapter;
    private List<CouponInfoEntity> mNativeUseCouponInfoEntityList = new ArrayList<>();

    //地址选中相关
    private String getterName = "";
    private String getterPhoneNumber = "";
    private String getterAddress = "";
    private String choosedPayTypeId = "";

    private TextView mTextTips;
    private LinearLayout flagTheSeaTipsLayout;
    private ImageView flagTheSeaTipsClose;

    private TextView getThingNameTextView;
    private TextView getThingPhoneTextView;
    private TextView getThingAddressTextView;
    private TextView mTextIdNumber;
    private LinearLayout getThingHeadLayout;

    // 红包使用相关
    private RelativeLayout mRlCoupon;

    private RelativeLayout mBillLayout;


    private List<SaleObject> mListSaleObjeat;
    private List<List<SaleObject>> mNewListSaleObjeat;
    private OrderConfrimResponseEntity mOrderConfrimEntity;
    private RelativeLayout noAddressLayout;
    private LinearLayout hasAddressLayout;
    private RelativeLayout orderPayMoneyLayout;

    private RelativeLayout noNetLayout;
    private TextView noNetWarn;


    private RadioButton order_confrim_payhuodaofukuan, order_confrim_onlinepay;

    private LinearLayout aboutAnyMoney, orderConfirmMarkLayout;

    private LinearLayout ll_bottom; //底部

    private NumberCountView ncv_goods_num;

    private SwitchButton jiFenSwitchButton;
    SwitchButton storage_money_switch_button;
    SwitchButton temp_deposit_switch_button;

    private GiftCardPopup mGiftCardPopup;
    private CountDownView floatView;

    //橙卡
    CheckBox cb_orangecard;
    LinearLayout ll_orange_card;
    TextView tv_orangecard_discount;

    //橙卡协议
    LinearLayout ll_orangecard_agreement ;
    CheckBox cb_orangecard_agreement ;
    TextView tv_orangecard_agreement;

    //底单
    private List<SkuCodeEntity> skuCodeEntities;

    /**
     * Gift card ("lpk") amounts passed to GiftCardPopup. totalPrice is recalculated from unitPrice
     * whenever the quantity changes.
     */
    private double lpkUsableTotal, totalPrice, lpkMaxMoney;

    private double mBuyOneTotalPrice; // 买一赠一金额
    /**
     * The buy-one-get-one quantity starts at 1, matching the counter's default count set in
     * initData.
     */
    private int mBuyOneGoodsNum = 1; // 买一赠一数量 默认1
    private String mBuyOneChooseFlag; // 买一赠一是否选择

    private boolean lpkSwitchButtonIsOpen = false;

    private double unitPrice = 0.0;

    ImageView iv_describe;
    RelativeLayout rl_gift_card_order_confirm;
    private GoodsInfoForConfirm resultGoodBuyOne;

    NumberCountView ncv_buy_one_the_go_num;
    CheckBox rb_select_buy_one;

    private String verifyIdNumber = "";

    /**
     * goodsNum and isEditNum are set only after the user changes the quantity. Until then they
     * stay 0 and false.
     */
    private int goodsNum = 0;
    private boolean isEditNum = false;
    private boolean isInsideBuy = false; //是否是境内购
    private String lpkMoney;

    boolean isOrangecardAgreement = false;
    String buyPlusFlag="0";

    private void initView() {
        twoBallloading = findViewById(R.id.loading);
        // The empty listener makes the loading overlay consume taps, so views underneath cannot be
        // clicked while it is shown.
        twoBallloading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        inputModelLayout = (InputModelLayout) findViewById(R.id.order_confirm_parent);
        actualMoney = (PriceTextView) findViewById(R.id.order_confirm_acturmoney);
        orderConfirm = (Button) findViewById(R.id.order_gopay);
        headView = LayoutInflater.from(this).inflate(R.layout.order_confrim_headitem, null);
        footView = LayoutInflater.from(this).inflate(R.layout.order_confirm_footitem, null);
        orderPayMoneyLayout = (RelativeLayout) findViewById(R.id.order_paymoney);

        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        //橙卡-入口
        cb_orangecard = findViewById(R.id.cb_orangecard);
        ll_orange_card = findViewById(R.id.ll_orange_card);
        tv_orangecard_discount = findViewById(R.id.tv_orangecard_discount);

        // This listener reads ll_orangecard_agreement and cb_orangecard_agreement, which are only
        // assigned further down. That works only because no check change can fire before initView
        // finishes.
        cb_orangecard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // buyPlusFlag stays "1" or "0" to match the checkbox and must be set before the
                // query below is sent.
                if(b){
                    buyPlusFlag="1";
                }else {
                    buyPlusFlag="0";
                }

                if(b){
                    ll_orangecard_agreement.setVisibility(View.VISIBLE);
                    // Checking the orange card also pre-checks its agreement box, and unchecking
                    // clears it, so isOrangecardAgreement follows the card state.
                    cb_orangecard_agreement.setChecked(true);
                }else {
                    ll_orangecard_agreement.setVisibility(View.GONE);
                    cb_orangecard_agreement.setChecked(false);
                }
                getOrderConfirmQuerry(false);
            }
        });

        ll_orangecard_agreement = footView.findViewById(R.id.ll_orangecard_agreement);
        cb_orangecard_agreement = footView.findViewById(R.id.cb_orangecard_agreement);
        tv_orangecard_agreement = footView.findViewById(R.id.tv_orangecard_agreement);

        cb_orangecard_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isOrangecardAgreement = b;
            }
        });

        tv_orangecard_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderConfirmActivity.this, NormalWebViewActivity.class);
                // Reads mOrderConfrimEntity without a check, so the link is only usable after a
                // confirm response has arrived.
                intent.putExtra("url",mOrderConfrimEntity.plusDocUrl);
                startActivity(intent);
            }
        });

        orderListView = (ListView) findViewById(R.id.order_detail_list);
        floatView = findViewById(R.id.floatView);
        // When the countdown ends, the locally chosen coupons are dropped and the order is queried
        // again without them.
        floatView.setCountDownEndTimeListener(new CouponsCountDownView.CountDownEndListener() {
            @Override
            public void onCountDownEnd() {
                floatView.setVisibility(View.GONE);
                mNativeUseCouponInfoEntityList.clear();
                getOrderConfirmQuerry(false);
            }
        });
        // Header and footer are added here, before initData calls setAdapter. Older ListView
        // versions reject addHeaderView or addFooterView after an adapter is set.
        orderListView.addHeaderView(headView);
        orderListView.addFooterView(footView);
        noNetLayout = (RelativeLayout) findViewById(R.id.in_order_detail_nonte);
        noNetWarn = (TextView) noNetLayout.findViewById(R.id.tv_nonet_text);

        // Runs on every screen setup, so the "noteVisiable" preference is reset to GONE each time
        // this page opens.
        getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit().putInt("noteVisiable", View.GONE).apply();
    }

    // 初始化数据
    private void initData() {
        // The adapter holds these exact list instances, so later updates must change their
        // contents rather than replace the lists.
        mListSaleObjeat = new ArrayList<SaleObject>();
        mNewListSaleObjeat = new ArrayList<List<SaleObject>>();
        adapter = new OrderSaleSplitNewAdapter(this, mNewListSaleObjeat, mListSaleObjeat);
        orderListView.setAdapter(adapter);

        jiFenSwitchButton.setChecked(false, false);  //使用积分按钮

        storage_money_switch_button.setChecked(false, false);  //使用我的存储款按钮

        temp_deposit_switch_button.setChecked(false, false);  //使用我的暂存款按钮

        ncv_goods_num.setOnNumChangedListener(new NumberCountView.OnNumChangedListener() {
            @Override
            public void onMaxWarning(NumberCountView view, int maxNum) {//超过最大购买量
                ToastUtils.showToast(OrderConfirmActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.max_notice), maxNum));
            }
            @Override
            public void onChanged(NumberCountView view, int num, int editAble) {
                // The first SKU entry carries the quantity, so skuCodeEntities must be non-empty
                // here.
                skuCodeEntities.get(0).sku_num = num + "";

                // BigDecimal keeps the product free of binary rounding errors. For example, 19.9 ×
                // 3 gives 59.7 rather than 59.699999999999996 from plain double multiplication.
                totalPrice = BigDecimal.valueOf(unitPrice).multiply(BigDecimal.valueOf(num)).doubleValue();
                // The counter is disabled so that no second change is sent while this query is
                // pending.
                ncv_goods_num.setEnabled(false);

                goodsNum = num;
                isEditNum = true;

                // Selected coupons are cleared because the order amount changed.
                mNativeUseCouponInfoEntityList.clear();
                getOrderConfirmQuerry(false);
            }

            @Override
            public void onMinWarning(NumberCountView view, int minNum) {//小于最小购买量
                ToastUtils.showToast(OrderConfirmActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.min_notice), minNum));
            }
        });
        // Throws NumberFormatException if sku_num is null or not an integer. skuCodeEntities must
        // already be filled before initData runs.
        ncv_goods_num.setDefaultCount(Integer.parseInt(skuCodeEntities.get(0).sku_num));
        ncv_goods_num.setEditAble(false);

        //买一赠一
        ncv_buy_one_the_go_num.setOnNumChangedListener(new NumberCountView.OnNumChangedListener() {
            @Override
            public void onMaxWarning(NumberCountView view, int maxNum) {//超过最大购买量
                ToastUtils.showToast(OrderConfirmActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.max_notice), maxNum));

            }

            @Override
            public void onChanged(NumberCountView view, int num, int editAble) {
                mBuyOneGoodsNum = num;
                // Plain double arithmetic, unlike the main item above. Double.valueOf throws if
                // sku_price is null or not numeric.
                mBuyOneTotalPrice = Double.valueOf(resultGoodBuyOne.sku_price) * num;
                ncv_buy_one_the_go_num.setEnabled(false);
                getOrderConfirmQuerry(false);

            }

            @Override
            public void onMinWarning(NumberCountView view, int minNum) {//小于最小购买量
                ToastUtils.showToast(OrderConfirmActivity.this, String.format(Locale.CHINA, getResources().getString(R.string.min_notice), minNum));

            }
        });
        ncv_buy_one_the_go_num.setDefaultCount(1);
        ncv_buy_one_the_go_num.setEditAble(false);

        //选择买一赠一
        rb_select_buy_one.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only a real user tap passes this check. Calls to setChecked from code leave the
                // flag alone and send no request.
                if (!rb_select_buy_one.isPressed()) {
                    return;
                }

                // mBuyOneChooseFlag stays null until the user taps at least once.
                mBuyOneChooseFlag = b ? "1" : "0";
                ncv_buy_one_the_go_num.setEnabled(false);
                getOrderConfirmQuerry(false);  //买1赠1
            }
        });

        //买一赠一 描述
        iv_describe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resultGoodBuyOne == null) {
                    return;
                }
                if (resultGoodBuyOne.buyOneDesc == null) {
                    return;
                }

                Intent intent = new Intent(OrderConfirmActivity.this, NormalWebViewActivity.class);
                intent.putExtra("url", resultGoodBuyOne.buyOneDesc);
                startActivity(intent);
            }
        });
    }

    //初始化监听器
    private void initListenner() {
        flagTheSeaTipsClose.setOnClickListener(this);
        getThingHeadLayout.setOnClickListener(OrderConfirmActivity.this);
        noNetLayout.setOnClickListener(OrderConfirmActivity.this);
        mRlCoupon.setOnClickListener(OrderConfirmActivity.this);
        mBillLayout.setOnClickListener(OrderConfirmActivity.this);
        orderConfirm.setOnClickListener(OrderConfirmActivity.this);

        mPayTypeSelected.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // This event is recorded for every change, including a press on a hidden
                // cash-on-delivery button that the check below then ignores.
                RecordAgent.onEvent(getApplicationContext(), "1168");

                switch (checkedId) {
                    case R.id.order_confrim_onlinepay:
                        // These pay type ids are sent as they are with the next confirm query.
                        choosedPayTypeId = "449716200001";
                        getOrderConfirmQuerry(false);
                        RecordAgent.onEvent(OrderConfirmActivity.this, "1653");
                        break;
                    case R.id.order_confrim_payhuodaofukuan:
                        // A check arriving while the cash-on-delivery option is hidden leaves
                        // choosedPayTypeId unchanged and sends no query.
                        if (order_confrim_payhuodaofukuan.getVisibility() == View.VISIBLE) {
                            choosedPayTypeId = "449716200002";
                            getOrderConfirmQuerry(false);
                            RecordAgent.onEvent(OrderConfirmActivity.this, "1536");
                        }

                        break;
                }
            }
        });

        inputModelLayout.setOnSizeChangedListenner(new InputModelLayout.OnSizeChangedListenner() {

            @Override
            public void onSizeChange(boolean isKeyAppear, int w, int h) {
                // While the keyboard is up, the bottom bar, amounts and remarks are hidden. This
                // leaves room for text input.
                if (isKeyAppear) {
                    ll_bottom.setVisibility(View.GONE);
                    aboutAnyMoney.setVisibility(View.GONE);
                    orderConfirmMarkLayout.setVisibility(View.GONE);
                } else {

                    ll_bottom.setVisibility(View.VISIBLE);
                    aboutAnyMoney.setVisibility(View.VISIBLE);

                    // The remarks layout is shown again only when the last response has at least
                    // one disRemarks entry. Otherwise it stays hidden after the keyboard closes.
                    if (mOrderConfrimEntity != null) {
                        if (mOrderConfrimEntity.disRemarks != null) {
                            if (mOrderConfrimEntity.disRemarks.size() > 0) {
                                orderConfirmMarkLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });

        rl_gift_card_order_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                RecordAgent.recode_click(AppApplication.instance, "3013");
                // A new popup is built on each click, so it always shows the current gift card
                // amounts and switch state.
                mGiftCardPopup = new GiftCardPopup(mContext, lpkMoney, lpkMaxMoney, lpkUsableTotal, lpkSwitchButtonIsOpen).setGiftCardListener(new GiftCardPopup.GiftCardListener() {
                    @Override
                    public void onConfirmClickListener(boolean isOpen) {
                        // The switch state is kept here and sent with the next query. The popup
                        // itself does not change the order.
                        lpkSwitchButtonIsOpen = isOpen;
                        if (lpkSwitchButtonIsOpen) {

                            RecordAgent.recode_click(AppApplication.instance, "3015");
                        } else {

                            RecordAgent.recode_click(AppApplication.instance, "3016");
                        }
                        getOrderConfirmQuerry(false);
                    }

                    @Override
                    public void onOpenCardListener() {

                        RecordAgent.recode_click(AppApplication.instance, "3014");

                        Intent orderDetailIntent = new Intent(mContext, GiftCardActivity.class);
                        orderDetailIntent.putExtra(GiftCardActivity.FORM_PAGE, "OrderConfirmActivity");
                        // Request code 105 must match the result handling for returning from the
                        // gift card page.
                        startActivityForResult(orderDetailIntent, 105);
                    }
                });
                new XPopup.Builder(mContext)
                        .asCustom(mGiftCardPopup).show();
            }
        });

    }

    //初始化头部
    private void initHeadView() {
        mTextTips = (TextView) headView.findViewById(R.id.order_confirm_tips);
        flagTheSeaTipsLayout = (LinearLayout) headView.findViewById(R.id.order_flagTheSea_tips);
        flagTheSeaTipsClose = (ImageView) headView.findViewById(R.id.order_flagTheSea_tips_close);
        getThingNameTextView = (TextView) headView.findViewById(R.id.order_confirm_head_name);
        getThingPhoneTextView = (TextView) headView.findViewById(R.id.order_confirm_head_telephone);
        getThingAddressTextView = (TextView) headView.findViewById(R.id.order_confirm_head_address);
        mTextIdNumber = (TextView) headView.findViewById(R.id.order_confirm_head_idnumber);
        getThingHeadLayout = (LinearLayout) headView.findViewById(R.id.order_confirm_head_addressinfo);
        hasAddressLayout = (LinearLayout) headView.findViewById(R.id.order_confirm_hasaddress);
        noAddressLayout = (RelativeLayout) headView.findViewById(R.id.order_confirm_noaddress);
    }

    //更新头部地址栏信息
    private void updateAddressHeaderView(ConsigneeReponseEntity mDefaultConsigneeData) {
        // All fields are cleared first, so getterName and getterPhoneNumber below become empty
        // when no full address is given.
        getThingNameTextView.setText("");
        getThingPhoneTextView.setText("");
        getThingAddressTextView.setText("");
        mTextIdNumber.setText("");

        // An address counts as present only when name, mobile and street are all non-empty.
        // Anything less shows the no-address layout.
        if (mDefaultConsigneeData != null && !TextUtils.isEmpty(mDefaultConsigneeData.name) && !TextUtils.isEmpty(mDefaultConsigneeData.mobile) && !TextUtils.isEmpty(mDefaultConsigneeData.street)) {
            hasAddressLayout.setVisibility(View.VISIBLE);
            noAddressLayout.setVisibility(View.GONE);
            getThingNameTextView.setText(mDefaultConsigneeData.name);
            getThingPhoneTextView.setText(mDefaultConsigneeData.mobile);

            if(isInsideBuy){//如果是境内购 显示省、市、县、街道及详细地址
                // TextUtils.isEmpty is true for null as well. Setting "" stops the word "null"
                // from being joined into the address text. provinces and street_name are not
                // treated this way.
                if (TextUtils.isEmpty(mDefaultConsigneeData.city_name)){

                    // This writes into the passed entity itself, not into a copy.
                    mDefaultConsigneeData.city_name="";
                }

                if (TextUtils.isEmpty(mDefaultConsigneeData.area_name)){

                    mDefaultConsigneeData.area_name="";
                }

                getThingAddressTextView.setText(mDefaultConsigneeData.provinces + mDefaultConsigneeData.city_name + mDefaultConsigneeData.area_name + mDefaultConsigneeData.street_name + mDefaultConsigneeData.street);
            }else {//否则显示省份及详细地址
                getThingAddressTextView.setText(mDefaultConsigneeData.provinces + mDefaultConsigneeData.street);
            }

            AddressActivity.setViewContent(mTextIdNumber, mDefaultConsigneeData.idNumber);
            // getterAddress and verifyIdNumber change only when the address is complete. In the
            // no-address case they keep their earlier values, while name and phone are reset.
            getterAddress = mDefaultConsigneeData.street;
            verifyIdNumber = mDefaultConsigneeData.idNumber;
        } else {
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        }
        // Read back from the views, so these hold exactly what is shown, or "" after the clearing
        // above.
        getterName = getThingNameTextView.getText().toString();
        getterPhoneNumber = getThingPhoneTextView.getText().toString();
    }

}

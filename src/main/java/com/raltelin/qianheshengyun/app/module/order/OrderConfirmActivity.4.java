package com.raltelin.qianheshengyun.app.module.order;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obtaren.ANSAutoPageTracker;
import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.utils.DensityUtil;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.view.switchbutton.SwitchButton;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.qianheshengyun.app.R;
import com.raltelin.qianheshengyun.app.common.view.NumberCountView;
import com.raltelin.qianheshengyun.app.common.view.PriceTextView;
import com.raltelin.qianheshengyun.app.entity.OrderConfirmDiscountEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.AddressInformationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.OrderConfrimResponseEntity;
import com.raltelin.qianheshengyun.app.module.BaseActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressActivity;
import com.raltelin.qianheshengyun.app.module.address.AddressObserver;
import com.raltelin.qianheshengyun.app.module.address.ConsigneePreferencesManager;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener, DataBusCallBack, AddressObserver, ANSAutoPageTracker {

    ImageView iv_describe;
    TextView tv_not_buy_describe;

    private LinearLayout aboutAnyMoney;
    private RelativeLayout mRlCoupon;

    private EditText noteInformation;

    private RadioGroup mPayTypeSelected;
    private RadioButton order_confrim_payhuodaofukuan, order_confrim_onlinepay;
    private TextView tv_online_pay_discount;

    private TextView mTvCouponMoney, mTextIdNumber;
    private TextView billTitleTextView;
    private TextView billDetailTextView;
    private PriceTextView countMoney;
    private TextView orderConfirmMarksTextView;
    private PriceTextView carrigageMoney;
    private PriceTextView tv_jfshop_order_pay;
    PriceTextView tv_jfshop_deduction_num;
    private RelativeLayout mBillLayout;
    private View footView;
    private LinearLayout hasAddressLayout;
    private RelativeLayout noAddressLayout;
    private TextView getThingNameTextView;
    private TextView getThingPhoneTextView;
    private TextView getThingAddressTextView;
    private TextView tv_buy_limit;

    private RelativeLayout rl_goods_pay;
    private RelativeLayout rl_jfshop_pay;
    private LinearLayout orderConfirmActivityMoneyLayout;
    private LinearLayout orderConfirmMarkLayout;
    private String getterName = "", getterPhoneNumber = "", getterAddress = "";
    private String choosedPayTypeId = "";// 选中的支付方式ID
    private String verifyIdNumber = "";//当前订单校验用的身份证ID
    private TextView mTextTips;

    private RelativeLayout jiFenLayout, rl_muti_ji_fen_layout;
    private ImageView jiFenUseInstruction, muti_ji_fen_use_instruction;
    private PriceTextView jiFenOffsetAmount;

    private SwitchButton jiFenSwitchButton;
    private RelativeLayout jiFenDeductionLayout;
    private PriceTextView jiFenDeductionMoney;
    private TextView tv_jifen_muti_desp;

    LinearLayout ll_gift_card_icon;
    TextView tv_gift_card_recommand_desp;
    RelativeLayout rl_gift_card_order_confirm;

    RelativeLayout rl_temp_deposit;
    TextView tv_temp_deposit_num;
    SwitchButton temp_deposit_switch_button;
    SwitchButton temp_deposit_switch_button_disable;
    RelativeLayout rl_temp_deposit_deduction;
    PriceTextView temp_deposit_deduction_money;
    RelativeLayout rl_storage_money;
    TextView tv_storage_money_number;
    SwitchButton storage_money_switch_button;
    SwitchButton storage_money_switch_button_disabled;
    RelativeLayout rl_storage_money_deduction;
    PriceTextView storage_money_deduction_money;
    RelativeLayout rl_huibi;
    TextView tv_huibi_money;
    SwitchButton huibi_switch_button;
    SwitchButton huibi_switch_button_disabled;
    RelativeLayout rl_huibi_deduction;
    PriceTextView huibi_deduction_money;
    RelativeLayout rl_jfshop;
    LinearLayout ll_useablecoupons_bg;
    ImageView iv_coupons_placehold;
    private TextView tv_coupon_recommand_desp;

    private PriceTextView actualMoney;
    private ConsigneeReponseEntity localAddressEntity;
    private AddressInformationResponseEntity newAddressEntity;

    private LinearLayout ll_pay_type;
    private NumberCountView ncv_goods_num;
    private RelativeLayout rl_buy_num;
    private boolean jiFenSwitchButtonIsOpen = false;
    private String integralDetailId = "";
    private String areaCodeDefaut = "";

    ConstraintLayout cl_buy_one_the_go;//买一送一的布局
    TextView tv_buy_one_the_go_title;//买一送一标题
    TextView tv_standards;//买一送一的规格
    PriceTextView tv_good_original_sprice;//买一送一原价
    NumberCountView ncv_buy_one_the_go_num;//买一送一数量减加器
    PriceTextView tv_goodsprice;
    ImageView iv_goods;
    CheckBox rb_select_buy_one;
    ConstraintLayout cl_buy_one_number_price;
    ImageView iv_not_buy;
    private boolean isInsideBuy = false;//是否是帮我买单进入
    private boolean isRetrunFromEditAddress = false;//是否来自编辑地址

    /**
     * 初始化线面的选项
     */
    private void initFootView() {
        // All footer widgets are looked up from footView, so footView must already be inflated
        // before this runs. A wrong id gives null, which fails later when the field is used.
        mRlCoupon = footView.findViewById(R.id.rl_coupon_order_confirm);
        ncv_goods_num = footView.findViewById(R.id.ncv_goods_num);
        rl_buy_num = footView.findViewById(R.id.rl_buy_num);
        tv_buy_limit = footView.findViewById(R.id.tv_buy_limit);
        mBillLayout = footView.findViewById(R.id.bill_layout);
        // The invoice section starts hidden every time the footer is bound.
        mBillLayout.setVisibility(View.GONE);
        ll_useablecoupons_bg = footView.findViewById(R.id.ll_useablecoupons_bg);
        iv_coupons_placehold = footView.findViewById(R.id.iv_coupons_placehold);
        tv_coupon_recommand_desp = footView.findViewById(R.id.tv_coupon_recommand_desp);
        //显示优惠券金额
        mTvCouponMoney = footView.findViewById(R.id.tv_coupon_money);
        //选择支付方式的控件
        mPayTypeSelected = (RadioGroup) footView.findViewById(R.id.oder_confirm_paytypeselected);
        //货到付款
        order_confrim_payhuodaofukuan = (RadioButton) footView.findViewById(R.id.order_confrim_payhuodaofukuan);
        //线上支付
        order_confrim_onlinepay = (RadioButton) footView.findViewById(R.id.order_confrim_onlinepay);
        //备注信息
        noteInformation = (EditText) footView.findViewById(R.id.note_information_edit_content);
        //整个价格布局
        aboutAnyMoney = (LinearLayout) footView.findViewById(R.id.order_confirm_foot_money);
        //活动性优惠
        orderConfirmActivityMoneyLayout = (LinearLayout) footView.findViewById(R.id.ll_order_confirm_activitymoney);
        //备注布局
        orderConfirmMarkLayout = (LinearLayout) footView.findViewById(R.id.ll_order_confirm_mark);
        //共计金额
        countMoney = (PriceTextView) footView.findViewById(R.id.order_confirm_foot_countmoney);
        //备注
        orderConfirmMarksTextView = (TextView) footView.findViewById(R.id.order_confirm_marks);
        //运费
        carrigageMoney = (PriceTextView) footView.findViewById(R.id.order_confirm_foot_trancemoney);
        //发票title
        billTitleTextView = (TextView) footView.findViewById(R.id.textview_bill_type);
        //发票类别
        billDetailTextView = (TextView) footView.findViewById(R.id.textview_bill_detail);
        //线上支付折扣
        tv_online_pay_discount = (TextView) footView.findViewById(R.id.tv_online_pay_discount);
        rl_goods_pay = (RelativeLayout) footView.findViewById(R.id.rl_goods_pay);
        rl_jfshop_pay = (RelativeLayout) footView.findViewById(R.id.rl_jfshop_pay);
        tv_jfshop_order_pay = (PriceTextView) footView.findViewById(R.id.tv_jfshop_order_pay);
        ll_pay_type = (LinearLayout) footView.findViewById(R.id.ll_pay_type);

        //积分布局
        jiFenLayout = (RelativeLayout) footView.findViewById(R.id.rl_ji_fen_layout);
        rl_muti_ji_fen_layout = footView.findViewById(R.id.rl_muti_ji_fen_layout);
        tv_jifen_muti_desp = footView.findViewById(R.id.tv_jifen_muti_desp);
        muti_ji_fen_use_instruction = footView.findViewById(R.id.muti_ji_fen_use_instruction);
        //积分抵扣金额
        jiFenOffsetAmount = (PriceTextView) footView.findViewById(R.id.ji_fen_offset_amount);
        //积分使用说明
        jiFenUseInstruction = (ImageView) footView.findViewById(R.id.ji_fen_use_instruction);
        //积分使用开关
        jiFenSwitchButton = (SwitchButton) footView.findViewById(R.id.ji_fen_switch_button);
        //积分抵扣布局
        jiFenDeductionLayout = (RelativeLayout) footView.findViewById(R.id.order_confirm_foot_ji_fen_deduction_layout);
        //积分抵扣金额
        jiFenDeductionMoney = (PriceTextView) footView.findViewById(R.id.order_confirm_foot_ji_fen_deduction_money);

        rl_temp_deposit = (RelativeLayout) footView.findViewById(R.id.rl_temp_deposit);
        tv_temp_deposit_num = (TextView) footView.findViewById(R.id.tv_temp_deposit_num);
        temp_deposit_switch_button = (SwitchButton) footView.findViewById(R.id.temp_deposit_switch_button);
        temp_deposit_switch_button_disable = footView.findViewById(R.id.temp_deposit_switch_button_disable);
        rl_temp_deposit_deduction = (RelativeLayout) footView.findViewById(R.id.rl_temp_deposit_deduction);
        temp_deposit_deduction_money = (PriceTextView) footView.findViewById(R.id.temp_deposit_deduction_money);
        rl_storage_money = (RelativeLayout) footView.findViewById(R.id.rl_storage_money);
        tv_storage_money_number = (TextView) footView.findViewById(R.id.tv_storage_money_number);
        storage_money_switch_button = (SwitchButton) footView.findViewById(R.id.storage_money_switch_button);
        storage_money_switch_button_disabled = footView.findViewById(R.id.storage_money_switch_button_disabled);
        rl_storage_money_deduction = (RelativeLayout) footView.findViewById(R.id.rl_storage_money_deduction);
        storage_money_deduction_money = (PriceTextView) footView.findViewById(R.id.storage_money_deduction_money);

        rl_huibi = (RelativeLayout) footView.findViewById(R.id.rl_huibi);
        tv_huibi_money = (TextView) footView.findViewById(R.id.tv_huibi_money);
        huibi_switch_button = (SwitchButton) footView.findViewById(R.id.huibi_switch_button);
        huibi_switch_button_disabled = footView.findViewById(R.id.huibi_switch_button_disabled);
        rl_huibi_deduction = (RelativeLayout) footView.findViewById(R.id.rl_huibi_deduction);
        huibi_deduction_money = (PriceTextView) footView.findViewById(R.id.huibi_deduction_money);
        rl_jfshop = (RelativeLayout) footView.findViewById(R.id.rl_jfshop);
        tv_jfshop_deduction_num = footView.findViewById(R.id.tv_jfshop_deduction_num);

        rl_gift_card_order_confirm = footView.findViewById(R.id.rl_gift_card_order_confirm);
        ll_gift_card_icon = footView.findViewById(R.id.ll_gift_card_icon);
        tv_gift_card_recommand_desp = footView.findViewById(R.id.tv_gift_card_recommand_desp);

        cl_buy_one_the_go = footView.findViewById(R.id.cl_buy_one_the_go);
        tv_goodsprice = footView.findViewById(R.id.tv_goodsprice);
        iv_goods = footView.findViewById(R.id.iv_goods);
        iv_describe = footView.findViewById(R.id.iv_describe);
        tv_not_buy_describe = footView.findViewById(R.id.tv_not_buy_describe);

        tv_buy_one_the_go_title = footView.findViewById(R.id.tv_buy_one_the_go_title);
        tv_standards = footView.findViewById(R.id.tv_standards);
        tv_good_original_sprice = footView.findViewById(R.id.tv_good_original_sprice);
        ncv_buy_one_the_go_num = footView.findViewById(R.id.ncv_buy_one_the_go_num);
        rb_select_buy_one = footView.findViewById(R.id.rb_select_buy_one);
        cl_buy_one_number_price = footView.findViewById(R.id.cl_buy_one_number_price);
        iv_not_buy = footView.findViewById(R.id.iv_not_buy);
    }

    /**
     * 设置数据成功后展示的内容
     */
    private void setViewState(OrderConfrimResponseEntity rs) {
        //温馨提示
        ArrayList<String> prompts = rs.tips;
        // Tips are joined with newlines, with no trailing newline. For example, ["a","b"] becomes
        // "a\nb". A null or empty list hides the tips view.
        if (prompts != null && prompts.size() != 0) {
            mTextTips.setVisibility(View.VISIBLE);
            String str = "";
            for (int i = 0; i < prompts.size(); i++) {
                if (i == prompts.size() - 1) {
                    str += prompts.get(i);
                } else {
                    str += prompts.get(i) + "\n";
                }
            }
            mTextTips.setText(str);
        } else {
            mTextTips.setVisibility(View.GONE);
        }
        //实际支付
        if (TextUtils.isEmpty(integralDetailId)) {
            rl_goods_pay.setVisibility(View.VISIBLE);
            rl_jfshop_pay.setVisibility(View.GONE);
            countMoney.setTextContent(rs.cost_money + "");
        } else {
            rl_goods_pay.setVisibility(View.GONE);
            if (rs.cost_money == 0) {
                rl_jfshop_pay.setVisibility(View.GONE);
            } else {
                rl_jfshop_pay.setVisibility(View.VISIBLE);
                tv_jfshop_order_pay.setTextContent(rs.cost_money + "");
            }
        }
        // This block runs only on the goods path, when integralDetailId is empty. On the
        // points-shop path the deduction row is left as it was.
        if (TextUtils.isEmpty(integralDetailId)) {
            if (rs.usedIntegralMoney > 0) {
                jiFenDeductionLayout.setVisibility(View.VISIBLE);
                jiFenDeductionMoney.setTextContent(rs.usedIntegralMoney + "");
                // Deduction is switched on only when integralZh is 0 and the switch is off. The
                // false second argument is passed to setChecked, and jiFenSwitchButtonIsOpen is
                // set by hand to keep the flag in step with the switch.
                if (rs.integralZh == 0 && !jiFenSwitchButton.isChecked()) {
                    jiFenSwitchButtonIsOpen = true;
                    jiFenSwitchButton.setChecked(true, false);
                }
            } else {
                jiFenDeductionLayout.setVisibility(View.GONE);

            }
        }
        //运费
        carrigageMoney.setTextContent(rs.sent_money + "");
        //实付款
        actualMoney.setPriceText(rs.pay_money + "", DensityUtil.dip2px(this, 12),
                DensityUtil.dip2px(this, 16),
                DensityUtil.dip2px(this, 16), false);
        String payType = rs.pay_type;//获取支付方式
        // The pay-type codes are compared as the server sends them; only these four values show
        // the pay-type row, and only the last also shows cash on delivery. Any other value, null
        // included, hides the whole row.
        if ("449716200001".equals(payType)) {
            order_confrim_onlinepay.setVisibility(View.VISIBLE);
            order_confrim_payhuodaofukuan.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.VISIBLE);
        } else if ("449746280003".equals(payType) || "449746280005".equals(payType)) {
            order_confrim_onlinepay.setVisibility(View.VISIBLE);
            order_confrim_payhuodaofukuan.setVisibility(View.GONE);
            ll_pay_type.setVisibility(View.VISIBLE);
        } else if ("449716200002".equals(payType)) {
            order_confrim_onlinepay.setVisibility(View.VISIBLE);
            order_confrim_payhuodaofukuan.setVisibility(View.VISIBLE);
            ll_pay_type.setVisibility(View.VISIBLE);
        } else {
            ll_pay_type.setVisibility(View.GONE);
        }

        // This reads paymentTypeAll.length with no null check, so a response without that array
        // throws here. When the array is empty, online pay is hidden and, for the cash-on-delivery
        // type, that option is preselected so an order can still be placed.
        if (rs.paymentTypeAll.length == 0) {
            tv_online_pay_discount.setText("");
            tv_online_pay_discount.setVisibility(View.GONE);
            order_confrim_onlinepay.setVisibility(View.GONE);
            if ("449716200002".equals(payType)) {
                choosedPayTypeId = "449716200002";
                mPayTypeSelected.check(R.id.order_confrim_payhuodaofukuan);
            }
        }

        // The server address is stored on every refresh, even when a local address takes priority
        // for display.
        newAddressEntity = rs.information;//got地址信息

        //地址的显示
        if (localAddressEntity != null) {
            updateAddressHeaderView(localAddressEntity);
        } else if (isInsideBuy) {
            Login loginMsg = LoginUtils.getLoginMsg(OrderConfirmActivity.this);
            if (loginMsg != null) {
                localAddressEntity = (ConsigneeReponseEntity) ConsigneePreferencesManager.getConsignee(OrderConfirmActivity.this, loginMsg.getUser_phone() + "hjy");
            }
            if (localAddressEntity == null) {//显示话添加收货地址
                hasAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.VISIBLE);
            } else {
                updateAddressHeaderView(localAddressEntity);
            }

        } else if (newAddressEntity == null) {//无收获信息
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
        } else {
            String city = newAddressEntity.address_name;//收获人
            String phone = newAddressEntity.address_mobile;//收获电话
            String detailAddress = newAddressEntity.address_street;//收获街道
            // areaCodeDefaut is kept even when the address below turns out to be incomplete and
            // the no-address layout is shown.
            areaCodeDefaut = newAddressEntity.area_code;
            // All three of name, phone and street must be non-empty for the address block to show.
            // A partial address is treated the same as no address. The newAddressEntity check here
            // is always true in this branch.
            if (newAddressEntity != null && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(detailAddress)) {//有收获信息
                hasAddressLayout.setVisibility(View.VISIBLE);
                noAddressLayout.setVisibility(View.GONE);

                getThingNameTextView.setText(city);
                getThingPhoneTextView.setText(phone);
                getThingAddressTextView.setText(newAddressEntity.address_province + detailAddress);
                AddressActivity.setViewContent(mTextIdNumber, newAddressEntity.idNumber);
                verifyIdNumber = newAddressEntity.idNumber;
                getterAddress = detailAddress;
            } else {
                hasAddressLayout.setVisibility(View.GONE);
                noAddressLayout.setVisibility(View.VISIBLE);
            }
        }
        // Name and phone are read back from the views, not from the entity, so they keep the
        // values shown last whenever no address branch set the text this time.
        getterName = getThingNameTextView.getText().toString();
        getterPhoneNumber = getThingPhoneTextView.getText().toString();
        LogUtils.e("设置地址", "设置地址" + isInsideBuy + "-----" + isRetrunFromEditAddress);

        // For help-me-pay after returning from editing an address, the address block is forced
        // empty and getterName cleared whatever was filled in above. The discount list and remarks
        // are then not refreshed, so they keep their earlier content.
        if (isInsideBuy && isRetrunFromEditAddress) {
            hasAddressLayout.setVisibility(View.GONE);
            noAddressLayout.setVisibility(View.VISIBLE);
            getterName = "";
        } else {

            showActivityMoneyList(rs);

            List<String> marks = rs.disRemarks;//备注信息
            // Remarks are joined with ";" and null entries are skipped. If the last entry is null,
            // the result ends with ";". For example, ["x",null] gives "x;".
            if (marks != null && marks.size() > 0) {
                orderConfirmMarkLayout.setVisibility(View.VISIBLE);
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < marks.size(); i++) {
                    if (marks.get(i) != null) {
                        if (i == marks.size() - 1) {
                            builder.append(marks.get(i));
                        } else {
                            builder.append(marks.get(i));
                            builder.append(";");
                        }
                    }
                }
                orderConfirmMarksTextView.setText(builder);
            } else {
                orderConfirmMarkLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 展示活动性优惠
     */
    private void showActivityMoneyList(OrderConfrimResponseEntity rs) {
        // Old rows are cleared first. Without this, each refresh would append a duplicate set of
        // discount rows.
        orderConfirmActivityMoneyLayout.removeAllViews();
        List<OrderConfirmDiscountEntity> discounts = rs.disList;
        if (discounts != null && discounts.size() > 0) {
            orderConfirmActivityMoneyLayout.setVisibility(View.VISIBLE);
            for (int index = 0; index < discounts.size(); index++) {
                // Each row is inflated with a null parent, so layout params from the item's root
                // are dropped and addView applies the container defaults.
                RelativeLayout mRelativeFootLayout = (RelativeLayout) LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.order_detail_foot_item, null);
                TextView moneyType = (TextView) mRelativeFootLayout.findViewById(R.id.tv_name);
                PriceTextView orderTransport = (PriceTextView) mRelativeFootLayout.findViewById(R.id.tv_money);
                TextView disType = (TextView) mRelativeFootLayout.findViewById(R.id.tv_chart);
                // A colon is appended to each discount name. dis_price is shown via string
                // concatenation, so a null value shows as "null".
                moneyType.setText(discounts.get(index).dis_name + ":");
                orderTransport.setTextContent(discounts.get(index).dis_price + "");
                disType.setText(discounts.get(index).getDis_type());
                orderConfirmActivityMoneyLayout.addView(mRelativeFootLayout);
            }
        } else {
            orderConfirmActivityMoneyLayout.setVisibility(View.GONE);
        }
    }

}

/*
 * Shows a bottom sheet with a gift card balance, a checkbox to use it, an open-card area and a
 * confirm button. onCreate binds the views in initView and then passes the constructor values to
 * setGiftCardBalance, which enables, shows or checks the box and draws the amount in two font
 * sizes. mChecked follows the box through its change listener. When confirm is tapped, mChecked is
 * passed to GiftCardListener.onConfirmClickListener and the popup closes. yuan2Fen and fen2Yuan_
 * together turn the money string into a fixed two-decimal form.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.util.Locale;

/**
 * 介绍:礼品卡弹窗
 */
public class GiftCardPopup extends BottomPopupView {

    private final Context mContext;
    private ConstraintLayout cl_open_card;
    private TextView tv_balance_money;
    private CheckBox iv_gift_card_select;
    private TextView tv_confirm;
    /**
     * The balance as a decimal string; it must parse as a double, or setGiftCardBalance throws
     * NumberFormatException.
     */
    private String mLpkMoney;
    /**
     * Starts with the constructor value and is updated whenever the checkbox changes, including
     * changes made by setGiftCardBalance.
     */
    private boolean mChecked;
    /**
     * Zero disables the checkbox.
     */
    private double mLpkMaxMoney;
    /**
     * A non-zero value checks the box, but only when the balance is not zero.
     */
    private double mLpkUsableTotal;
    private GiftCardListener mGiftCardListener;

    public GiftCardPopup(@NonNull Context context, String mLpkMoney, double mLpkMaxMoney, double mLpkUsableTotal, boolean mChecked) {
        super(context);
        this.mContext = context;
        this.mLpkMoney = mLpkMoney;
        this.mLpkMaxMoney = mLpkMaxMoney;
        this.mLpkUsableTotal = mLpkUsableTotal;
        this.mChecked = mChecked;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run first, because setGiftCardBalance uses the views it binds.
        initView();
        initData();
    }

    private void initData() {
        setGiftCardBalance(mLpkMaxMoney, mLpkMoney,mLpkUsableTotal);
    }

    private void initView() {
        cl_open_card = findViewById(R.id.cl_open_card);
        tv_balance_money = findViewById(R.id.tv_balance_money);
        iv_gift_card_select = findViewById(R.id.iv_gift_card_select);
        iv_gift_card_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new state for the confirm callback.
                mChecked = isChecked;
                if (isChecked) {
                    iv_gift_card_select.setChecked(true);
                } else {
                    iv_gift_card_select.setChecked(false);
                }
            }
        });
        tv_confirm = findViewById(R.id.tv_confirm);

        // A tap on the open-card area only notifies the listener and leaves the popup open.
        cl_open_card.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGiftCardListener != null){
                    mGiftCardListener.onOpenCardListener();
                }
            }
        });

        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGiftCardListener != null){
                    // Passes the current checkbox state; without a listener the popup still
                    // closes.
                    mGiftCardListener.onConfirmClickListener(mChecked);
                }
                dismiss();
            }
        });
    }

    /**
     * 设置礼品卡相关监听
     *
     * @param listener 监听器
     */
    public GiftCardPopup setGiftCardListener(GiftCardListener listener) {
        // Read at tap time, so it may be set before or after show; returns this for chaining.
        this.mGiftCardListener = listener;
        return this;
    }

    /**
     * 由于是一个字体变大的余额,所以需要用以下方式拼接
     *
     * 设置礼品卡的余额
     * @param maxMoney
     * @param money     余额
     * @param usableTotal 是否使用礼品卡抵扣 0 不使用
     */
    public void setGiftCardBalance(double maxMoney, String money, double usableTotal) {
         //设置状态是否可以点击
        iv_gift_card_select.setEnabled(maxMoney != 0);
        // 如果余额是0,则隐藏选择框
        boolean isBalanceZero = Double.parseDouble(money) == 0;
        // Enabled state comes from maxMoney and visibility comes from the balance, so a box can be
        // visible but disabled when maxMoney is 0. A zero balance such as "0.00" hides the box.
        if(isBalanceZero){
            iv_gift_card_select.setVisibility(View.GONE);
        }else {
            iv_gift_card_select.setVisibility(View.VISIBLE);
            // 重置该会员礼品卡到底的使用状态
            if (usableTotal != 0) {
                // This only ever checks the box, and a zero usableTotal leaves the current state.
                // If the box was unchecked, the change listener fires and mChecked becomes true as
                // well.
                iv_gift_card_select.setChecked(true);
            }

        }

        // The balance goes to fen and back to two decimals, e.g. "12.5" becomes "1250" and then
        // "12.50", giving "余额¥12.50".
        String moneyStr = "余额¥" + fen2Yuan_(yuan2Fen(money));
        SpannableString spannableString = new SpannableString(moneyStr);

        // 余额
        int yuanIndex = moneyStr.indexOf("¥");
        // A pixel size of 35 covers the label and the ¥ sign: in "余额¥12.50" the ¥ is at index 2,
        // so the span runs from 0 to 3.
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(35);
        spannableString.setSpan(absoluteSizeSpan1, 0, yuanIndex + 1, 0);

        //  0.00
        AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(75);
        // A size of 75 covers only the last two characters, the cents, e.g. "50" in "余额¥12.50";
        // the whole-yuan digits and the dot keep the view's own size.
        spannableString.setSpan(absoluteSizeSpan2, moneyStr.length() - 2, moneyStr.length(), 0);

        // 设置余额
        tv_balance_money.setText(spannableString);
    }

    // 金额字符串转为分
    public String yuan2Fen(String yuan) {

        // 保留两位小数 四舍五入
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounds to two decimals with US symbols so the separator is always a dot, e.g. 0.05 gives
        // "0.05".
        StringBuffer stringBuffer = decimalFormat.format(Double.parseDouble(yuan), new StringBuffer(), new FieldPosition(0));
        // Removing the dot leaves the amount in fen, so "0.05" becomes "005".
        stringBuffer.deleteCharAt(stringBuffer.toString().indexOf("."));
        // Strips leading zeros but keeps at least one digit, so "005" becomes "5" and "000"
        // becomes "0".
        while (!(stringBuffer.length() == 1 || stringBuffer.charAt(0) != '0'))
            stringBuffer.deleteCharAt(0);

        return stringBuffer.toString();
    }


    // 金额字符串转为元
    public String fen2Yuan_(String fen) {
        // Divides by 100 as a float and formats with two decimals in the device's default locale,
        // e.g. "1250" gives "12.50".
        float ff = 100f;
        return String.format("%.2f", Float.valueOf(fen) / ff);
    }

    /**
     * 介绍:礼品卡相关监听
     *
     */
    public interface GiftCardListener{
        /**
         * 开卡按钮
         */
        void onOpenCardListener();

        /**
         * 确定按钮
         */
        void onConfirmClickListener(boolean isChecked);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_gift_card;
    }

}

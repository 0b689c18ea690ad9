/*
 * Shows a centered coupon popup that displays a discount amount and an image to tap. onCreate
 * writes the amount from the constructor with a ¥ prefix. Tapping the image calls the listener set
 * through setOnClickListener and then closes the popup.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 介绍: 自定义拆开红包弹窗
 */
public class CustomPopupOpenCoupon extends CenterPopupView {

    // 点击事件
    private onClickListener clickListener;
    // 优惠立减金额
    private String preferentialAmount;

    /**
     * @param context 上下文
     * @param preferentialAmount 优惠立减金额
     */
    public CustomPopupOpenCoupon(@NonNull Context context, String preferentialAmount) {
        super(context);
        this.preferentialAmount = preferentialAmount;
    }

    @Override
    protected void onCreate() {
        // After inflation the amount is written as "¥" followed by preferentialAmount unchanged,
        // so "5.00" shows as ¥5.00 and no rounding or formatting is applied.
        super.onCreate();

        // 优惠立减金额
        ((TextView)findViewById(R.id.tv_preferential_amount)).setText("¥"+ preferentialAmount);

        // 拆开红包
        findViewById(R.id.iv_open_coupon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored and the popup stays open.
                if (null != clickListener) {
                    clickListener.onClickListener();
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置点击监听
     *
     * @param clickListener 点击监听
     */
    public CustomPopupOpenCoupon setOnClickListener(onClickListener clickListener) {
        // Returns this so it can be chained before show; the field is read when the image is
        // tapped.
        this.clickListener = clickListener;
        return this;
    }

    /**
     * 点击事件
     */
    public interface onClickListener {
        void onClickListener();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_open_coupon;
    }
}

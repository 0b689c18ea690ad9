/*
 * Shows a centered picture popup whose only control is an image; tapping it calls the listener set
 * through setOnClickListener and then closes the popup.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 介绍: 拆开红包(自定义弹窗)
 */
public class CustomPopupObtainCoupon extends CenterPopupView {

    // 点击事件
    private onClickListener clickListener;

    /**
     * No text is bound, so everything shown comes from the layout.
     */
    public CustomPopupObtainCoupon(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // 拆开红包
        findViewById(R.id.iv_open_coupon).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored and the popup stays up, so
                // setOnClickListener must be called before the user can tap the image.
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
    public CustomPopupObtainCoupon setOnClickListener(onClickListener clickListener) {
        // Returns this so the call can be chained before the popup is shown.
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
        return R.layout.dialog_custom_popup_picture;
    }
}

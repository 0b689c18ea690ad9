/*
 * Shows a centered dialog with a title, a message and two buttons, built from the layout returned
 * by getImplLayoutId. Texts passed to the five-argument constructor replace the layout's defaults
 * once onCreate runs initView. initListener then wires the buttons: cancel always closes the
 * popup, while confirm calls the SubmitListener set by setOnSubmitClick and only then closes it.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 介绍: 两个按钮的弹窗
 */
public class CommonPopupTwoBtn extends CenterPopupView {

    // 点击按钮的监听
    private SubmitListener mSubmitListener;
    // title
    private String mTitle;
    // message
    private String mContent;
    // 取消文字
    private String mCancelBtnText;
    // 确认文字
    private String mConfirmBtnText;

    /**
     * Callback for the confirm button; it runs before the popup is dismissed.
     */
    public interface SubmitListener {

        /**
         * 点击确认按钮事件
         */
        void OnSubmitListener();

    }

    /**
     * All texts stay null here, so every view keeps the text from the layout.
     */
    public CommonPopupTwoBtn(@NonNull Context context) {
        super(context);
    }

    public CommonPopupTwoBtn(@NonNull Context context, String mTitle, String mContent, String mCancelBtnText, String mConfirmBtnText) {
        super(context);
        this.mTitle = mTitle;
        this.mContent = mContent;
        this.mCancelBtnText = mCancelBtnText;
        this.mConfirmBtnText = mConfirmBtnText;
    }

    /**
     * The views exist only after super.onCreate has inflated the layout, so both init steps must
     * come after it and in this order.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        initListener();
    }

    /**
     * 初始化按钮监听
     */
    private void initListener() {
        // 取消按钮
        findViewById(R.id.tv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 去使用按钮
        findViewById(R.id.tv_go_to_use).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping confirm does nothing and the popup stays open, so
                // setOnSubmitClick must be called before the user can confirm.
                if (null != mSubmitListener) {
                    mSubmitListener.OnSubmitListener();
                    dismiss();
                }
            }
        });
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvMessage = findViewById(R.id.tv_message);
        TextView tvConfirm = findViewById(R.id.tv_go_to_use);
        TextView tvCancel = findViewById(R.id.tv_cancel);

        // Null or empty strings are skipped and the layout text stays; for example an empty title
        // leaves the layout's default title in place.
        if (!TextUtils.isEmpty(mTitle)) tvTitle.setText(mTitle);
        if (!TextUtils.isEmpty(mContent)) tvMessage.setText(mContent);
        if (!TextUtils.isEmpty(mConfirmBtnText)) tvConfirm.setText(mConfirmBtnText);
        if (!TextUtils.isEmpty(mCancelBtnText)) tvCancel.setText(mCancelBtnText);
    }


    /**
     * 设置"确认"点击监听
     * @param mSubmitListener 监听器
     */
    public CommonPopupTwoBtn setOnSubmitClick(SubmitListener mSubmitListener) {
        // The field is read when confirm is tapped, so it may be set before or after show;
        // returning this lets the call be chained onto the constructor.
        this.mSubmitListener = mSubmitListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_common_popup_two_btn;
    }
}

/*
 * Shows a centered confirm dialog with a title, a message, cancel and confirm buttons, and
 * optional styling for the cancel button. The constructors store texts and resource ids, and
 * onCreate applies each one that was given before wiring both buttons. Cancel calls the
 * CancelListener from setOnCancelClick and confirm calls the SubmitListener from setOnSubmitClick;
 * each button dismisses the popup whether or not its listener is set. Both setters return this, so
 * they can be chained before the popup is shown.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CustomPopupTwoBtn extends CenterPopupView {

    // 点击按钮的监听
    private SubmitListener mSubmitListener;
    // 点击取消按钮的监听
    private CancelListener mCancelClick;
    // title
    private String mTitle;
    // 提示信息
    private String message;
    // message
    private String mContent;
    // 取消文字
    private String mCancelBtnText;
    // 确认文字
    private String mConfirmBtnText;
    // 取消按钮文字颜色
    private int mCancelColor;
    // 取消区域背景
    private int mCancelOutsideColor;

    public interface SubmitListener {

        /**
         * 点击确认按钮事件
         */
        void OnSubmitListener();

    }

    public interface CancelListener {
        /**
         * 点击取消按钮事件
         */
        void OnCancelListener();
    }

    /**
     * Only the message is set, so the title and button labels stay as in the layout and both
     * resource ids are 0.
     */
    public CustomPopupTwoBtn(@NonNull Context context, String message) {
        super(context);
        this.message = message;
    }

    /**
     * Both resource ids are left at 0, so the cancel button keeps its layout color and background.
     */
    public CustomPopupTwoBtn(@NonNull Context context, String mTitle, String message, String mCancelBtnText, String mConfirmBtnText) {
        super(context);
        this.mTitle = mTitle;
        this.message = message;
        this.mCancelBtnText = mCancelBtnText;
        this.mConfirmBtnText = mConfirmBtnText;
    }

    /**
     * @param context 上下文
     * @param title 标题
     * @param message 提示信息
     * @param mCancelBtnText 取消按钮
     * @param mConfirmBtnText 确定按钮
     * @param mCancelColor 取消按钮文字颜色
     * @param mCancelOutsideColor 取消区域背景
     */
    public CustomPopupTwoBtn(@NonNull Context context, String title, String message, String mCancelBtnText, String mConfirmBtnText,int mCancelColor,int mCancelOutsideColor) {
        super(context);
        this.mTitle = title;
        this.message = message;
        this.mCancelBtnText = mCancelBtnText;
        this.mConfirmBtnText = mConfirmBtnText;
        this.mCancelColor = mCancelColor;
        this.mCancelOutsideColor = mCancelOutsideColor;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_title = findViewById(R.id.tv_title);
        // Only null is checked here, so an empty string still replaces the layout title with empty
        // text.
        if (null != mTitle)
            tv_title.setText(mTitle);

        TextView tv_message = findViewById(R.id.tv_message);
        if (null != message)
            tv_message.setText(message);

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        if(null != mCancelBtnText){
            tv_cancel.setText(mCancelBtnText);
        }
        if(0 != mCancelColor){
            // The int is looked up through getResources().getColor, so it must name a color
            // resource such as R.color.x, not a raw ARGB value.
            tv_cancel.setTextColor(getResources().getColor(mCancelColor));
        }
        if(0 != mCancelOutsideColor){
            // The int is looked up the same way, as a drawable resource id.
            tv_cancel.setBackground(getResources().getDrawable(mCancelOutsideColor));
        }

        TextView tv_confirm = findViewById(R.id.tv_go_to_use);
        if(null != mConfirmBtnText){
            tv_confirm.setText(mConfirmBtnText);
        }

        // 取消按钮
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel listener is optional, and dismiss follows in every case.
                if (null != mCancelClick) {
                    mCancelClick.OnCancelListener();
                }
                dismiss();
            }
        });

        // 确定按钮
        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The submit listener runs first, then the popup closes.
                if (null != mSubmitListener)
                    mSubmitListener.OnSubmitListener();
                dismiss();
            }
        });
    }

    /**
     * 设置"确定"监听
     *
     * @param mSubmitListener 监听器
     */
    public CustomPopupTwoBtn setOnSubmitClick(SubmitListener mSubmitListener) {
        // The click handler reads this field at tap time, so setting it after show still takes
        // effect.
        this.mSubmitListener = mSubmitListener;
        return this;
    }

    /**
     * 设置"取消"监听
     *
     * @param mCancelClick 监听器
     */
    public CustomPopupTwoBtn setOnCancelClick(CancelListener mCancelClick) {
        // Works like setOnSubmitClick: the field is read at tap time and this is returned for
        // chaining.
        this.mCancelClick = mCancelClick;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_popup_two_btn;
    }
}

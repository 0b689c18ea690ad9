/*
 * Builds a two-button confirm dialog. Its title, content, button labels, click listeners and
 * visibility flags are set through setters, most of them chainable, and are then applied to the
 * views once, in onCreate. The static factories create a new dialog on every call and keep it in a
 * static field, which dismiss clears. Either a custom centre view or the plain content text is
 * shown, never both. A button without a listener of its own simply dismisses the dialog.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 自定义弹出框
 */
public class BaseDialog extends Dialog {

    /**
     * Holds the dialog most recently made by a factory; each factory call replaces it, and dismiss
     * sets it back to null.
     */
    private static BaseDialog dailog = null;

    /**
     * 标题栏的显示隐藏
     */
    private boolean showTitle = true;
    /**
     * title的显示问题
     */
    private String title = "提示";

    /**
     * 确定按钮显示名称
     */
    private String okName = "确定";

    /**
     * 取消按钮显示名字
     */
    private String canceName = "取消";

    /**
     * 内容文本
     */
    private String content;

    /**
     * dialog中间的View布局
     */
    private View CenterView;
    /**
     * 确定按钮的点击事件
     */
    private android.view.View.OnClickListener okOnClickListener = null;

    /**
     * 取消按钮的点击事件
     */
    private android.view.View.OnClickListener cancelOnClickListener = null;

    /**
     * 取消按钮的显示
     */
    private boolean showCancel = true;

    /**
     * Applies the MyDialog style; the layout is set later, in onCreate.
     */
    public BaseDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Returns a new dialog on every call, so settings from an earlier dialog never carry over.
     */
    public static BaseDialog getDailogInstance(Context context) {
        dailog = new BaseDialog(context);
        return dailog;
    }

    /**
     * Like the one-argument factory, except that the given view takes the place of the content
     * text.
     */
    public static BaseDialog getDailogInstance(Context context, View centerView) {
        dailog = new BaseDialog(context);
        dailog.setCenterView(centerView);
        return dailog;
    }

    /**
     * 两个按钮的点击事件
     *
     * @param confirmbtn 确定按钮
     * @param cather 取消按钮
     */
    private void setClickListener(View confirmbtn, View cather) {

        // A listener from the caller replaces the default completely, so that listener must call
        // dismiss itself if the dialog should close.
        if (getOkOnClickListener() != null) {
            confirmbtn.setOnClickListener(getOkOnClickListener());
        } else {
            confirmbtn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseDialog.this.dismiss();
                }
            });
        }

        // The same rule applies to the cancel button: a custom listener gets no automatic dismiss.
        if (getCancelOnClickListener() != null) {
            cather.setOnClickListener(getCancelOnClickListener());
        } else {
            cather.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseDialog.this.dismiss();
                }
            });
        }
    }

    /**
     * 根据是否显示显示标题栏
     *
     * @param textView 标题文本框
     * @param blueView 标题下方的分割线
     */
    private void showTitle(View textView, View blueView) {

        if (isShowTitle()) {
            // Visibility is changed only when it differs from the wanted state, so views already
            // in that state are left untouched.
            if (textView.getVisibility() != View.VISIBLE) {
                textView.setVisibility(View.VISIBLE);
            }

            if (blueView.getVisibility() != View.VISIBLE) {
                blueView.setVisibility(View.VISIBLE);
            }
        } else {
            if (textView.getVisibility() != View.GONE) {
                textView.setVisibility(View.GONE);
            }
            if (blueView.getVisibility() != View.GONE) {
                blueView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Drops the class's static reference to this dialog after the platform has dismissed it.
        dailog = null;
    }

    public String getCanceName() {
        return canceName;
    }

    public android.view.View.OnClickListener getCancelOnClickListener() {
        return cancelOnClickListener;
    }

    public View getCenterView() {
        return CenterView;
    }

    public String getContent() {
        return content;
    }

    public String getOkName() {
        return okName;
    }

    public android.view.View.OnClickListener getOkOnClickListener() {
        return okOnClickListener;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public boolean isShowTitle() {
        return showTitle;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Values are copied into the views only here, on first creation, so setters called after
        // the first show no longer change what is displayed.
        setContentView(R.layout.my_dialog);
        Button confirmbtn = (Button) findViewById(R.id.btn_confir);
        Button cancelBtn = (Button) findViewById(R.id.btn_cancel);
        View imageView = findViewById(R.id.btn_space);
        TextView titleText = (TextView) findViewById(R.id.textv_title);
        TextView contentTextView = (TextView) findViewById(R.id.textv_content);
        ImageView blueImageView = (ImageView) findViewById(R.id.iv_blueview);
        LinearLayout contentView = (LinearLayout) findViewById(R.id.relayout_addview);
        // 判断view是否为空
        if (getCenterView() != null) {
            // The centre view replaces the content text; addView throws IllegalStateException if
            // that view already has a parent.
            contentTextView.setVisibility(View.GONE);
            contentView.addView(getCenterView());
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            // A null content shows as empty text.
            contentTextView.setText(getContent());
        }

        //设置显示的文本信息
        titleText.setText(getTitle());
        confirmbtn.setText(getOkName());
        cancelBtn.setText(getCanceName());

        //设置文本显示和点击事件
        showTitle(titleText, blueImageView);
        // Hiding the cancel button also hides the btn_space view, leaving the confirm button alone
        // in the row.
        if (!showCancel) {
            cancelBtn.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        // Listeners are bound after all visibility changes; a hidden cancel button still gets one
        // but cannot be clicked.
        setClickListener(confirmbtn, cancelBtn);

    }

    public BaseDialog setCanceName(String canceName) {
        this.canceName = canceName;
        return this;
    }

    public BaseDialog setCancelOnClickListener(android.view.View.OnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
        return this;
    }

    public BaseDialog setCenterView(View centerView) {
        CenterView = centerView;
        return this;
    }

    /**
     * Unlike the other setters this one returns void, so it cannot be chained.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public BaseDialog setOkName(String okName) {
        this.okName = okName;
        return this;
    }

    public BaseDialog setOkOnClickListener(android.view.View.OnClickListener okOnClickListener) {
        this.okOnClickListener = okOnClickListener;
        return this;
    }

    public BaseDialog setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
        return this;
    }

    public BaseDialog setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public BaseDialog setTitle(String title) {
        this.title = title;
        return this;
    }


}

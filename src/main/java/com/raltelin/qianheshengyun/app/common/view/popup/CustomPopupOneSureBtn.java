/*
 * Shows a centered message dialog with a single button, using its own layout file. onCreate sets
 * the message and the button label. A tap on the button calls the optional listener from
 * setOnClickListener and then always dismisses the popup.
 */
package com.raltelin.qianheshengyun.app.common.view.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.raltelin.qianheshengyun.app.R;
import com.lxj.xpopup.core.CenterPopupView;

public class CustomPopupOneSureBtn extends CenterPopupView {
    private TextView tv_title;

    // 按钮事件
    private onClickListener clickListener;
    String message;
    String btnText;

    public CustomPopupOneSureBtn(@NonNull Context context, String message, String btnText) {
        super(context);
        this.message = message;
        this.btnText = btnText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tv_message = findViewById(R.id.tv_message);
        // The message is set with no check, so null leaves the view with no text.
        tv_message.setText(message);

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        // A null or empty btnText keeps the layout's label.
        if (!TextUtils.isEmpty(btnText)) {
            tv_cancel.setText(btnText);
        }
        tv_cancel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The listener is optional, and dismiss follows either way.
                if (null != clickListener) {
                    clickListener.onClickListener();
                }
                dismiss();
            }
        });
    }

    /**
     * 设置监听
     *
     * @param clickListener
     */
    public CustomPopupOneSureBtn setOnClickListener(onClickListener clickListener) {
        // Returns this so the call can be chained before show.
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
        return R.layout.dialog_custom_popup_one_sure_btn;
    }
}

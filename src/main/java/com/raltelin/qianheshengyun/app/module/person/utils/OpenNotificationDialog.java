package com.raltelin.qianheshengyun.app.module.person.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raltelin.qianheshengyun.app.R;

/**
 * 提示打开通知的对话框：“去开启”和“取消”
 */
public class OpenNotificationDialog extends Dialog implements View.OnClickListener {

    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void clickButton();

        void clickCancel();
    }

    public OpenNotificationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_open_notification);
        findViewById(R.id.tv_open_notification).setOnClickListener(this);
        findViewById(R.id.tv_notification_cancel).setOnClickListener(this);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener either button only closes the dialog. With one, neither button closes
        // it, so the listener must dismiss.
        if (onButtonClickListener == null) {
            dismiss();
        } else if (v.getId() == R.id.tv_open_notification) {
            onButtonClickListener.clickButton();
        } else {
            onButtonClickListener.clickCancel();
        }
    }
}

package com.raltelin.qianheshengyun.app.module.person.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 第三方账号解绑对话框。style 1：确认解绑（tv_unbind 由调用方监听）；style 2：解绑成功
 */
public class BindDialog extends Dialog {

    /**
     * Public so the caller can set the unbind click. It is null until onCreate runs, so the
     * listener can only be attached after the dialog is created.
     */
    public TextView tv_unbind;
    private int style = 1;

    public BindDialog(Context context) {
        super(context);
    }

    /**
     * Read once in onCreate, so it must be set before the dialog is first shown. Any value other
     * than 1 gives the success look.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind);
        tv_unbind = (TextView) findViewById(R.id.tv_unbind);
        TextView tvTitle = (TextView) findViewById(R.id.tv_bind_title);
        TextView tvCancel = (TextView) findViewById(R.id.tv_bind_cancel);
        tvTitle.setText(style == 1 ? R.string.bind_dialog_unbind_confirm : R.string.bind_dialog_unbind_success);
        tv_unbind.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        tvCancel.setText(style == 1 ? R.string.bind_dialog_cancel : R.string.bind_dialog_ok);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

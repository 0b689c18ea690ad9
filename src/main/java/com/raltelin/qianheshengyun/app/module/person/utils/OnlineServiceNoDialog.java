package com.raltelin.qianheshengyun.app.module.person.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.raltelin.qianheshengyun.app.R;

/**
 * 暂无在线客服时的对话框：“留言”或“知道了”
 */
public class OnlineServiceNoDialog extends Dialog implements View.OnClickListener {

    private OnClickListener onClickListener;

    public interface OnClickListener {
        void clickLeave();

        void clickOk();
    }

    public OnlineServiceNoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_online_service_no);
        findViewById(R.id.tv_service_leave).setOnClickListener(this);
        findViewById(R.id.tv_service_ok).setOnClickListener(this);
    }

    public void setOnClickUnbind(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        // The leave button returns without dismissing, leaving closing to the listener. With no
        // listener it falls through and the dialog closes.
        if (v.getId() == R.id.tv_service_leave && onClickListener != null) {
            onClickListener.clickLeave();
            return;
        }
        if (onClickListener != null) {
            onClickListener.clickOk();
        }
        // Any other view reports clickOk and then closes.
        dismiss();
    }
}

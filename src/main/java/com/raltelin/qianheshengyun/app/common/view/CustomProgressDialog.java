package com.raltelin.qianheshengyun.app.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈和一行提示文字
 */
public class CustomProgressDialog extends Dialog {

    private final TextView titleView;
    private final ProgressBar progressBar;

    /**
     * Private, so instances come from createDialog. The layout is a spinner above white text on a
     * translucent black panel.
     */
    private CustomProgressDialog(Context context) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(pad, pad, pad, pad);
        content.setBackgroundColor(0xCC000000);
        progressBar = new ProgressBar(context);
        content.addView(progressBar);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        content.addView(titleView);
        setContentView(content);
        // A transparent window background means only the panel shows, not the default dialog
        // frame.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Touches outside do not close it. The back key still can, since cancelable is left as is.
        setCanceledOnTouchOutside(false);
    }

    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context);
    }

    public void setTitile(String title) {
        titleView.setText(title);
    }

    /** 停止转圈 */
    public void stopAnim() {
        // INVISIBLE keeps the spinner's space, so the text does not shift.
        progressBar.setVisibility(android.view.View.INVISIBLE);
    }

}

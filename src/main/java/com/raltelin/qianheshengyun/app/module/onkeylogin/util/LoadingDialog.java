/*
 * Builds a titleless dialog from the dialog_loading layout that shows a tip text. The constructor
 * applies MyDialogStyle and then runs init, which sets up the layout and shows the default loading
 * text. setText may be called again later to change the text or hide it.
 */
package com.raltelin.qianheshengyun.app.module.onkeylogin.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.raltelin.qianheshengyun.app.R;

/**
 * 加载数据时的等待窗口
 */
public class LoadingDialog extends Dialog {

    public static Dialog dialog;

    private String loadingText = "加载中...";

    private TextView tvText;

    public LoadingDialog (Context context) {
        super(context, R.style.MyDialogStyle);
        init();
    }

    private void init () {
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置当前布局为dialog_loading
        setContentView(R.layout.dialog_loading);
        tvText = (TextView) findViewById(R.id.tipTextView);
        // tvText must already be bound by findViewById here, since setText writes to it.
        setText(loadingText);
    }

    // 设置loading文字
    public void setText (String text) {
        // Null or empty text hides the TextView with GONE, so it takes no space; any other text
        // shows it.
        if (!TextUtils.isEmpty(text)) {
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(text);
        } else {
            tvText.setVisibility(View.GONE);
        }
    }

}

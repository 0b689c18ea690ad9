package com.raltelin.library.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.raltelin.library.view.TwoBallRotationProgressBar;

/**
 * 加载中对话框：只显示旋转的两个小球
 */
public class LoadingAnimDialog extends ProgressDialog {

    public LoadingAnimDialog(Context context) {
        super(context);
    }

    public LoadingAnimDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // For example, 48dp at density 3 gives 144px. setContentView after super.onCreate replaces
        // the default progress layout.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        setContentView(new TwoBallRotationProgressBar(getContext()), new ViewGroup.LayoutParams(size, size));
    }
}

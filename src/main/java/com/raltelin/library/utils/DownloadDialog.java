package com.raltelin.library.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下载进度对话框：进度条和百分比
 */
public class DownloadDialog extends Dialog {

    private final ProgressBar mProgressBar;
    private final TextView mPercent;

    public DownloadDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Truncated, not rounded. For example, 16dp at density 1.5 gives 24px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With max at 100 the value is a percentage. The bar clamps out-of-range values, but the
        // text shows the raw number, such as "150%".
        mProgressBar.setMax(100);
        layout.addView(mProgressBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mPercent = new TextView(context);
        layout.addView(mPercent);
        setContentView(layout);
        setProgressIndicator(0);
    }

    /**
     * @param progress 0 到 100
     */
    public void setProgressIndicator(int progress) {
        mProgressBar.setProgress(progress);
        mPercent.setText(progress + "%");
    }
}

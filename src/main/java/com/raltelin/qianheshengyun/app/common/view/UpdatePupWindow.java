package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 升级下载进度窗：标题、进度条和取消按钮；关闭时通知 UpdateWindowDismiss，强制升级下载失败时通知 ForceUpdateError
 */
public class UpdatePupWindow extends PopupWindow {

    public interface UpdateWindowDismiss {
        void onUpdatePopWindowDismiss();
    }

    public interface ForceUpdateError {
        void onForceDownLoadError();
    }

    private final boolean mForceUpdate;
    private final ProgressBar mProgressBar;
    private final TextView mTitle;
    private final Button mCancel;
    private UpdateWindowDismiss mUpdateWindowDismiss;
    private ForceUpdateError mForceUpdateError;

    public UpdatePupWindow(Activity activity, String title, boolean forceUpdate) {
        super(activity);
        mForceUpdate = forceUpdate;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        mTitle = new TextView(activity);
        mTitle.setTextColor(Color.parseColor("#333333"));
        mTitle.setText(title);
        content.addView(mTitle);
        mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        content.addView(mProgressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mCancel = new Button(activity);
        mCancel.setText("取消");
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(mCancel);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mUpdateWindowDismiss != null) {
                    mUpdateWindowDismiss.onUpdatePopWindowDismiss();
                }
            }
        });
    }

    public void setCancelVisiable(int visibility) {
        mCancel.setVisibility(visibility);
    }


    public void setmUpdateWindowDismiss(UpdateWindowDismiss updateWindowDismiss) {
        mUpdateWindowDismiss = updateWindowDismiss;
    }

    public void setmForceUpdateError(ForceUpdateError forceUpdateError) {
        mForceUpdateError = forceUpdateError;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff, Gravity.NO_GRAVITY);
    }
}

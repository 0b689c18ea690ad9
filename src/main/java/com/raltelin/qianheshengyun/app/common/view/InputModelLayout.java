package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 感知软键盘的根布局：高度变小超过 1/4 视为键盘弹出，恢复视为收起，并回调 OnSizeChangedListenner
 */
public class InputModelLayout extends LinearLayout {

    public interface OnSizeChangedListenner {
        void onSizeChange(boolean isKeyAppear, int w, int h);
    }

    private OnSizeChangedListenner listener;

    public InputModelLayout(Context context) {
        super(context);
    }

    public InputModelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListenner(OnSizeChangedListenner listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout (oldh is 0) and any width change, such as rotation.
        if (listener != null && oldh != 0 && w == oldw) {
            // For example, 1600 to 1100 drops 500, which is more than 400, so the keyboard counts
            // as shown. Growing back from 1100 to 1600 gains 500, more than 1600/4, so it counts
            // as hidden.
            if (oldh - h > oldh / 4) {
                listener.onSizeChange(true, w, h);
            } else if (h - oldh > h / 4) {
                listener.onSizeChange(false, w, h);
            }
        }
    }
}

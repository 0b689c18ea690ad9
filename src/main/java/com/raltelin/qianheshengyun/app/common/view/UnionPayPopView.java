package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;

import java.util.List;

/**
 * 分期付款说明：标题和每条说明；“立即购买”回调 success(true)，“关闭”回调 success(false)
 */
public class UnionPayPopView extends SimpleTipsPopView {

    public interface Callback {
        void success(boolean isClick);
    }

    private final Callback callback;

    public UnionPayPopView(Activity activity, String title, List<?> content, Callback callback) {
        super(activity, title);
        this.callback = callback;
        if (content != null) {
            for (Object line : content) {
                // Each item is shown through String.valueOf, so a null item shows as "null". A
                // null list leaves only the buttons.
                body.addView(text(String.valueOf(line), 14));
            }
        }
        // Index 1 is the buy button, matching the index == 1 check below.
        addButton("关闭", 0, false);
        addButton("立即购买", 1, true);
    }

    @Override
    protected void onButton(int index) {
        if (callback != null) {
            callback.success(index == 1);
        }
    }
}

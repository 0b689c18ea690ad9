package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;

/**
 * 独立付款商品的确认框：确认回调 success(true)，取消回调 success(false)
 */
public class SpecialCrossProductPopView extends SimpleTipsPopView {

    public interface Callback {
        void success(boolean special);
    }

    private final Callback callback;

    public SpecialCrossProductPopView(Activity activity, String cancelText, String okText, String message,
                                      Callback callback) {
        super(activity, null);
        this.callback = callback;
        body.addView(text(message, 15));
        // Button indexes are what onButton receives: 0 is cancel, 1 is confirm. Keep them in step
        // with the index == 1 check below.
        addButton(cancelText, 0, false);
        addButton(okText, 1, true);
    }

    @Override
    protected void onButton(int index) {
        if (callback != null) {
            callback.success(index == 1);
        }
    }
}

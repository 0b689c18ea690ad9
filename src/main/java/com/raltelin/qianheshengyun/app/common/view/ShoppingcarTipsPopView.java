package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;

/**
 * 购物车结算提示：列出不能一起结算的商品；“确定”回调 success(true) 只关闭，“结算其他商品”回调 success(false)
 */
public class ShoppingcarTipsPopView extends SimpleTipsPopView {

    public interface Callback {
        void success(boolean isCheck);
    }

    private final Callback callback;

    public ShoppingcarTipsPopView(Activity activity, String title, String okText, String otherText,
                                  String goodsNames, Callback callback) {
        super(activity, title);
        this.callback = callback;
        // The names are shown as one line, with the fixed suffix appended.
        body.addView(text(goodsNames + " 需要单独结算", 14));
        // Index 0 is the ok button and gives success(true). Index 1, the other button, gives
        // false.
        addButton(okText, 0, false);
        addButton(otherText, 1, true);
    }

    @Override
    protected void onButton(int index) {
        if (callback != null) {
            callback.success(index == 0);
        }
    }
}

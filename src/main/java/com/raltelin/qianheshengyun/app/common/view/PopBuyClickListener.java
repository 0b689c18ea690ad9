package com.raltelin.qianheshengyun.app.common.view;

import android.view.View;

/**
 * The buy button of GoodsdetailPopView: hands the click to the pop view's listener.
 */
class PopBuyClickListener implements View.OnClickListener {
    private final GoodsdetailPopView popView;

    PopBuyClickListener(GoodsdetailPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at each click, so it can be set or replaced later. While it is
        // null, clicks are dropped.
        if (popView.popViewListener != null) {
            popView.popViewListener.onBuyClick(v);
        }
    }
}

package com.raltelin.qianheshengyun.app.common.view;

import android.view.View;

/**
 * The put-in-cart button of GoodsdetailPopView: hands the click to the pop view's listener.
 */
class PopPutInCartClickListener implements View.OnClickListener {
    private final GoodsdetailPopView popView;

    PopPutInCartClickListener(GoodsdetailPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        // The listener is read per click, so it may be set after wiring. While it is null, clicks
        // are ignored.
        if (popView.popViewListener != null) {
            popView.popViewListener.onPutInCartClick(v);
        }
    }
}

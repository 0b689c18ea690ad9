package com.raltelin.qianheshengyun.app.common.view;

import android.view.View;

/**
 * The cancel area of GoodsdetailPopView: hands the click to the pop view's listener.
 */
class PopCancelClickListener implements View.OnClickListener {
    private final GoodsdetailPopView popView;

    PopCancelClickListener(GoodsdetailPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up per click and may be set afterwards. A null listener drops the
        // click.
        if (popView.popViewListener != null) {
            popView.popViewListener.onCancelClick(v);
        }
    }
}

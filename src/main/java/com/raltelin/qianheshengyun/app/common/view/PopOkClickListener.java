package com.raltelin.qianheshengyun.app.common.view;

import android.view.View;

/**
 * The ok button of GoodsdetailPopView: hands the click to the pop view's listener.
 */
class PopOkClickListener implements View.OnClickListener {
    private final GoodsdetailPopView popView;

    PopOkClickListener(GoodsdetailPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a later-set listener still works. Null drops the click.
        if (popView.popViewListener != null) {
            popView.popViewListener.onOkClick(v);
        }
    }
}

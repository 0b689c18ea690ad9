package com.raltelin.qianheshengyun.app.module.product;

import android.view.View;

/**
 * The put-in-cart button of ProductDetailPopView: hands the click to the pop view's listener.
 */
class PutInCartClickListener implements View.OnClickListener {
    private final ProductDetailPopView popView;

    PutInCartClickListener(ProductDetailPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after wiring still gets the tap. With
        // none, the tap does nothing.
        if (popView.popViewListener != null) {
            popView.popViewListener.onCartClick(v);
        }
    }
}

/*
 * Takes all behavior from BaseProductDetailActivity; its bindProduct hook ignores the event it is
 * given.
 */
package com.raltelin.qianheshengyun.app.module.product;

public class ProductDetailActivity extends BaseProductDetailActivity {

    public static String TAG = ProductDetailActivity.class.getSimpleName();

    void bindProduct(final ProductDetailEvent event) {
    }
}

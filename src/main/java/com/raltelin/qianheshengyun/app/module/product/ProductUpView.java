/*
 * Implements IUpView, so ProductUpDownView can ask at each touch-down whether an upward drag may
 * pull in the lower page. The answer is getCurentScrollyY(), which is logged first.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.qianheshengyun.app.common.view.pulltozoomview.PullToZoomScrollViewExFprProduct;

public class ProductUpView extends PullToZoomScrollViewExFprProduct implements IUpView{


    public ProductUpView(Context context) {
        super(context);
    }

    public ProductUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isReadyToDown() {
        LogUtils.d("ProductUpView", "isReadyToDown():" + getCurentScrollyY());
        return getCurentScrollyY();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
    }
}

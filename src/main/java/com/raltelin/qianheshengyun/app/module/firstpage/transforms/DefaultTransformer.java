/*
 * Makes ViewPager page vertically: each page cancels its horizontal offset with translationX and
 * moves down by position times its height.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        //RTL(right to left) should be opposite
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position * page.getHeight());
    }
}

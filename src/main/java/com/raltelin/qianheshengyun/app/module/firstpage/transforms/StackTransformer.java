/*
 * Cancels horizontal paging. Pages at negative positions slide up by their height, while pages at
 * zero or beyond stay in place, so the next page lies under the current one as it slides up.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.transforms;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class StackTransformer implements ViewPager.PageTransformer{
    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position < 0 ? position * page.getHeight() : 0f);
    }
}

/*
 * Vertical page transformer with fading. A page at position 0 to 1 fades by alpha 1 - position. A
 * page between -1 and 0 also shrinks, never below MIN_SCALE, while its alpha drops to 1 +
 * position.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.transforms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.9f;

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        int pageHeight = page.getHeight();
        // Pages at -1 or below, or above 1, keep alpha 0 and are fully transparent.
        float alpha = 0;

        if (0 <= position && position <= 1) {
            alpha = 1 - position;
        } else if (-1 < position && position < 0) {
            // Example: position -0.05 gives max(0.9, 0.95) = 0.95; from -0.1 onward the scale
            // stays at 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            if (position < 0) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            alpha = 1 + position;
        }
        page.setAlpha(alpha);
        //RTL(right to left) should be opposite
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position * page.getHeight());
    }
}

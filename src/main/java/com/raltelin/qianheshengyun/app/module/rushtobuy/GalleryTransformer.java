package com.raltelin.qianheshengyun.app.module.rushtobuy;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery look of the add-on goods pager: the centre card at full size, the side cards
 * shrunk to 85% and faded, in proportion to how far they are from the centre.
 */
public class GalleryTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(View page, float position) {
        // Capped at 1, so pages past the neighbours stay at the minimum. Position 0.5 gives scale
        // 0.925 and alpha 0.8.
        float offset = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}

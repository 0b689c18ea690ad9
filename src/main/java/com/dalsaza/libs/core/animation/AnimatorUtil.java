/*
 * Animates a View's layout height with ValueAnimator: show grows it from 0 to a given height and
 * hide shrinks it from a given height to 0, each over 500 ms. On every frame the listener writes
 * the interpolated int into the view's LayoutParams height.
 */
package com.dalsaza.libs.core.animation;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;

public class AnimatorUtil {

    /**
     * 以动画的形式显示View
     *
     * @param mView       需要显示View。
     * @param end_value   需要显示的终止高度。
     */
    public static void show(final View mView, final int end_value) {
        // A null view returns without starting an animator. The view must already have
        // LayoutParams, because every frame writes into them.
        if (mView == null) return;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, end_value);
        valueAnimator.setDuration(500); // 间隔时间
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                Log.e("AnimatorUtil","currentValue="+currentValue);
                mView.getLayoutParams().height = currentValue;
                // Setting the height field alone does not re-measure the view; requestLayout makes
                // each new height show on screen.
                mView.requestLayout();
            }
        });
        valueAnimator.start();
    }


    /**
     * 以动画的形式隐藏View
     *
     * @param mView       需要隐藏的View。
     * @param start_value 需要隐藏的起始高度。
     */
    public static void hide(final View mView, final int start_value) {
        if (mView == null) return;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start_value, 0);
        valueAnimator.setDuration(500); // 间隔时间
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mView.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                mView.requestLayout();
            }
        });
        valueAnimator.start();
    }

}

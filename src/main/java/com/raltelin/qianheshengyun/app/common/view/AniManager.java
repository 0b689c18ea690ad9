package com.raltelin.qianheshengyun.app.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 加入购物车的飞入动画：把给定视图放在起点坐标，沿抛物线飞到终点并缩小，结束后移除；开始和结束回调 AnimListener
 */
public class AniManager {

    public interface AnimListener {
        void setAnimBegin(AniManager anim);

        void setAnimEnd(AniManager anim);
    }

    private static final long DURATION = 600;

    private AnimListener animListener;

    public void setOnAnimListener(AnimListener listener) {
        animListener = listener;
    }

    /**
     * @param start 起点在窗口中的坐标（getLocationInWindow）
     * @param end   终点在窗口中的坐标
     */
    public void setAnim(Activity activity, final View view, int[] start, int[] end) {
        // A full-window layer on the decor view lets the flying view cross all page content.
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A fixed 40dp square, for example 120px at density 3.
        int size = (int) (40 * activity.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.leftMargin = start[0];
        lp.topMargin = start[1];
        // view must have no parent yet, or addView throws.
        layer.addView(view, lp);

        int dx = end[0] - start[0];
        int dy = end[1] - start[1];
        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "translationX", 0, dx);
        // Y rises to size pixels above the higher of the two points, then drops to the end, which
        // makes the arc. For example, dy=300 and size=120 give 0 → -120 → 300.
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "translationY", 0, Math.min(0, dy) - size, dy);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.3f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.3f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(moveX, moveY, scaleX, scaleY);
        set.setDuration(DURATION);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (animListener != null) {
                    animListener.setAnimBegin(AniManager.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the layer also removes view, so every call needs a fresh view.
                decor.removeView(layer);
                if (animListener != null) {
                    animListener.setAnimEnd(AniManager.this);
                }
            }
        });
        set.start();
    }
}

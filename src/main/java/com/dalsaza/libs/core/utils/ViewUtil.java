package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListView;

public class ViewUtil {

    public static int dip2px(Context context, float dpValue) {
        return DensityUtil.dip2px(context, dpValue);
    }

    /**
     * 给多个 view 设置同一个可见性，null 跳过
     */
    public static void setViewVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 给多个 view 播放同一个动画并设置可见性，null 跳过
     */
    public static void setViewVisibility(int visibility, Animation animation, View... views) {
        for (View view : views) {
            if (view != null) {
                if (animation != null) {
                    view.startAnimation(animation);
                }
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * 给多个 view 设置同一个点击监听，null 跳过
     */
    public static void setViewListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 设置外边距，单位 dp
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        // Arguments are dp. Views whose params aren't MarginLayoutParams are left unchanged.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            Context context = view.getContext();
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(dip2px(context, left), dip2px(context, top), dip2px(context, right), dip2px(context, bottom));
            // Changing the params object alone does not relayout the view.
            view.requestLayout();
        }
    }

    /**
     * 显示 show，隐藏 hide
     */
    public static void swapView(View show, View hide) {
        setViewVisibility(View.VISIBLE, show);
        // Hide runs last, so passing the same view twice leaves it GONE.
        setViewVisibility(View.GONE, hide);
    }

    /**
     * ListView 已滚动的距离：第一个可见项之前的项按该项高度计算
     */
    public static int getScrollY(ListView listView) {
        // Assumes every row is as tall as the first visible one, and header views count as rows.
        // Example: position 3, height 100 and top -40 give 40 + 300 = 340.
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        return -firstChild.getTop() + firstVisiblePosition * firstChild.getHeight();
    }
}

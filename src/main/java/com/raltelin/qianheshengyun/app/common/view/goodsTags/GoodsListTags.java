package com.raltelin.qianheshengyun.app.common.view.goodsTags;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 商品标签行：把标签视图排成一行，放不下的标签不显示；center 为 true 时整行水平居中
 */
public class GoodsListTags extends ViewGroup {

    private int horizontalSpacing;
    private boolean center;

    public GoodsListTags(Context context) {
        this(context, null);
    }

    public GoodsListTags(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsListTags(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 4dp rounded to the nearest pixel.
        horizontalSpacing = (int) (4 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTags(List<View> tags, boolean center) {
        this.center = center;
        removeAllViews();
        if (tags != null) {
            for (View tag : tags) {
                // A view can have only one parent, so a tag still attached elsewhere must be
                // detached first.
                if (tag.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tag.getParent()).removeView(tag);
                }
                addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int used = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children take their natural width; the row width alone decides what fits.
            measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            // Spacing goes only before tags after the first. Example: row 100, widths 40, 40, 30 →
            // 40, then 84, then 118 > 100, so the third tag is hidden.
            int childWidth = child.getMeasuredWidth() + (used > 0 ? horizontalSpacing : 0);
            if (used + childWidth > maxWidth) {
                // 一行放不下：此后的标签都不显示
                for (int j = i; j < getChildCount(); j++) {
                    getChildAt(j).setVisibility(GONE);
                }
                break;
            }
            // Tags are made visible again here, so a wider measure brings back ones hidden
            // earlier.
            child.setVisibility(VISIBLE);
            used += childWidth;
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Height is the tallest shown tag plus padding.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : used + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only visible tags count toward the centring width.
        int used = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                used += child.getMeasuredWidth() + (used > 0 ? horizontalSpacing : 0);
            }
        }
        int left = getPaddingLeft();
        if (center) {
            // Half the leftover width, never negative, so an overfull row still starts at the left
            // padding.
            left += Math.max(0, (r - l - getPaddingLeft() - getPaddingRight() - used) / 2);
        }
        int innerHeight = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each tag is centred vertically on its own.
            int top = getPaddingTop() + (innerHeight - child.getMeasuredHeight()) / 2;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + horizontalSpacing;
        }
    }
}

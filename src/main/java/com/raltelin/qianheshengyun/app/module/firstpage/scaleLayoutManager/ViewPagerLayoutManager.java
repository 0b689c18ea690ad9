package com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A linear layout that pages item by item: it tells how far an item lies from the centre, so
 * that ScrollHelper can bring that item to the centre.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public int getLayoutPositionOfView(View view) {
        return getPosition(view);
    }

    /**
     * Distance in pixels from the current centre to the centre of the item at position.
     */
    public int getOffsetToPosition(int position) {
        boolean vertical = getOrientation() == VERTICAL;
        int center = (vertical ? getHeight() : getWidth()) / 2;
        View view = findViewByPosition(position);
        if (view != null) {
            int childCenter = vertical ? (getDecoratedTop(view) + getDecoratedBottom(view)) / 2
                    : (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
            return childCenter - center;
        }
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        int size = vertical ? getDecoratedMeasuredHeight(first) : getDecoratedMeasuredWidth(first);
        int firstCenter = vertical ? (getDecoratedTop(first) + getDecoratedBottom(first)) / 2
                : (getDecoratedLeft(first) + getDecoratedRight(first)) / 2;
        return firstCenter - center + (position - getPosition(first)) * size;
    }
}

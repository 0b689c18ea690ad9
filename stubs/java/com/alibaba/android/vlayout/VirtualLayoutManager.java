/*
 * Stand-in for vlayout's VirtualLayoutManager (see LayoutHelper): a vertical grid whose column
 * count is the least common multiple of the sub-adapters' column counts, so that each row of a
 * sub-adapter takes its share of the width, as DelegateAdapter tells it.
 */
package com.alibaba.android.vlayout;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

public class VirtualLayoutManager extends GridLayoutManager {

    public VirtualLayoutManager(Context context) {
        super(context, 1);
    }

    /**
     * How far the list has scrolled from its top, in pixels (estimated from the first row).
     */
    public int getOffsetToStart() {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        int position = getPosition(first);
        return position * getDecoratedMeasuredHeight(first) / Math.max(1, getSpanCount()) - getDecoratedTop(first);
    }
}

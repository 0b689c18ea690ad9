/*
 * Stand-in for vlayout's GridLayoutHelper: rows laid out in the given number of columns.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    public GridLayoutHelper(int spanCount) {
        setSpanCount(spanCount);
    }

    /** Whether a short last row stretches over the full width (rows here always keep their span). */
    public void setAutoExpand(boolean autoExpand) {
    }
}

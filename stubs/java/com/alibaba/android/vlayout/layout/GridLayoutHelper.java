/*
 * Stand-in for vlayout's GridLayoutHelper: rows laid out in the given number of columns.
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class GridLayoutHelper extends LayoutHelper {

    public GridLayoutHelper(int spanCount) {
        setSpanCount(spanCount);
    }
}

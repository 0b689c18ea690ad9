/*
 * Stand-in for vlayout's StaggeredGridLayoutHelper: rows in the given number of columns (laid
 * out as an even grid here).
 */
package com.alibaba.android.vlayout.layout;

import com.alibaba.android.vlayout.LayoutHelper;

public class StaggeredGridLayoutHelper extends LayoutHelper {

    public StaggeredGridLayoutHelper(int spanCount) {
        setSpanCount(spanCount);
    }
}

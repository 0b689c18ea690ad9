/*
 * A smooth scroller that ends with the target item aligned to the start edge on both axes. In a
 * vertical list the item stops at the top instead of only just coming into view.
 */
package com.raltelin.qianheshengyun.app.module.firstpage.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {


    public TopSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;  //将指定Item滚动到RecyclerView顶部
    }

    /**
     * 设置水平滚动优先的位置，默认SNAP_TO_ANY
     * SNAP_TO_ANY：任意，SNAP_TO_START：开始，SNAP_TO_END：结束
     *
     * @return The desired pref
     */
    @Override
    protected int getHorizontalSnapPreference() {
        // 设置水平方向的优先位置,在这里也是开始位置
        return LinearSmoothScroller.SNAP_TO_START;
    }
}

package com.raltelin.qianheshengyun.app.common.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 地址列表用的左滑菜单列表（同 SwipeMenuListView）
 */
public class SwipeMenuProListView extends SwipeMenuListView {

    /**
     * Adds no behavior. Both constructors only pass through to SwipeMenuListView.
     */
    public SwipeMenuProListView(Context context) {
        super(context);
    }

    public SwipeMenuProListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

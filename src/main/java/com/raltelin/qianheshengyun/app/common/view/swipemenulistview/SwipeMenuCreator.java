package com.raltelin.qianheshengyun.app.common.view.swipemenulistview;

/**
 * 为每一行建立左滑菜单
 */
public interface SwipeMenuCreator {
    /**
     * Called once per newly built row with an empty menu; reused rows keep their menu.
     */
    void create(SwipeMenu menu);
}

package com.raltelin.qianheshengyun.app.common.view.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的左滑菜单：按加入顺序排列的菜单项
 */
public class SwipeMenu {

    /**
     * Insertion order is the left-to-right button order. getMenuItems returns this live list.
     */
    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}

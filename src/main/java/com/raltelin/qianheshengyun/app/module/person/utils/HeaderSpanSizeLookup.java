package com.raltelin.qianheshengyun.app.module.person.utils;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 第一项（头部）占满一行，其余每项占一列
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        // The span count is read on each call, so the header still fills the row after
        // setSpanCount.
        return position == 0 ? layoutManager.getSpanCount() : 1;
    }
}

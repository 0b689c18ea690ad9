package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout's load-more listener (com.scwang.smartrefresh 1.1.x). */
public interface OnLoadMoreListener {

    void onLoadMore(RefreshLayout refreshLayout);
}

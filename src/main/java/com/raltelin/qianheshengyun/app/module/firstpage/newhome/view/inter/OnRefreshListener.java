package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.inter;

/**
 * Told by RefreshHeaderRecyclerView when the user has pulled the list down far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}

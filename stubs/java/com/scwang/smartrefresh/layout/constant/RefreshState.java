package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout's states (com.scwang.smartrefresh 1.1.x). */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    RefreshReleased,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    LoadReleased,
    Loading,
    /**
     * The library also has the two-level states, such as TwoLevel.
     */
    LoadFinish
}

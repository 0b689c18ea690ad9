package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's kernel (com.scwang.smartrefresh 1.1.x): the handle a header or
 * footer gets in onInitialized. The app's headers only receive it.
 */
public interface RefreshKernel {
}

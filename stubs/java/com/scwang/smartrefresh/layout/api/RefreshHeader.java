package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's header interface (com.scwang.smartrefresh 1.1.x). */
public interface RefreshHeader extends RefreshPart {
}

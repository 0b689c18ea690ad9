package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's footer interface (com.scwang.smartrefresh 1.1.x). */
public interface RefreshFooter extends RefreshPart {

    /** Tells the footer whether all data is loaded; returns true when the footer shows it. */
    boolean setNoMoreData(boolean noMoreData);
}

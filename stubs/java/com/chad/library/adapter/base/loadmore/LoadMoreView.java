package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for BRVAH's LoadMoreView (com.chad.library 2.x), not served: the row at the end of a
 * list while more items load, when loading is done, or when there are no more.
 */
public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    /**
     * BRVAH's LoadMoreView instead asks subclasses for a layout id and view ids.
     */
    public abstract View createView(ViewGroup parent);

    public abstract void show(View view, int status);
}

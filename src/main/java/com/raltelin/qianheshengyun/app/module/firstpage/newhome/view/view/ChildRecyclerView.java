package com.raltelin.qianheshengyun.app.module.firstpage.newhome.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The inner list of a floating navigation page, nested in NestedScrollingParent2LayoutImpl3.
 * While its page is loading more data it reports that it cannot scroll further down, so the
 * parent does not hand it the fling.
 */
public class ChildRecyclerView extends RecyclerView {

    private boolean mIsLoadingData;

    public ChildRecyclerView(Context context) {
        this(context, null);
    }

    public ChildRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsLoadingData(boolean isLoadingData) {
        mIsLoadingData = isLoadingData;
    }

    public boolean isLoadingData() {
        return mIsLoadingData;
    }
}

package com.raltelin.qianheshengyun.app.module.search;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalsaza.libs.core.utils.LogUtils;

/**
 * A StaggeredGridLayoutManager that survives the "Inconsistency detected"
 * IndexOutOfBoundsException RecyclerView throws when the list changes under a layout pass.
 */
public class RecyclerViewNoBugStaggeredGridManager extends StaggeredGridLayoutManager {

    public RecyclerViewNoBugStaggeredGridManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only this layout pass is given up when the exception hits; the error is logged and the
        // grid keeps working.
        try {
            // Any exception other than IndexOutOfBoundsException still propagates.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.e("RecyclerViewNoBugStaggeredGridManager", e.getMessage());
        }
    }
}

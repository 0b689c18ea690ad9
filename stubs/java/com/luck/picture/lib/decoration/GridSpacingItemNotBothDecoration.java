package com.luck.picture.lib.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the app's fork of PictureSelector's grid spacing (com.luck.picture.lib 2.x), which
 * the registry does not serve: equal gaps of spacing px between the cells of a grid of spanCount
 * columns, with gaps on the left and right edges when includeSideEdge, and above the first and
 * below the last row when includeTopBottomEdge.
 */
public class GridSpacingItemNotBothDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean includeSideEdge;
    private final boolean includeTopBottomEdge;

    public GridSpacingItemNotBothDecoration(int spanCount, int spacing, boolean includeSideEdge, boolean includeTopBottomEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeSideEdge = includeSideEdge;
        this.includeTopBottomEdge = includeTopBottomEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeSideEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        int count = state.getItemCount();
        boolean firstRow = position < spanCount;
        boolean lastRow = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount);
        outRect.top = firstRow ? (includeTopBottomEdge ? spacing : 0) : spacing;
        outRect.bottom = lastRow && includeTopBottomEdge ? spacing : 0;
    }
}

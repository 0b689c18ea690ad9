/*
 * Stand-in for vlayout's LayoutHelper (com.alibaba.android:vlayout). The served AAR is built
 * against the old support RecyclerView and cannot be used with androidx; this keeps the members
 * the app calls: how many columns a sub-adapter's rows take, its gaps, margins and background.
 */
package com.alibaba.android.vlayout;

public abstract class LayoutHelper {

    int spanCount = 1;
    int hGap;
    int bgColor;
    int marginLeft, marginTop, marginRight, marginBottom;
    int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public void setSpanCount(int spanCount) {
        this.spanCount = Math.max(1, spanCount);
    }

    public int getSpanCount() {
        return spanCount;
    }

    public void setHGap(int hGap) {
        this.hGap = hGap;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }
}

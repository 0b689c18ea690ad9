package com.raltelin.qianheshengyun.app.module.firstpage.scaleLayoutManager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the picture carousel; it draws the centre (largest) picture last, so that it lies
 * over its smaller neighbours.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context) {
        this(context, null);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        int center = 0;
        float best = -1;
        for (int k = 0; k < childCount; k++) {
            float scale = getChildAt(k).getScaleX();
            if (scale > best) {
                best = scale;
                center = k;
            }
        }
        if (i == childCount - 1) {
            return center;
        }
        return i >= center ? i + 1 : i;
    }
}

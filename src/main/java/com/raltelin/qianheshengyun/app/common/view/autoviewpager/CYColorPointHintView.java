package com.raltelin.qianheshengyun.app.common.view.autoviewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 轮播的圆点指示：每项一个点，当前项为白色，其余为半透明
 */
public class CYColorPointHintView extends LinearLayout {

    /**
     * Diameter of each dot in pixels (6dp). The side margins of half a dot make dots 6dp apart.
     */
    private final int dotSize;

    public CYColorPointHintView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        dotSize = (int) (6 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Rebuilds the dots from scratch, so calling it again never leaves extra dots. A count of 0
     * leaves the view empty. Dot 0 starts as current.
     */
    public void initView(int count) {
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.setMargins(dotSize / 2, 0, dotSize / 2, 0);
            addView(dot, lp);
        }
        setCurrent(0);
    }

    /**
     * A new oval is set on every dot each call. A current outside 0..childCount-1 leaves every dot
     * translucent.
     */
    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // 0x80 alpha is 128/255, so the other dots are white at about half opacity.
            dot.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            getChildAt(i).setBackground(dot);
        }
    }
}

/*
 * A LinearLayout subclass with no behavior of its own: its three constructors only pass their
 * arguments to the matching LinearLayout constructors, so it lays out children exactly as
 * LinearLayout does.
 */
package com.raltelin.qianheshengyun.app.module.videorecord.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CoverLinearLayout extends LinearLayout {
    public CoverLinearLayout(Context context) {
        super(context);
    }

    public CoverLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

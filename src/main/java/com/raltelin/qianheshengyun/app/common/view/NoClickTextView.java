/*
 * Text view whose onTouchEvent always returns false, so it never consumes touches or fires click
 * listeners; each touch goes back up to its parent's handling.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class NoClickTextView extends TextView {
    public NoClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickTextView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

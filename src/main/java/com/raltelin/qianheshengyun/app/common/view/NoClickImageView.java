/*
 * Image view whose onTouchEvent always returns false, so it never consumes touches or fires click
 * listeners; each touch goes back up to its parent's handling.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class NoClickImageView extends ImageView {
    public NoClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NoClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoClickImageView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}

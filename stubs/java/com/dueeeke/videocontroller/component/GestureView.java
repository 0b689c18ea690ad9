package com.dueeeke.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for DKPlayer's GestureView (com.dueeeke.videocontroller 3.x), not served: swipe gestures
 * for volume, brightness and seeking are not rebuilt, so it shows nothing.
 */
public class GestureView extends ControlComponent {

    public GestureView(Context context) {
        this(context, null);
    }

    public GestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean showsIn(int playState) {
        return false;
    }
}

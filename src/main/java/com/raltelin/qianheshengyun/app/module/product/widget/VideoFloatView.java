package com.raltelin.qianheshengyun.app.module.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The small floating frame of the product page that holds the video player while the page
 * scrolls; the activity sizes it and adds the player view.
 */
public class VideoFloatView extends FrameLayout {

    /**
     * Both constructors only pass through to FrameLayout.
     */
    public VideoFloatView(Context context) {
        super(context);
    }

    public VideoFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

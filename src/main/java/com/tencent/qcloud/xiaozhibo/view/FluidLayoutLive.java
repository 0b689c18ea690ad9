package com.tencent.qcloud.xiaozhibo.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltelin.qianheshengyun.app.common.view.FluidLayout;

/**
 * The live module's name for the app's flow layout (tags wrapped onto lines); FluidLayout already
 * reads the FluidLayoutLive attributes.
 */
public class FluidLayoutLive extends FluidLayout {

    public FluidLayoutLive(Context context) {
        super(context);
    }

    /**
     * Inflation from XML calls this constructor, so without it the view couldn't be declared in a
     * layout.
     */
    public FluidLayoutLive(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

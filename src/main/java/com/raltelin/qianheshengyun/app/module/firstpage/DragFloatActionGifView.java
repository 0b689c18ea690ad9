package com.raltelin.qianheshengyun.app.module.firstpage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The draggable floating picture of the home and programme pages (an animated activity entry);
 * it is dragged and clicked like DragFloatActionButton and shows the drawable it is given.
 */
public class DragFloatActionGifView extends DragFloatActionButton {

    /**
     * Adds nothing to DragFloatActionButton. These constructors let it be built from code and from
     * layouts.
     */
    public DragFloatActionGifView(Context context) {
        super(context);
    }

    public DragFloatActionGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFloatActionGifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

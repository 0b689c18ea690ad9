package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.raltelin.qianheshengyun.app.common.view.roundimage.CircularImageView;

/**
 * 圆形头像，与 roundimage.CircularImageView 相同
 */
public class CircleImageView extends CircularImageView {

    /**
     * Adds no behaviour. Both constructors pass straight to CircularImageView, so either class
     * name works in layouts.
     */
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

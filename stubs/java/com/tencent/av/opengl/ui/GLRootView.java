package com.tencent.av.opengl.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Tencent AV SDK's video surface (com.tencent.av), which the registry does not
 * serve: live video rendering is not rebuilt, so it is a plain view that keeps its place.
 */
public class GLRootView extends View {

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

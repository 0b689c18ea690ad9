/*
 * Callback receiving a scale factor and the focus coordinates it applies around.
 */
package com.raltelin.qianheshengyun.app.common.view.photoview;

public interface OnScaleChangedListener {

    void onScaleChange(float scaleFactor, float focusX, float focusY);
}

/*
 * Callback contract for drag offsets, fling velocities from a start point, and scale changes
 * around a focus point.
 */
package com.raltelin.qianheshengyun.app.common.view.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);

}

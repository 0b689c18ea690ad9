/*
 * Callback receiving horizontal and vertical drag deltas as dx and dy.
 */
package com.raltelin.qianheshengyun.app.common.view.photoview;

public interface OnViewDragListener {

    void onDrag(float dx, float dy);
}

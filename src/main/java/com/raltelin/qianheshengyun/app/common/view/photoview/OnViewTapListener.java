/*
 * Callback receiving the tapped View and the x and y of the tap.
 */
package com.raltelin.qianheshengyun.app.common.view.photoview;

import android.view.View;

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}

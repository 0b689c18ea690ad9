/*
 * Callback taking the tapped ImageView plus the x and y of a photo tap.
 */
package com.raltelin.qianheshengyun.app.common.view.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}

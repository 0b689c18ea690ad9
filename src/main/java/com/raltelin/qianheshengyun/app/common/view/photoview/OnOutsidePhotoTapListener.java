/*
 * Single-method callback that receives the ImageView an outside-photo tap is reported for.
 */
package com.raltelin.qianheshengyun.app.common.view.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    void onOutsidePhotoTap(ImageView imageView);
}

/*
 * Callback interface that is handed a RectF whenever a matrix change is reported.
 */
package com.raltelin.qianheshengyun.app.common.view.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}

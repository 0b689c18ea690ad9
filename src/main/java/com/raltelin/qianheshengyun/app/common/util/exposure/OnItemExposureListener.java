/*
 * Callback taking a visibility flag and an item position for exposure reporting.
 */
package com.raltelin.qianheshengyun.app.common.util.exposure;

public interface OnItemExposureListener {
    void onExposeListener(Boolean isVisible, int realPosition);
}

/*
 * Callback receiving an ObservableScrollView's new and previous scroll offsets on each scroll
 * change.
 */
package com.raltelin.library.common.inter;

import com.raltelin.library.utils.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}

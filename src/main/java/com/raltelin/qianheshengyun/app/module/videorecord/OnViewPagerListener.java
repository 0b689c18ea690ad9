/*
 * Callbacks for pager initialisation, page release, and page selection events.
 */
package com.raltelin.qianheshengyun.app.module.videorecord;

public interface OnViewPagerListener {

    void onInitComplete();

    void onPageRelease(boolean isNext, int position);

    void onPageSelected(int position, boolean isBottom, int pos);
}

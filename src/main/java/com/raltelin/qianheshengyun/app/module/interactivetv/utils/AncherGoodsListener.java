/*
 * Detects when a list has been scrolled to its end and decides between loading more and showing a
 * toast. When scrolling stops with the last item visible, it compares the last position and the
 * on-screen Y of the last child with a remembered pair. If both values differ, it calls the
 * callback's execute, or when offline it stores the current pair. If both match, it shows an "all
 * loaded" or network-error toast. The remembered pair changes only through setPosition and
 * setPositionZero, and every scroll event is forwarded to the callback's scroll.
 */
package com.raltelin.qianheshengyun.app.module.interactivetv.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;

/**
 * 主播商品列表的滑动监听
 */
public class AncherGoodsListener implements AbsListView.OnScrollListener {

    private int y;
    private Activity mActivity;
    private ScrollCallBack mCallback;
    /**
     * getLastVisiblePosition and lastVisiblePositionY are the remembered pair; lastPosition and y
     * hold the latest measurement taken when scrolling went idle.
     */
    private int getLastVisiblePosition = 0, lastPosition, lastVisiblePositionY = 0;

    public AncherGoodsListener (Activity act, ScrollCallBack mCallback) {
        this.mCallback = mCallback;
        this.mActivity = act;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        // 当不滚动时
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // 判断滚动到底部
            lastPosition = view.getLastVisiblePosition();
            // Reaching the bottom means the last visible index equals count minus one; an empty
            // list gives -1 on both sides and is skipped.
            if (view.getCount() > 0 && lastPosition == view.getCount() - 1) {
                // 取最后一个子视图在屏幕上的纵坐标
                View lastView = view.getChildAt(view.getChildCount() - 1);
                int[] locations = new int[2];
                lastView.getLocationOnScreen(locations);
                y = locations[1];
                // Both values must differ to load, and both must match to toast; for example
                // remembered (9, 1500) against current (19, 1480) loads, and (9, 1500) against (9,
                // 1500) toasts. A mixed pair does nothing.
                if (lastPosition != getLastVisiblePosition && lastVisiblePositionY != y) {
                    if (NetUtil.checkNetWork(mActivity)) {
                        mCallback.execute();
                    } else {
                        // Storing the current pair offline makes the next stop at the same spot
                        // take the toast branch.
                        setPosition();
                    }
                } else if (lastPosition == getLastVisiblePosition && lastVisiblePositionY == y) {
                    if (NetUtil.checkNetWork(mActivity)) {
                        ToastUtils.showToast(view.getContext(), mActivity.getString(R.string.had_all_loading));
                    } else {
                        ToastUtils.showToast(view.getContext(), mActivity.getString(R.string.net_exception));
                        // Zeroing the pair lets the next stop at the bottom try loading again.
                        setPositionZero();
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The null check exists only here; onScrollStateChanged calls execute on mCallback without
        // one.
        if (mCallback != null) {
            mCallback.scroll(view, firstVisibleItem);
        }
    }

    public void setPosition() {
        getLastVisiblePosition = lastPosition;
        lastVisiblePositionY = y;
    }

    public void setPositionZero() {
        lastVisiblePositionY = 0;
        getLastVisiblePosition = 0;
    }

    public interface ScrollCallBack {
        public void execute();

        public void scroll(AbsListView view, int firstVisibleItem);
    }
}

/*
 * Scroll listener that asks its callback for more data when a list comes to rest with its last
 * item showing. It remembers one earlier end-of-list stop as a position and screen Y. Each new
 * stop is compared against it to tell a fresh end from a repeat. Only the idle state is handled,
 * and onScroll does nothing.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;

import com.dalsaza.libs.core.utils.NetUtil;
import com.dalsaza.libs.core.utils.ToastUtils;
import com.raltelin.qianheshengyun.app.R;

/**
 * 下滑自动加载数据
 *
 */
public class AutoLoadDataListener implements AbsListView.OnScrollListener {

	private Activity mActivity;
	private int lastPosition;
	private int getLastVisiblePosition = 0;
	private int lastVisiblePositionY = 0;
	private int lastChildY;
	private AutoLoadDataCallBack mCallback;

	public AutoLoadDataListener(Activity activity, AutoLoadDataCallBack callBack) {
		super();
		this.mCallback = callBack;
		this.mActivity = activity;
	}

	@Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                lastPosition = view.getLastVisiblePosition();
                if (lastPosition == (view.getCount() - 1)) {
                    View lastChildView = view.getChildAt(view.getChildCount() - 1);
                    int[] location = new int[2];
                    lastChildView.getLocationOnScreen(location);
                    lastChildY = location[1];
                    // Both position and Y differ from the remembered stop: load if online,
                    // otherwise record this stop. For example, with nothing remembered (0, 0) and
                    // item 19 resting at Y 1500, execute is called, and the online path records
                    // nothing here.
                    if ((lastPosition != getLastVisiblePosition) && (lastVisiblePositionY != lastChildY)) {
                        if (NetUtil.checkNetWork(mActivity)) {
                            mCallback.execute();
                        } else {
                            setPosition();
                        }
                    } else if ((lastPosition == getLastVisiblePosition)
                            && (lastVisiblePositionY == lastChildY)) {
                        if (NetUtil.checkNetWork(mActivity)) {
                            ToastUtils.showToast(view.getContext(),
                                    (mActivity.getResources().getString(R.string.had_all_loading)));
                        } else {
                            ToastUtils.showToast(mActivity,
                                    (mActivity.getResources().getString(R.string.net_exception)));
                            setPositionZero();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void setPosition() {
        getLastVisiblePosition = lastPosition;
        lastVisiblePositionY = lastChildY;
    }

    public void setPositionZero() {
        lastVisiblePositionY = 0;
        getLastVisiblePosition = 0;
    }

    public interface  AutoLoadDataCallBack{
        void execute();
    }
}

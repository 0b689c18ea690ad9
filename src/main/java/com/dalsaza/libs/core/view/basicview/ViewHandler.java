package com.dalsaza.libs.core.view.basicview;

import android.view.View;

/**
 * 加载状态切换：加载中、完成、出错、无数据
 */
public interface ViewHandler {

	void onViewInit(View super_view);

	void onViewLoading();

	void onLoadingComplate();

	/**
	 * The error and empty states take a click listener from the caller; the other states take
	 * none.
	 */
	void onLoadingError(View.OnClickListener onClickListener);

	void onLoadingEmpty(View.OnClickListener onClickListener);
}

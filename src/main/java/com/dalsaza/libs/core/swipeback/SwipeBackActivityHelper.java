package com.dalsaza.libs.core.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

/**
 * 给 Activity 装上 SwipeBackLayout：onActivityCreate 中创建，onPostCreate 中接管页面内容
 */
public class SwipeBackActivityHelper {

	private final Activity mActivity;
	private SwipeBackLayout mSwipeBackLayout;

	public SwipeBackActivityHelper(Activity activity) {
		mActivity = activity;
	}

	public void onActivityCreate() {
		// A transparent background lets the window below show while the content is dragged away.
		mActivity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mSwipeBackLayout = new SwipeBackLayout(mActivity);
	}

	public void onPostCreate() {
		// Must follow onActivityCreate and the activity's setContentView, since it moves the
		// existing content.
		mSwipeBackLayout.attachToActivity(mActivity);
	}

	public View findViewById(int id) {
		return mSwipeBackLayout == null ? null : mSwipeBackLayout.findViewById(id);
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}
}

/*
 * Base activity that adds swipe-to-go-back by delegating to a SwipeBackActivityHelper, without any
 * font scaling. The helper is created and started in onCreate and finished in onPostCreate.
 */
package com.raltelin.qianheshengyun.app.module;

import android.os.Bundle;
import android.view.View;

import com.dalsaza.libs.core.frame.BaseFrameActivity;
import com.dalsaza.libs.core.swipeback.SwipeBackActivityBase;
import com.dalsaza.libs.core.swipeback.SwipeBackActivityHelper;
import com.dalsaza.libs.core.swipeback.SwipeBackLayout;

/**
 * 为实现侧索返回而修改
 */
public abstract class SwipeBackBaseActivity extends BaseFrameActivity implements SwipeBackActivityBase {
	/**
	 * Null until onCreate sets it.
	 */
	private SwipeBackActivityHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// Falls back to the helper for views outside the content view. The null check covers
		// lookups made before onCreate.
		if (v == null && mHelper != null) {
			return mHelper.findViewById(id);
		}
		return v;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		// Needs onCreate to have run, since mHelper is null before that. setSwipeBackEnable and
		// scrollToFinishActivity both go through this call.
		return mHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}
}

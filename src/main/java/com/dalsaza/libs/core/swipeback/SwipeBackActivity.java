package com.dalsaza.libs.core.swipeback;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * 可以从左边缘右滑关闭的 Activity
 */
public class SwipeBackActivity extends FragmentActivity implements SwipeBackActivityBase {

	private SwipeBackActivityHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mHelper is null until here; getSwipeBackLayout and the methods using it must not run
		// earlier.
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	@Override
	public <T extends View> T findViewById(int id) {
		T v = super.findViewById(id);
		// Views not found through the window are looked up in the swipe layout.
		if (v == null && mHelper != null) {
			return (T) mHelper.findViewById(id);
		}
		return v;
	}

	@Override
	public SwipeBackLayout getSwipeBackLayout() {
		return mHelper.getSwipeBackLayout();
	}

	@Override
	public void setSwipeBackEnable(boolean enable) {
		getSwipeBackLayout().setEnableGesture(enable);
	}

	/**
	 * 是否以透明窗口启动（对话框式页面透出下面的页面）
	 */
	public void setStartTranslucent(boolean translucent) {
		// setTranslucent is only called on Android 11 (R) and later; on earlier versions this does
		// nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			setTranslucent(translucent);
		}
	}

	@Override
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}
}

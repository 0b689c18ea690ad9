/*
 * Base activity that adds swipe-to-go-back through a SwipeBackActivityHelper and applies the font
 * scale saved in preferences. The helper is created and started in onCreate and finished in
 * onPostCreate. After that it backs the swipe layout accessors and the findViewById fallback, so
 * those accessors need onCreate to have run first.
 */
package com.raltelin.qianheshengyun.app.module;

import android.content.res.Configuration;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalsaza.libs.core.frame.BaseFrameActivity;
import com.dalsaza.libs.core.swipeback.SwipeBackActivityBase;
import com.dalsaza.libs.core.swipeback.SwipeBackActivityHelper;
import com.dalsaza.libs.core.swipeback.SwipeBackLayout;
import com.dalsaza.libs.core.utils.SPUtilCore;

/**
 * 为实现侧索返回而修改
 */
public abstract class BaseFrameSwipBackActivity extends BaseFrameActivity implements SwipeBackActivityBase {
	/**
	 * Null until onCreate. getSwipeBackLayout, and the methods built on it, throw
	 * NullPointerException if called before then.
	 */
	private SwipeBackActivityHelper mHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new SwipeBackActivityHelper(this);
		mHelper.onActivityCreate();
		initFontScale();
	}

	protected void initFontScale(){
		Configuration configuration = getResources().getConfiguration();
		// Defaults to "1" when nothing is stored. A non-numeric stored value makes Float.valueOf
		// throw.
		configuration.fontScale = Float.valueOf(SPUtilCore.getString(this, "HJY_FONTSCALE", "fontscale", "1"));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// For example, a scale of 1.2 on density 3.0 gives 3.6 pixels per sp.
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration, metrics);
	}

	/** 收起软键盘（页面有焦点控件时） */
	protected void hideKeyBoode(Activity activity) {
		// The focused view supplies the window token. With no focus or no token the keyboard is
		// left as it is.
		View focus = activity.getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && focus != null && focus.getWindowToken() != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int id) {
		T v = super.findViewById(id);
		// Views missing from the content view are looked up through the helper. The null check
		// covers calls made before onCreate has created it.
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
		// Toggles the gesture only; the helper must already exist.
		getSwipeBackLayout().setEnableGesture(enable);
	}

	@Override
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}
}

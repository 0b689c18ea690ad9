package com.raltelin.qianheshengyun.app.module;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.dalsaza.libs.core.frame.BaseFrameActivity;
import com.dalsaza.libs.core.swipeback.SwipeBackActivityBase;
import com.dalsaza.libs.core.swipeback.SwipeBackActivityHelper;
import com.dalsaza.libs.core.swipeback.SwipeBackLayout;
import com.dalsaza.libs.core.utils.SPUtilCore;

/**
 * 为实现侧索返回而修改
 */
public abstract class BaseFrameSwipBackActivity extends BaseFrameActivity implements SwipeBackActivityBase {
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
		configuration.fontScale = Float.valueOf(SPUtilCore.getString(this, "HJY_FONTSCALE", "fontscale", "1"));
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		metrics.scaledDensity = configuration.fontScale * metrics.density;
		getBaseContext().getResources().updateConfiguration(configuration, metrics);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mHelper.onPostCreate();
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		if (v == null && mHelper != null) {
			return mHelper.findViewById(id);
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

	@Override
	public void scrollToFinishActivity() {
		getSwipeBackLayout().scrollToFinishActivity();
	}
}

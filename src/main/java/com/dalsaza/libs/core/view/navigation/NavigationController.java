package com.dalsaza.libs.core.view.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面顶部的导航条：左右各一个按钮位，中间标题。bindNavigation 把它放到一个布局的最上面
 */
public class NavigationController extends FrameLayout {

	private final LinearLayout mLeftContainer;
	private final LinearLayout mRightContainer;
	private final TextView mTitleView;

	public NavigationController(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 48 dp, which at density 3 is 144 px.
		int height = (int) (48 * context.getResources().getDisplayMetrics().density);
		// bindNavigation's addView keeps this width and height.
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		setBackgroundColor(Color.WHITE);
		mLeftContainer = new LinearLayout(context);
		mLeftContainer.setGravity(Gravity.CENTER_VERTICAL);
		addView(mLeftContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.START | Gravity.CENTER_VERTICAL));
		mTitleView = new TextView(context);
		mTitleView.setTextColor(Color.parseColor("#333333"));
		mTitleView.setTextSize(17);
		// Centred on the whole bar, not between the buttons, so a long title can run under them.
		addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mRightContainer = new LinearLayout(context);
		mRightContainer.setGravity(Gravity.CENTER_VERTICAL);
		addView(mRightContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
				Gravity.END | Gravity.CENTER_VERTICAL));
	}

	/**
	 * 放到 parent 的第一个位置；parent 不是布局时不做任何事
	 */
	public void bindNavigation(View parent) {
		// Does nothing if already attached, so repeated calls neither move it nor throw.
		if (parent instanceof ViewGroup && getParent() == null) {
			((ViewGroup) parent).addView(this, 0);
		}
	}

	public void setLeftButton(View view) {
		mLeftContainer.removeAllViews();
		// Replaces any previous button. view must not be null, since addView rejects null.
		mLeftContainer.addView(view);
	}

	public void setRightButton(View view) {
		mRightContainer.removeAllViews();
		mRightContainer.addView(view);
	}

	/**
	 * hide 为 true 时隐藏导航条
	 */
	public void hideNavigation(boolean hide) {
		setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	public void setTitle(String title) {
		mTitleView.setText(title);
	}
}

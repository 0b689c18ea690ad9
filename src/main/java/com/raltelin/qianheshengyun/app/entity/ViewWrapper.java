package com.raltelin.qianheshengyun.app.entity;

import android.view.View;

/**
 * Gives a view a "height" property, so that an ObjectAnimator can animate its layout height.
 */
public class ViewWrapper {
	private final View view;

	public ViewWrapper(View view) {
		this.view = view;
	}

	/**
	 * Returns the layout value, which can be MATCH_PARENT (-1) or WRAP_CONTENT (-2), not the
	 * measured height; the view must have layout params.
	 */
	public int getHeight() {
		return view.getLayoutParams().height;
	}

	public void setHeight(int height) {
		view.getLayoutParams().height = height;
		// Changing the params alone does not lay the view out again, so each animation step needs
		// this call.
		view.requestLayout();
	}
}

package com.dalsaza.libs.core.view.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 导航条的另一组方法名：attachTo 即 bindNavigation，setLeftView 即 setLeftButton
 */
public class NavigationBar extends NavigationController {

	public NavigationBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * These are aliases: behaviour, including the already-attached check, is
	 * NavigationController's.
	 */
	public void attachTo(View parent) {
		bindNavigation(parent);
	}

	public void setLeftView(View view) {
		setLeftButton(view);
	}
}

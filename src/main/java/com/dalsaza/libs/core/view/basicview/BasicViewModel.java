package com.dalsaza.libs.core.view.basicview;

import android.widget.LinearLayout;

/**
 * ExpandBasicView 的四个状态容器
 */
public class BasicViewModel {

	/**
	 * A plain holder: the fields are null until whoever builds the view assigns them.
	 */
	public LinearLayout loadingView;
	public LinearLayout contentView;
	public LinearLayout errorView;
	public LinearLayout emptyView;
}

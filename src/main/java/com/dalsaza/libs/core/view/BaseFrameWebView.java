/*
 * A WebView subclass that adds no behaviour of its own. Its three constructors hand the context,
 * attributes and style straight to WebView, so it works from XML or code.
 */
package com.dalsaza.libs.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseFrameWebView extends WebView {

	public BaseFrameWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseFrameWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseFrameWebView(Context context) {
		super(context);
	}

}

/*
 * A TextView that carries an integer index for callers to set and read back. The index defaults to
 * 0, and the view never reads it itself.
 */
package com.dalsaza.libs.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class IndexTextView extends TextView{
	
	private int index;

	public IndexTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IndexTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexTextView(Context context) {
		super(context);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}

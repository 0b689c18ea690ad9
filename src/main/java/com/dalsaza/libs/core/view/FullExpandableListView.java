/*
 * An ExpandableListView subclass with no added behaviour. Its three constructors only forward
 * context, attributes and style to the parent so it can be inflated or built in code.
 */
package com.dalsaza.libs.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FullExpandableListView extends ExpandableListView{

	public FullExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FullExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullExpandableListView(Context context) {
		super(context);
	}
}

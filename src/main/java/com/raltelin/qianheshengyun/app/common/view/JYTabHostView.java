/*
 * Turns a caller-supplied array of views into a row of equal-weight tabs inside an inflated
 * container and keeps one of them marked selected; init wires each tab's click to
 * setSelectPosition, which marks the chosen tab and reports it through the item-click listener.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.raltelin.qianheshengyun.app.R;

public class JYTabHostView extends LinearLayout {

	private AdapterView.OnItemClickListener mListener;
	private View[] mTabViews;
	
	public JYTabHostView(Context context) {
		super(context);
	}
	
	public JYTabHostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public JYTabHostView(Context context, AttributeSet attrs, int defStyle) {  
		super(context, attrs, defStyle);
	}
	
	public void init(View[] tabViews, AdapterView.OnItemClickListener listener) {
		
		mTabViews = tabViews;
		mListener = listener;
		
		LinearLayout l = (LinearLayout)inflate(getContext(), R.layout.activity_view_homepage_tabhost, null);
		l.setGravity(Gravity.CENTER);
		l.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
		
		// Each tab gets weight 1, so n tabs split the row evenly; tabViews must hold at least one
		// view because position 0 is selected right after.
		for(int i=0;i<tabViews.length;i++)
		{	
			final int position = i;
			
			View tv = tabViews[i];
			tv.setLayoutParams(new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,android.widget.LinearLayout.LayoutParams.MATCH_PARENT,1));
			tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					setSelectPosition(position);
				}
			});
			l.addView(tv);
		}
		setSelectPosition(0);
		this.addView(l);
	}
	
	public void setBadgeText(int position, String text) {
		
	}
	
	public void setSelectPosition(int position) {

		// Picking the tab already selected does nothing, so a second tap on tab 2 gives no
		// callback; tapping tab 0 clears all, selects 0 and calls onItemClick(null, tab0, 0, -1).
		if (!mTabViews[position].isSelected()) {
			
			for (int i = 0; i < mTabViews.length; i++) {
				mTabViews[i].setSelected(false);
			}
			
			mTabViews[position].setSelected(true);
			
			mListener.onItemClick(null, mTabViews[position], position, -1);
		}
	}
}

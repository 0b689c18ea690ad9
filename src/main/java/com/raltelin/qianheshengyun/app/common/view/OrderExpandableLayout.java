/*
 * A vertical layout made of three fixed child sections, header, content and footer, that are
 * filled from an OrderExpandableLayoutBaseAdapter. setAdapter() fills the three sections in that
 * order. Header and footer are created once and then handed back to the adapter as convertView to
 * rebind, while content rows are thrown away and rebuilt on every call.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

public class OrderExpandableLayout extends LinearLayout{

	private Context context;
	private LinearLayout headerLayout;
	private LinearLayout contentLayout;
	private LinearLayout footerLayout;
	private OrderExpandableLayoutBaseAdapter adapter;
	
	/**
	 * Set once a header or footer view has been added.
	 */
	private boolean hasHeader=false;
	private boolean hasFooter=false;
	
	
	
	public OrderExpandableLayout(Context context) {
		super(context);
		init(context);
	}
	
	public OrderExpandableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public OrderExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	private void init(Context context){
		this.context=context;
		
		setOrientation(LinearLayout.VERTICAL);
		// The three containers are added in a fixed order, so children go into them rather than
		// directly into this layout.
		headerLayout=new LinearLayout(context);
		headerLayout.setOrientation(LinearLayout.VERTICAL);
		
		contentLayout=new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		
		footerLayout=new LinearLayout(context);
		footerLayout.setOrientation(LinearLayout.VERTICAL);
		
		addView(headerLayout);
		addView(contentLayout);
		addView(footerLayout);
	}
	
	/**
	 * Ignores the requested value so the three sections always stack vertically.
	 */
	@Override
	public void setOrientation(int orientation) {
		super.setOrientation(LinearLayout.VERTICAL);
	}
	
	/**
	 * Calling this again with the same or another adapter rebinds the header and footer and
	 * rebuilds the content rows.
	 */
	public void setAdapter(OrderExpandableLayoutBaseAdapter adapter){
		this.adapter=adapter;
		initHeaderView();
		initContentView();
		initFooterView();
	}
	
	private void initHeaderView(){
		if(adapter==null){
			Log.w(VIEW_LOG_TAG, this.getClass()+"'s adapter is null");
		}else{
			// On the first pass the adapter creates the header from a null convertView. A null
			// result leaves the section empty, and the adapter is asked again on the next
			// setAdapter().
			if(headerLayout.getChildCount()==0){
				View headerView=adapter.getHeaderView(context, null);
				if(headerView==null){
					Log.i(VIEW_LOG_TAG, this.getClass()+"'s headerView is null");
				}else{
					hasHeader=true;
					headerLayout.addView(headerView, 0);
				}
			}else{
				// On later passes the existing header is passed back for rebinding; whatever the
				// adapter returns here is ignored.
				View convertView=headerLayout.getChildAt(0);
				adapter.getHeaderView(context, convertView);
			}
		}
	}
	private void initFooterView(){
		if(adapter==null){
			Log.w(VIEW_LOG_TAG, this.getClass()+"'s adapter is null");
		}else{
			if(footerLayout.getChildCount()==0){
				View footerView=adapter.getFooterView(context, null);
				if(footerView==null){
					Log.i(VIEW_LOG_TAG, this.getClass()+"'s footerView is null");
				}else{
					hasFooter=true;
					footerLayout.addView(footerView, 0);
				}
			}else{
				View convertView=footerLayout.getChildAt(0);
				adapter.getFooterView(context, convertView);
			}
		}
	}
	
	private void initContentView(){
		if(adapter==null){
			Log.w(VIEW_LOG_TAG, this.getClass()+"'s adapter is null");
		}else{
			// With a count of zero the old rows are left in place rather than cleared.
			int viewCount=adapter.getContentViewCount();
			if(viewCount==0){
				Log.i(VIEW_LOG_TAG, this.getClass()+"'s contentView is null");
			}else{
				contentLayout.removeAllViews();
				for (int i = 0; i < viewCount; i++) {
					// convertView is always null, so the adapter must build a fresh, non-null view
					// for each position.
					View contentView=adapter.getContentView(context, i, null);
					contentLayout.addView(contentView);
				}
			}
		}
	}
}

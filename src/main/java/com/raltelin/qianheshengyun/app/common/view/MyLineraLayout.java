/*
 * Measures its height as the sum of its visible children's heights on top of a fixed start of 20,
 * then raises that total to a minimum height taken from a dimension resource or from setMinHeight.
 */
package com.raltelin.qianheshengyun.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.raltelin.qianheshengyun.app.R;

public class MyLineraLayout extends LinearLayout{

	
	private float minHeight;

	public MyLineraLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The minimum height comes from the dimension, in pixels for the screen's density, until
		// setMinHeight is called.
		minHeight= context.getResources().getDimension(R.dimen.goodsdetailpropertyargsheight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		@SuppressWarnings("unused")
		int specWidthMode = MeasureSpec.getMode(widthMeasureSpec);
		@SuppressWarnings("unused")
		int specHeightMode = MeasureSpec.getMode(heightMeasureSpec);

		int specWidthSize = 0; // 宽度测量规格
		int spaceHeight = 20; // 高度初始值
		float totalHeight = spaceHeight; // 需要的空间大小
		LinearLayout.LayoutParams lp;

		specWidthSize = widthMeasureSpec;
		int cnt = this.getChildCount();

		for (int i = 0; i < cnt; i++) {
			View itemView = this.getChildAt(i);
			// GONE children are neither measured nor added to the height; INVISIBLE ones still
			// count.
			if (itemView.getVisibility() == View.GONE)
				continue;
			lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
			itemView.measure(
					getChildMeasureSpec(widthMeasureSpec, getPaddingLeft()+ getPaddingRight(), lp.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop()+ getPaddingBottom(), lp.height));
			itemView.getMeasuredWidth();
			int itemHeight = itemView.getMeasuredHeight();
			totalHeight += itemHeight;
		}

		// Example: visible children of 30 and 40 px give 20 + 30 + 40 = 90; with minHeight 120 the
		// height becomes 120, while a minHeight of 0 or below leaves 90.
		if (minHeight > 0 && totalHeight < minHeight)
		{
			totalHeight = minHeight;
		}
		// resolveSize lets the parent's height spec win: under EXACTLY its size is used, under
		// AT_MOST the smaller of that size and the total.
		setMeasuredDimension(
				resolveSize(specWidthSize, widthMeasureSpec),
				resolveSize((int) totalHeight, heightMeasureSpec));
	}

	/**
	 * setMinHeight:设置View的最小高度.
	 *
	 * @param height
	 */
	public void setMinHeight(float height)
	{
		minHeight = height;
		invalidate();
	}
}

/*
 * Makes a TextView tall enough for its text wrapped at a fixed width, taken as the display width
 * minus the parent's and its own horizontal padding. onMeasure lets TextView measure first; once a
 * Layout exists it swaps the height for the value from measureTextHeight plus the compound
 * padding.
 */
package com.raltelin.qianheshengyun.app.module.live.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomTextView extends TextView{
	private float displayWidth =0;// 屏幕宽度

	public CustomTextView(Context context) {
		this(context, null, 0);
	}

	/**
	 * This constructor calls super directly, so displayWidth stays 0 until setDisplayWidth is
	 * called.
	 */
	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// The context is cast to Activity, so the one- and three-argument constructors need an
		// Activity context.
		displayWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
	}

	public void setDisplayWidth(float width) {
		this.displayWidth =width;
	}


	/**
	 * 计算TextView高度
	 * */
	private float measureTextHeight(String text) {
		// The parent must be a LinearLayout, or the cast throws.
		float paddingLeft = ((LinearLayout) this.getParent()).getPaddingLeft();
		float paddingRight = ((LinearLayout) this.getParent()).getPaddingRight();
		// Example: a 1080 px display, parent padding 20+20 and own padding 10+10 leave 1020 px; a
		// text measuring 2500 px gives ceil(2.45) = 3 lines times descent minus ascent.
		float textWidth = displayWidth - paddingLeft - paddingRight - this.getPaddingLeft() - this.getPaddingRight();

		// 控件的高度为文字的行数*每行文字的高度
		return (int) Math.ceil(this.getPaint().measureText(text)
                / textWidth)
                * (this.getPaint().getFontMetrics().descent - this.getPaint().getFontMetrics().ascent);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (this.getLayout() != null) {
			int measuredHeight = (int) (Math.ceil(measureTextHeight(this.getText().toString())) + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom());
			this.setMeasuredDimension(this.getMeasuredWidth(),
					measuredHeight);
		}
	}
}

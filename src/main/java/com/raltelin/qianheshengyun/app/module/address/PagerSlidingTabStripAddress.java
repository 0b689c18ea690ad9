package com.raltelin.qianheshengyun.app.module.address;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of level tabs of the region picker (province, city, district, street): one tab per
 * chosen level plus the "please choose" tab; the current one is drawn in the selected colour and
 * a tap on a tab goes back to that level.
 */
public class PagerSlidingTabStripAddress extends HorizontalScrollView {
	private final LinearLayout tabsContainer;
	private TabOnClickListener tabOnClickListener;
	private int textSize = 15;
	private int textColor = Color.DKGRAY;
	private int selectedColor = Color.RED;
	/**
	 * Index of the tab drawn in selectedColor. It is not checked against the tab count, so an
	 * index out of range leaves every tab in textColor.
	 */
	private int currentPosition;

	public PagerSlidingTabStripAddress(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStripAddress(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTabsText(String[] titles) {
		tabsContainer.removeAllViews();
		// 12dp on every side, e.g. 36px on a screen of density 3.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		for (int i = 0; i < titles.length; i++) {
			// Each listener keeps its own final copy of the index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(titles[i]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding, padding, padding);
			// textSize is in pixels. A later setTextSize only affects tabs built by the next
			// setTabsText.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tabOnClickListener != null) {
						tabOnClickListener.onClick(v, position);
					}
				}
			});
			tabsContainer.addView(tab);
		}
		updateTabStyles();
	}

	public void setCurrentPosition(int position) {
		currentPosition = position;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(i == currentPosition ? selectedColor : textColor);
		}
	}

	public void setTabOnClickListener(TabOnClickListener listener) {
		this.tabOnClickListener = listener;
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setSelectedColor(int selectedColor) {
		this.selectedColor = selectedColor;
		updateTabStyles();
	}
}

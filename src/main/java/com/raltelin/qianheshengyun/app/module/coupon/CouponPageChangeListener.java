package com.raltelin.qianheshengyun.app.module.coupon;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.raltelin.qianheshengyun.app.R;

/**
 * Keeps CouponActivity's two tabs (unused, history) and their underlines in step with the page.
 */
class CouponPageChangeListener implements ViewPager.OnPageChangeListener {
	private final CouponActivity activity;
	private final RadioGroup radioGroup;

	CouponPageChangeListener(CouponActivity activity, RadioGroup radioGroup) {
		this.activity = activity;
		this.radioGroup = radioGroup;
	}

	@Override
	public void onPageSelected(int position) {
		// Any page other than 0 checks the right tab, so exactly two pages are assumed.
		radioGroup.check(position == 0 ? R.id.button_left : R.id.button_right);
		for (int i = 0; i < activity.lines.length; i++) {
			// Null underline slots are skipped; only the slot at the selected position is shown.
			if (activity.lines[i] != null) {
				activity.lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

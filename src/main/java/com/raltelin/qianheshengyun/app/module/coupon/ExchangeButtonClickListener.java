package com.raltelin.qianheshengyun.app.module.coupon;

import android.view.View;

/**
 * The exchange button: a non-empty code is sent for redemption.
 */
class ExchangeButtonClickListener implements View.OnClickListener {
	private final ExchangeCouponActivity activity;

	ExchangeButtonClickListener(ExchangeCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is sent when validateInput fails. couponCode is read only after it passes.
		if (activity.validateInput()) {
			activity.exchangeCoupon(activity.couponCode);
		}
	}
}

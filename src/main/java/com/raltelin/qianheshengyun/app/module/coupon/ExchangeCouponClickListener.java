package com.raltelin.qianheshengyun.app.module.coupon;

import android.content.Intent;
import android.view.View;

/**
 * The "exchange" title button of CouponActivity: opens ExchangeCouponActivity, whose result code
 * 10 makes the coupon lists reload.
 */
class ExchangeCouponClickListener implements View.OnClickListener {
	/**
	 * A handler of the result has to match this same 1001 to act on result 10.
	 */
	private static final int REQUEST_CODE = 1001;
	private final CouponActivity activity;

	ExchangeCouponClickListener(CouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ExchangeCouponActivity.class), REQUEST_CODE);
	}
}

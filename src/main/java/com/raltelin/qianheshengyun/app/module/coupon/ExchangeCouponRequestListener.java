package com.raltelin.qianheshengyun.app.module.coupon;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.raltelin.library.common.entity.BaseResponse;

/**
 * The answer of ApiForCouponCodeExchange: stored on the activity, which shows the result; a
 * failed request leaves no answer, shown as a network error.
 */
class ExchangeCouponRequestListener extends RequestListener {
	private final ExchangeCouponActivity activity;

	ExchangeCouponRequestListener(ExchangeCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHttpRequestSuccess(String url, HttpContext context) {
		super.onHttpRequestSuccess(url, context);
		activity.response = (BaseResponse) context.getResponseObject();
		activity.handleExchangeResult();
	}

	@Override
	public void onHttpRequestFailed(String url, HttpContext context) {
		super.onHttpRequestFailed(url, context);
		// Cleared so that an answer from an earlier exchange is not shown again.
		// handleExchangeResult shows the null as a network error.
		activity.response = null;
		activity.handleExchangeResult();
	}
}

package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request to exchange a coupon code (sent Base64-encoded, as the wap page hands it over).
 */
public class ExchangeCouponRequestEntity extends BaseRequest {
	public String couponCode;

	/**
	 * Stored as given, so the caller must pass the code already Base64-encoded.
	 */
	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
}

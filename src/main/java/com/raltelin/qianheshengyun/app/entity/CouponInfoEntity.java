package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CouponInfoEntity implements Serializable {
	/**
	 * The code and amount are kept as strings and never parsed here.
	 */
	public String couponCode;
	public String surplusMoney;
	/**
	 * Defaults to false when the key is absent; there is no setter, so only the public field can
	 * change it.
	 */
	public boolean checked;

	public String getCouponCode() {
		return couponCode;
	}

	public String getSurplusMoney() {
		return surplusMoney;
	}

	public boolean isChecked() {
		return checked;
	}
}

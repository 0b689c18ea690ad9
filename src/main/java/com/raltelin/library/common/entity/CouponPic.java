/*
 * Holds a coupon picture's URL, height and text as public fields.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

public class CouponPic implements Serializable {

	private static final long serialVersionUID = -473504017184967587L;
	public int couponPicHeight;
	public String couponUrl;
	public String couponText;

	@Override
	public String toString() {
		// couponText is left out, so two pictures that differ only in text print the same.
		return "CouponPic [couponUrl=" + couponUrl
				+ ", couponPicHeight=" + couponPicHeight + "]";
	}
	
}

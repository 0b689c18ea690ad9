/*
 * Adds nothing to BaseResponse except Serializable and a fixed serialVersionUID, so it stands as a
 * distinct response type.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 兑换优惠券的实体
 */
public class ExchangeCouponEntity extends BaseResponse implements Serializable{


	private static final long serialVersionUID = 5684476031393709751L;
	


}

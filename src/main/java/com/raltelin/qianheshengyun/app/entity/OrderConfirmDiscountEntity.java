package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Serializable deduction or refund line on order confirmation, with a type code, a name and an
 * amount.
 */
public class OrderConfirmDiscountEntity implements Serializable{

	private static final long serialVersionUID = -2951906215347454878L;

	/**
	 * 扣减类型  -扣减，+返还
	 */
	private String dis_type;
	
	/**
	 * 扣减名称
	 */
	public String dis_name;
	
	/**	
	 * 扣减金额
	 */
	public double dis_price;

	/**
	 * @return the dis_type
	 */
	public String getDis_type() {
		// Returns a display sign, not the stored code: "0" gives "-  " with two spaces, and any
		// other value, null included, gives "+ ".
		String sign;
		if("0".equals(dis_type)){
			sign = "-  ";
		}else{
			sign = "+ ";
		}
		return sign;
	}

	@Override
	public String toString() {
		return "OrderConfirmDiscountEntity [dis_type=" + dis_type + ", dis_name="
				+ dis_name + ", dis_price=" + dis_price + "]";
	}
	
}

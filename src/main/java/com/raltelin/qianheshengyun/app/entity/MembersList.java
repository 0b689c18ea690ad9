/*
 * Serializable holder of member counts for one order time: first- and second-level member totals
 * and active totals, all kept as strings and null until set.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class MembersList implements Serializable{
	private static final long serialVersionUID = -3542317343418086676L;
	private String Order_time;//订单时间
	
	private String Once_member_number;//一级会员
	
	private String Two_member_number;//二级会员
	
	private String Once_active_number;//一级活跃会员
	
	private String Two_active_number;//二级活跃会员

	/**
	 * The fields start with capital letters, but the accessors follow the usual get/set naming on
	 * the rest of the name.
	 */
	public String getOrder_time() {
		return Order_time;
	}

	public void setOrder_time(String order_time) {
		// No this prefix is needed: the parameter starts lower-case, so it does not shadow the
		// field.
		Order_time = order_time;
	}

	public String getOnce_member_number() {
		return Once_member_number;
	}

	public void setOnce_member_number(String once_member_number) {
		Once_member_number = once_member_number;
	}

	public String getTwo_member_number() {
		return Two_member_number;
	}

	public void setTwo_member_number(String two_member_number) {
		Two_member_number = two_member_number;
	}

	public String getOnce_active_number() {
		return Once_active_number;
	}

	public void setOnce_active_number(String once_active_number) {
		Once_active_number = once_active_number;
	}

	public String getTwo_active_number() {
		return Two_active_number;
	}

	public void setTwo_active_number(String two_active_number) {
		Two_active_number = two_active_number;
	}

	/**
	 * Prints Once_active_number before Two_member_number, so the output order differs from the
	 * field order.
	 */
	@Override
	public String toString() {
		return "MembersList [Order_time=" + Order_time
				+ ", Once_member_number=" + Once_member_number
				+ ", Once_active_number=" + Once_active_number
				+ ", Two_member_number=" + Two_member_number
				+ ", Two_active_number=" + Two_active_number + "]";
	}

}

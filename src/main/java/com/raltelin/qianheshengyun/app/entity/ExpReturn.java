/*
 * Serializable record of an amount, an order number, a return number, an app ID and a mobile
 * number, plus two lists of Qf_list entries. One list is qf_list and the other is chargeback_list;
 * both use the same element type. Every field has a getter and setter, and toString prints all of
 * them.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

public class ExpReturn implements Serializable {
	private static final long serialVersionUID = -761387596067603350L;
	/**
	 * The amount is a primitive double, so an instance that has never been set reads 0.0, not
	 * null.
	 */
	private double expReturn;
	private String Orders_number;
	private String Return_number;
	private String APPID;
	private String mobile;
	private List<Qf_list> qf_list;
	private List<Qf_list> chargeback_list;

	public double getExpReturn() {
		return expReturn;
	}

	public void setExpReturn(double expReturn) {
		this.expReturn = expReturn;
	}

	public String getOrders_number() {
		return Orders_number;
	}

	public void setOrders_number(String orders_number) {
		// The capitalized field names differ from the lowercase parameter, so the assignment can
		// omit "this." without the parameter hiding the field.
		Orders_number = orders_number;
	}

	public String getReturn_number() {
		return Return_number;
	}

	public void setReturn_number(String return_number) {
		Return_number = return_number;
	}

	public String getAPPID() {
		return APPID;
	}

	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}

	public List<Qf_list> getQf_list() {
		return qf_list;
	}

	public void setQf_list(List<Qf_list> qf_list) {
		this.qf_list = qf_list;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The stored list itself is returned, so changes the caller makes to it also change this
	 * object.
	 */
	public List<Qf_list> getChargeback_list() {
		return chargeback_list;
	}

	public void setChargeback_list(List<Qf_list> chargeback_list) {
		this.chargeback_list = chargeback_list;
	}

	@Override
	public String toString() {
		return "ExpReturn [expReturn=" + expReturn + ", Orders_number="
				+ Orders_number + ", Return_number=" + Return_number
				+ ", APPID=" + APPID + ", qf_list=" + qf_list
				+ ", chargeback_list=" + chargeback_list + ", mobile=" + mobile
				+ "]";
	}

}

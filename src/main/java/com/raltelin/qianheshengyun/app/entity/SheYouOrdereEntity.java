/*
 * Records one order line and its monthly context. Time, amount, APPID, month, income, pay and
 * state are Strings, and two int fields hold the operation status and the user. Accessors read and
 * write each field directly, Serializable allows passing the object whole, and toString lists all
 * nine fields.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * @描述: 奢优单订单
 */
public class SheYouOrdereEntity implements Serializable {

	private static final long serialVersionUID = 1478287048995128847L;
	
	/**
	 * Fields that begin with a capital letter map to accessors such as getOrder_time. The setters
	 * assign them without this because the parameter differs in case.
	 */
	private String Order_time;/*订单时间*/
	private String Once_Money;/*金额*/
	/**
	 * These two ints default to 0 when not set, so an unset value cannot be told apart from a real
	 * 0.
	 */
	private int Operate_status;/*操作状态*/
	private int Order_user;/*个人*/
	private String APPID;/*APPID*/
	private String month;/*月份*/
	private String income;/*收入*/
	private String pay;/*支出*/
	private String orderstate;/*订单状态*/
	public String getOrder_time() {
		return Order_time;
	}
	public void setOrder_time(String order_time) {
		Order_time = order_time;
	}
	public String getOnce_Money() {
		return Once_Money;
	}
	public void setOnce_Money(String once_Money) {
		Once_Money = once_Money;
	}
	
	public String getAPPID() {
		return APPID;
	}
	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public String getOrderstate() {
		return orderstate;
	}
	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}
	public int getOperate_status() {
		return Operate_status;
	}
	public void setOperate_status(int operate_status) {
		Operate_status = operate_status;
	}
	public int getOrder_user() {
		return Order_user;
	}
	public void setOrder_user(int order_user) {
		Order_user = order_user;
	}
	
	@Override
	public String toString() {
		return "SheYouOrdereEntity [Order_time=" + Order_time + ", Once_Money="
				+ Once_Money + ", Operate_status=" + Operate_status
				+ ", APPID=" + APPID + ", Order_user=" + Order_user + ", month="
				+ month + ", income=" + income + ", pay=" + pay
				+ ", orderstate=" + orderstate + "]";
	}
	
	


}

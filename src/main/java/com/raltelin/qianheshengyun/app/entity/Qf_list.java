/*
 * Holds one detail row (level, amount, order status, time and an APPID) as Strings with matching
 * accessors, and is Serializable for passing between components.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 
 * @描述: 签粉明细
 */
public class Qf_list implements Serializable{

	private static final long serialVersionUID = -3884715188539461471L;
	
	
	private String degree;/*级数*/
	private String Qf_moeny;/*签粉金额*/
	private String Order_status;/*订单状态*/
	/**
	 * The time is an unparsed String; the class neither formats nor orders rows by it, so sorting
	 * or date handling falls to the caller.
	 */
	private String Order_time;/*签粉时间*/
	/**
	 * The setter parameter aPPID differs from this field only in case, which lets the assignment
	 * omit this.
	 */
	private String APPID;/*签粉会员编号*/
	
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public String getQf_moeny() {
		return Qf_moeny;
	}
	public void setQf_moeny(String qf_moeny) {
		Qf_moeny = qf_moeny;
	}
	public String getOrder_status() {
		return Order_status;
	}
	public void setOrder_status(String order_status) {
		Order_status = order_status;
	}
	public String getOrder_time() {
		return Order_time;
	}
	public void setOrder_time(String order_time) {
		Order_time = order_time;
	}
	public String getAPPID() {
		return APPID;
	}
	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}
	@Override
	public String toString() {
		return "Qf_list [degree=" + degree + ", Qf_moeny=" + Qf_moeny
				+ ", Order_status=" + Order_status + ", Order_time="
				+ Order_time + ", APPID=" + APPID + "]";
	}
	

}

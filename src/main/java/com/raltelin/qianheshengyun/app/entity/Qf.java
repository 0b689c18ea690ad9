/*
 * Holds one member record as five strings (number, nickname, mobile, total amount and status),
 * filled and read through setters and getters. It is Serializable so it can be stored or passed
 * between components, and QfVipUser groups a list of these under a total.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 
 * @描述: 签粉会员
 */
public class Qf implements Serializable{

	private static final long serialVersionUID = -6940215591559420162L;
	
	private String vipuser_num;/*签粉会员编号*/
	private String status;/*状态*/
	public String getVipuser_num() {
		return vipuser_num;
	}
	public void setVipuser_num(String vipuser_num) {
		this.vipuser_num = vipuser_num;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getVipuser_name() {
		return vipuser_name;
	}
	public void setVipuser_name(String vipuser_name) {
		this.vipuser_name = vipuser_name;
	}
	public String getVipuser_mobile() {
		return vipuser_mobile;
	}
	public void setVipuser_mobile(String vipuser_mobile) {
		this.vipuser_mobile = vipuser_mobile;
	}
	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	private String vipuser_name;/*昵称*/
	private String vipuser_mobile;/*手机号*/
	/**
	 * The amount is kept as a String, so any sum or comparison needs parsing by the caller; the
	 * class does no formatting or validation.
	 */
	private String money;/*签粉总金额*/
	@Override
	public String toString() {
		return "Qf [vipuser_num=" + vipuser_num + ", vipuser_name="
				+ vipuser_name + ", vipuser_mobile=" + vipuser_mobile
				+ ", money=" + money + ", status=" + status + "]";
	}
	
	

}

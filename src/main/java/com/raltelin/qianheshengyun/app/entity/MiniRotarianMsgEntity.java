/*
 * Serializable holder of a member's account summary: status, name, phone, rewards, friend count,
 * balance, the names of the member's level and the levels above and below, upgrade thresholds,
 * spending and binding state. Most values are strings; the friend count, sort and upgrade count
 * are ints and the usable amount is a double, so those read 0 until set. Three setters, for
 * Lever_name, High_lever_name and High_level_differ_moeny, ignore null and keep the earlier value;
 * all the other setters store whatever they get.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class MiniRotarianMsgEntity implements Serializable{

	/**
	 * Fixed serialization id; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 607227359145619003L;
	private String status_code;				//0  表示会员  1表示体验会员
	private String vipuser_name;			//会员名称
	private String mobile;					//会员手机号
	private String expReturn;				//累计奖励
	private int all_friend_count;			//有所好友数
	private String qf_account_money;    	//千合账户余额
	/**
	 * This field and High_lever_name start as "", and their setters refuse null, so their getters
	 * never return null.
	 */
	private String Lever_name="";			//会员等级名称
	private String High_lever_name="";      //上一级会员等级名称
	private String high_lever_Argument;		//会员等级英文名称
	private String Low_levle_list;			//可以交易的会员等级
	private String Low_levle_name;			//下一级会员等级名称
	private String low_lever_Argument;		//会员等级英文名称
	private int sort;						//改可以交易的会员等级 等级排序
	/**
	 * No initializer, so it stays null until a non-null value reaches its guarded setter.
	 */
	private String High_level_differ_moeny;//	上级会员升级差价金额
	private int High_level_differ_count;	//	消费达到多少个预存充值卡数量，就可以升级到上级会员等级
	/**
	 * A double rather than a string like the other amounts; it reads 0.0 until set.
	 */
	private double High_level_moeny;			//可用金额，就是可以消费的金额,若超过可用金额就要升级
	private String spending;				// 累计消费金额
	private String available_count;			//可用预存充值卡番数
	private String APPID;        			 //后台发起捆绑流程时，由后台生成的唯一标识，County  字段主要是为了让后台获取到导游每次唯一的捆绑ID
	private String is_bundling;				//  0  已经捆绑，就是上级主管为该会员   	  1可以提升成上级会员，但是没有上级支持，不能完成捆绑，上级支持为空 若捆绑，只能是一级会员，按普通掏金者指定
	private String High_level_count;        //上级充值卡当前数量
	
	public double getHigh_level_moeny() {
		return High_level_moeny;
	}
	/**
	 * Assigns without this because the lower-case parameter does not shadow the capitalised field;
	 * several setters below follow the same pattern.
	 */
	public void setHigh_level_moeny(double high_level_moeny) {
		High_level_moeny = high_level_moeny;
	}
	public String getHigh_level_count() {
		return High_level_count;
	}
	public void setHigh_level_count(String high_level_count) {
		High_level_count = high_level_count;
	}
	public String getStatus_code() {
		return status_code;
	}
	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}
	public String getVipuser_name() {
		return vipuser_name;
	}
	public void setVipuser_name(String vipuser_name) {
		this.vipuser_name = vipuser_name;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getExpReturn() {
		return expReturn;
	}
	public void setExpReturn(String expReturn) {
		this.expReturn = expReturn;
	}
	public int getAll_friend_count() {
		return all_friend_count;
	}
	public void setAll_friend_count(int all_friend_count) {
		this.all_friend_count = all_friend_count;
	}
	public String getQf_account_money() {
		return qf_account_money;
	}
	public void setQf_account_money(String qf_account_money) {
		this.qf_account_money = qf_account_money;
	}
	public String getLever_name() {
		return Lever_name;
	}
	/**
	 * Null input is dropped: setLever_name("gold") followed by setLever_name(null) leaves "gold",
	 * and with no earlier call the value stays "".
	 */
	public void setLever_name(String lever_name) {
		if(lever_name != null){
			Lever_name = lever_name;	
		}
		
	}
	public String getHigh_lever_name() {
		return High_lever_name;
	}
	/**
	 * Same null guard as setLever_name; the default "" survives a null argument.
	 */
	public void setHigh_lever_name(String high_lever_name) {
		if(high_lever_name != null){
			High_lever_name = high_lever_name;
		}
		
	}
	
	public String getHigh_lever_Argument() {
		return high_lever_Argument;
	}
	public void setHigh_lever_Argument(String high_lever_Argument) {
		this.high_lever_Argument = high_lever_Argument;
	}
	public String getLow_levle_list() {
		return Low_levle_list;
	}
	public void setLow_levle_list(String low_levle_list) {
		Low_levle_list = low_levle_list;
	}
	public String getLow_levle_name() {
		return Low_levle_name;
	}
	public void setLow_levle_name(String low_levle_name) {
		Low_levle_name = low_levle_name;
	}
	public String getLow_lever_Argument() {
		return low_lever_Argument;
	}
	public void setLow_lever_Argument(String low_lever_Argument) {
		this.low_lever_Argument = low_lever_Argument;
	}
	public int getSort() {
		return sort;
	}
	public void setSort(int sort) {
		this.sort = sort;
	}
	public String getHigh_level_differ_moeny() {
		return High_level_differ_moeny;
	}
	/**
	 * Ignores null; since the field has no initializer, the getter returns null until the first
	 * non-null value is set.
	 */
	public void setHigh_level_differ_moeny(String high_level_differ_moeny) {
		if(high_level_differ_moeny != null){
			High_level_differ_moeny = high_level_differ_moeny;
		}
		
	}
	public int getHigh_level_differ_count() {
		return High_level_differ_count;
	}
	public void setHigh_level_differ_count(int high_level_differ_count) {
		High_level_differ_count = high_level_differ_count;
	}
	
	public String getSpending() {
		return spending;
	}
	public void setSpending(String spending) {
		this.spending = spending;
	}
	public String getAvailable_count() {
		return available_count;
	}
	public void setAvailable_count(String available_count) {
		this.available_count = available_count;
	}
	public String getAPPID() {
		return APPID;
	}
	/**
	 * The parameter is spelled aPPID, so it does not hide the APPID field and the plain assignment
	 * reaches the field.
	 */
	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}
	public String getIs_bundling() {
		return is_bundling;
	}
	public void setIs_bundling(String is_bundling) {
		this.is_bundling = is_bundling;
	}
	/**
	 * Labels High_lever_name as "high_lever_name" in the output and lists High_level_moeny and
	 * High_level_count last, after is_bundling.
	 */
	@Override
	public String toString() {
		return "MiniRotarianMsgEntity [status_code=" + status_code
				+ ", vipuser_name=" + vipuser_name + ", mobile=" + mobile
				+ ", expReturn=" + expReturn + ", all_friend_count="
				+ all_friend_count + ", qf_account_money=" + qf_account_money
				+ ", Lever_name=" + Lever_name + ", high_lever_name="
				+ High_lever_name + ", high_lever_Argument="
				+ high_lever_Argument + ", Low_levle_list=" + Low_levle_list
				+ ", Low_levle_name=" + Low_levle_name
				+ ", low_lever_Argument=" + low_lever_Argument + ", sort="
				+ sort + ", High_level_differ_moeny="
				+ High_level_differ_moeny + ", High_level_differ_count="
				+ High_level_differ_count + ", spending=" + spending
				+ ", available_count=" + available_count + ", APPID=" + APPID
				+ ", is_bundling=" + is_bundling + ", High_level_moeny="
				+ High_level_moeny + ", High_level_count=" + High_level_count
				+ "]";
	}

}

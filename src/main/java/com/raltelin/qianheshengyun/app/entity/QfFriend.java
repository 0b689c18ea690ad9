/*
 * Summarises one member's current-month figures: first- and second-level counts, active counts and
 * spending, together with the member's number, mobile, APPID, a status code and a list of
 * MembersList entries. Every figure is a String, set and read through accessors without conversion
 * or checks, so callers must parse it before any arithmetic. Because the class is Serializable, a
 * non-empty Members_list can only be serialized if its MembersList elements are serializable too.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 签粉会员还有的精粉名单
 */
public class QfFriend implements Serializable {

	private static final long serialVersionUID = -3700091697591440269L;
	
	
	private String status_code;/*状态码*/
	/**
	 * Several fields start with an upper-case letter while their accessors use names such as
	 * getOnce_member_number_month, so field and method spellings differ in the case of the first
	 * letter.
	 */
	private String Once_member_number_month;/*一级粉丝数量本月*/
	private String Once_active_number_month;/*一级活跃数量本月*/
	private String Once_spending_month;/*一级消费本月*/
	private String Two_member_number_month;/*二级粉丝数量本月*/
	private String Twos_spending_month;/*二级消费本月*/
	private String mobile;/*手机号码*/
	private String APPID;/*APPID*/
	private String Two_active_number_month;/*二级活跃数量本月*/
	private String member_number;/*会员编号*/
	/**
	 * The list reference is stored and returned as given, with no copy. Changes made through the
	 * getter's result, or through the caller's original list, show up here, and null stays null.
	 */
	private List<MembersList> Members_list;/*会员列表*/
	
	

	
	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	
	public String getAPPID() {
		return APPID;
	}

	/**
	 * The parameter aPPID differs from the field only in case, so the assignment needs no
	 * this-qualifier.
	 */
	public void setAPPID(String aPPID) {
		APPID = aPPID;
	}

	public List<MembersList> getMembers_list() {
		return Members_list;
	}

	public void setMembers_list(List<MembersList> members_list) {
		Members_list = members_list;
	}

	public String getStatus_code() {
		return status_code;
	}

	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}

	public String getOnce_member_number_month() {
		return Once_member_number_month;
	}

	public void setOnce_member_number_month(String once_member_number_month) {
		Once_member_number_month = once_member_number_month;
	}

	public String getOnce_active_number_month() {
		return Once_active_number_month;
	}

	public void setOnce_active_number_month(String once_active_number_month) {
		Once_active_number_month = once_active_number_month;
	}

	public String getOnce_spending_month() {
		return Once_spending_month;
	}

	public void setOnce_spending_month(String once_spending_month) {
		Once_spending_month = once_spending_month;
	}

	public String getTwo_member_number_month() {
		return Two_member_number_month;
	}

	public void setTwo_member_number_month(String two_member_number_month) {
		Two_member_number_month = two_member_number_month;
	}

	public String getTwos_spending_month() {
		return Twos_spending_month;
	}

	public void setTwos_spending_month(String twos_spending_month) {
		Twos_spending_month = twos_spending_month;
	}

	public String getTwo_active_number_month() {
		return Two_active_number_month;
	}

	public void setTwo_active_number_month(String two_active_number_month) {
		Two_active_number_month = two_active_number_month;
	}

	public String getMember_number() {
		return member_number;
	}

	public void setMember_number(String member_number) {
		this.member_number = member_number;
	}

	@Override
	public String toString() {
		return "QfFriend [status_code=" + status_code
				+ ", Once_spending_month=" + Once_spending_month
				+ ", member_number=" + member_number
				+ ", Two_member_number_month=" + Two_member_number_month
				+ ", Once_active_number_month=" + Once_active_number_month
				+ ", Twos_spending_month=" + Twos_spending_month + ", mobile="
				+ mobile + ", APPID=" + APPID + ", Once_member_number_month="
				+ Once_member_number_month + ", Two_active_number_month="
				+ Two_active_number_month + ", Members_list=" + Members_list
				+ "]";
	}
	
	

}

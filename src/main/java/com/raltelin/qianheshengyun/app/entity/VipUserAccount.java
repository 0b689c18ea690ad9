/*
 * Carries a VIP member's account data as serializable string fields with plain accessors. The one
 * exception is the phone-binding flag, which is set from text but stored and returned as a
 * boolean. Money, points and counts stay strings, so callers must parse them. toString prints
 * every field, including mobile and identity card values.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 接口38,vip会员帐户信息
 */
public class VipUserAccount implements Serializable {
	/**
	 * Serialized accounts only read back while this value matches the class.
	 */
	private static final long serialVersionUID = -6485489808725159035L;
	private String level_name;
	private String nickname;
	private String mobile;
	private String true_name;
	private String identitycard;
	private String vipuser_card;
	private String addup_money;
	private String account_money;
	private String usable_integral;
	private String buy_count;
	private String headImg;
	private String qflist;
	private String had_bank_car;

	/**
	 * Holds Java's default of false until setIs_band is called.
	 */
	private boolean is_band; // 是否绑定手机 0.未绑定 1.绑定

	public String getHad_bank_car() {
		return had_bank_car;
	}

	public void setHad_bank_car(String had_bank_car) {
		this.had_bank_car = had_bank_car;
	}

	/**
	 * Returns false if setIs_band was never called. The setter takes a String while this returns a
	 * boolean.
	 */
	public boolean getIs_band() {
		return is_band;
	}

	/**
	 * Only the exact text "0" clears the flag. Any other input sets it to true, including "1", "",
	 * " 0" and null, because "0".equals(null) returns false instead of throwing.
	 */
	public void setIs_band(String is_band) {
		if ("0".equals(is_band)) {
			this.is_band = false;
		} else {
			this.is_band = true;
		}
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTrue_name() {
		return true_name;
	}

	public void setTrue_name(String true_name) {
		this.true_name = true_name;
	}

	public String getIdentitycard() {
		return identitycard;
	}

	public void setIdentitycard(String identitycard) {
		this.identitycard = identitycard;
	}

	public String getVipuser_card() {
		return vipuser_card;
	}

	public void setVipuser_card(String vipuser_card) {
		this.vipuser_card = vipuser_card;
	}

	public String getAddup_money() {
		return addup_money;
	}

	public void setAddup_money(String addup_money) {
		this.addup_money = addup_money;
	}

	public String getAccount_money() {
		return account_money;
	}

	public void setAccount_money(String account_money) {
		this.account_money = account_money;
	}

	public String getUsable_integral() {
		return usable_integral;
	}

	public void setUsable_integral(String usable_integral) {
		this.usable_integral = usable_integral;
	}

	public String getBuy_count() {
		return buy_count;
	}

	public void setBuy_count(String buy_count) {
		this.buy_count = buy_count;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getQflist() {
		return qflist;
	}

	public void setQflist(String qflist) {
		this.qflist = qflist;
	}

	/**
	 * Uses the raw fields, so is_band prints as true or false rather than the "0" or "1" that was
	 * passed in.
	 */
	@Override
	public String toString() {
		return "VipUserAccount [level_name=" + level_name + ", nickname="
				+ nickname + ", mobile=" + mobile + ", true_name=" + true_name
				+ ", identitycard=" + identitycard + ", vipuser_card="
				+ vipuser_card + ", addup_money=" + addup_money
				+ ", account_money=" + account_money + ", usable_integral="
				+ usable_integral + ", buy_count=" + buy_count + ", headImg="
				+ headImg + ", qflist=" + qflist + ", had_bank_car="
				+ had_bank_car + ", is_band=" + is_band + "]";
	}

}

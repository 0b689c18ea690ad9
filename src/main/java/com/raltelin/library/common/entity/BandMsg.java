/*
 * Carries a binding result in private fields with plain getters and setters: whether a binding
 * exists, the phone number and the binding time as a string.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 绑定返回类
 */
public class BandMsg implements Serializable {
	private static final long serialVersionUID = 8536339802106563914L;

	private boolean isBand;
	private String phoneNum;
	private String bandTime;

	public boolean isBand() {
		return isBand;
	}

	/**
	 * The setter is named setBand rather than setIsBand, matching the getter isBand, so
	 * JavaBeans-style tools see a property named band.
	 */
	public void setBand(boolean isBand) {
		this.isBand = isBand;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getBandTime() {
		return bandTime;
	}

	public void setBandTime(String bandTime) {
		this.bandTime = bandTime;
	}

	@Override
	public String toString() {
		return "BandMsg [isBand=" + isBand + ", phoneNum=" + phoneNum + ", bandTime=" + bandTime + "]";
	}
}

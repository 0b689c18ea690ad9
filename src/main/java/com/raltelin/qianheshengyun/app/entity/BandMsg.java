/*
 * Serializable bean for a phone binding: whether it is bound, the phone number and the binding
 * time as a string, with getters, setters and a readable toString.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 绑定信息
 * 
 */
public class BandMsg implements Serializable{

	/**
	 * Keeping this value fixed lets stored instances still deserialize after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 8536339802106563914L;

	private boolean isBand;
	private String phoneNum;
	private String bandTime;
	public boolean isBand() {
		return isBand;
	}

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
		// Prints the phone number as is, so the text holds it in full.
		return "BandMsg [isBand=" + isBand + ", phoneNum=" + phoneNum
				+ ", bandTime=" + bandTime + "]";
	}


}

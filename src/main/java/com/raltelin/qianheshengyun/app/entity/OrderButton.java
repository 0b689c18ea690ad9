/*
 * Serializable model of one order action button with a code, a title and an int availability
 * status. Code and title are public and also have accessors, while the status is private and
 * reachable only through getButtonStatus and setButtonStatus.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class OrderButton implements Serializable{

	@Override
	public String toString() {
		return "OrderButton{" +
				"buttonCode='" + buttonCode + '\'' +
				", buttonTitle='" + buttonTitle + '\'' +
				", buttonStatus=" + buttonStatus +
				'}';
	}

	/**
	 * Fixed stream id, so serialized buttons still match this class when its fields change.
	 */
	private static final long serialVersionUID = -7452604494365354847L;

	/**
	 * 按钮code	code
	 */
	public String buttonCode;
	
	/**
	 * 按钮名称
	 */
	public String buttonTitle;
	
	/**
	 * 按钮可用状态（1：可用，0：不可用）
	 */
	private int buttonStatus;
	
	public String getButtonCode() {
		return buttonCode;
	}
	
	public void setButtonCode(String buttonCode) {
		this.buttonCode = buttonCode;
	}
	
	public String getButtonTitle() {
		return buttonTitle;
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}
	
	public int getButtonStatus() {
		return buttonStatus;
	}

	public void setButtonStatus(int buttonStatus) {
		this.buttonStatus = buttonStatus;
	}

	/**
	 * Static access to the serialization id; it has no instance state.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * One button of an order goods row (Gson: keys equal field names).
 */
public class Button implements Serializable {
	/**
	 * link and wxlink are separate values, and either may be null when its key is absent.
	 */
	public String buttonCode;
	public String buttonTitle;
	public String link;
	public String wxlink;

	public String getButtonCode() {
		return buttonCode;
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	public String getLink() {
		return link;
	}

	public String getWxlink() {
		return wxlink;
	}
}

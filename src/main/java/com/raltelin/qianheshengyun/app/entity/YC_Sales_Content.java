/*
 * Serializable wrapper around a single string. toString returns that string itself, so it yields
 * null when the field was never set.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class YC_Sales_Content implements Serializable {
	private static final long serialVersionUID = -7924204951263173644L;
	
	private String YC_Sales_Content;

	public String getYC_Sales_Content() {
		return YC_Sales_Content;
	}

	public void setYC_Sales_Content(String yC_Sales_Content) {
		YC_Sales_Content = yC_Sales_Content;
	}

	@Override
	public String toString() {
		return this.YC_Sales_Content;
	}
	
	
}

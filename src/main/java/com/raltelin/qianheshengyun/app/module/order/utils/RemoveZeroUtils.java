/*
 * Formats amount strings for display by trimming trailing decimal zeros or dropping the fraction.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

import android.text.TextUtils;

public class RemoveZeroUtils {
	
	/**
	 * 去掉小数点后面多余的0
	 * @param amount
	 * @return
	 */
	public static String removeZero(String amount){
		String temp = "";
		
		if(TextUtils.isEmpty(amount)){
			return temp;
		}
		
		// Only trims when a dot appears after the first character: "12.500" becomes "12.5" and
		// "12.00" becomes "12", while "100" and ".50" stay unchanged.
		if(amount.indexOf(".") > 0){
			temp = amount.replaceAll("0+?$", "");//去掉后面无用的零
			temp = temp.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
			return temp;
		}	
		return amount;
				
	}

	
	/**
	 * 去掉小数部分，直接精确到元
	 * @param amount
	 * @return
	 */
	public static String removeDecimalZero(String amount){
		String temp = "";
		
		// Truncates rather than rounds, so "12.99" gives "12"; a null amount throws
		// NullPointerException.
		if (amount.contains(".")) {
			temp = amount.split("\\.")[0];
		}else{
			temp = amount;
		}
		return temp;
	}
}

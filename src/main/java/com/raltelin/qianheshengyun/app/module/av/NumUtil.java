/*
 * Formats audience counts: values of 10000 and above become ten-thousands with one truncated
 * decimal and a "w" suffix.
 */
package com.raltelin.qianheshengyun.app.module.av;

/**
 * @description: 数字工具类
 *               
 */
public class NumUtil {

	/**
	 * 转换数字转换（100000 -> 10w）
	 */
	public static String changeBigNum(String numSrc) {
		// Returned unchanged when parsing fails or the number is below 10000.
		String numShow = "" + numSrc;
		try {
			int num = Integer.parseInt(numSrc);
			if (num >= 10000) {
				// 转换为多少万
				int wNum = num / 10000;
				// 万以后要显示的数字（万以后如果为0则不显示）
				int wAfterNum = 0;
				// E.g. 123456 gives wNum 12, and the remainder 3456 gives 3, so "12.3w"; 100500
				// has remainder digit 0 and prints "10w".
				if (num % 10000 != 0) {
					wAfterNum = (num % 10000) / 1000;
				}

				if (wAfterNum <= 0) {
					numShow = wNum + "w";
				} else {
					numShow = wNum + "." + wAfterNum + "w";
				}
			}
		} catch (Exception e) {

		}
		return numShow;
	}
}

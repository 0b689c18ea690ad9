/*
 * Plain casts between double and int; double-to-int truncates, so 2.9 gives 2.
 */
package com.raltelin.qianheshengyun.app.common.util;

public class DoubleIntegerParseUtils {

	public static int DoubleParseToInteger(double data){			
		return (int) data;
	}
	public static double IntegerParseToDouble(int data){
		return (double) data;
	}
	
}

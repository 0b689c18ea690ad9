/*
 * Holds a numeric result code and a message in two public fields.
 */
package com.raltelin.qianheshengyun.app.module.test;

public class BaseData {

	public int code;
	public String msg;

}

/*
 * Holder of a content string and a type string; it is not Serializable.
 */
package com.raltelin.qianheshengyun.app.entity;

public class CustomerServiceList {
	public String content;
	public String type;

}

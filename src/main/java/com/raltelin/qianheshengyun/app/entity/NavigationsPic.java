/*
 * Serializable public-field record of one bottom-bar button in its normal and selected states; no
 * accessors, and all fields start null.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class NavigationsPic implements Serializable{
	public String navigationType; // 底部按钮类型
	public String typeName; // 底部按钮名称
	public String before_pic; // 底部按钮未点击图片
	public String after_pic; // 底部按钮点击图片
	public String beforeFontColor; // 字体颜色
	public String afterFontColor; // 字体选中颜色

	private static final long serialVersionUID = 5464484366800630171L;

}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Serializable holder for one navigation entry: name, type, value, before and after picture URLs
 * and font colors, as public fields with no behavior.
 */
public class NewNavigation implements Serializable {

	public String nav_name;

	public String adNavigationKey;
	public String activityPnm;
	public String ygActivityName;
	/**
	 * 字体颜色
	 */
	public String afterFontColor;
	/**
	 * 字体颜色
	 */
	public String beforeFontColor;

	public String is_big_pic;
	/**
	 * 图片链接
	 */
	public String beforePicUrl = "";
	public String afterPicUrl = "";
	public String navigationName;
	/**
	 * 图标的值
	 */
	public String navigationValue;
	public String navigationType;

}

/*
 * Serializable data holder for one advertising column entry: image width and height, image and
 * share URLs, share title and text, sort position, share flag and jump settings, all as public
 * fields read and written directly. The toString prints most of these for logging, but
 * activityPnm, ygActivityName and originalId are not part of that string.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field changes it.
 */
public class NewAdvertiseColumn implements Serializable {

	public String appId;
	/**
	 * 分享的标题
	 */
	public String shareTitle;
	/**
	 * 宽
	 */
	public double imgWidth;
	/**
	 * 分享的内容
	 */
	public String shareContent;
	/**
	 * 图片地址 URL
	 */
	public String imgUrl;

	public String activityPnm;
	public String ygActivityName;
	/**
	 *分享用的图片
	 */
	public String shareImgUrl;
	/**
	 * 排序
	 */
	public int sort_num;
	/**
	 * 是否可分享 0否 1是
	 */
	public String isShare;
	public String originalId;
	/**
	 * 跳转类型（链接用不到，跳转小程序才用的到） C-必走小程序，其它编码 不做任何处理
	 */
	public String jumpType;
	/**
	 * 图片链接
	 */
	public String path;
	/**
	 * 图片的地址链接
	 */
	public String urlLink;
	/**
	 * 高
	 */
	public double imgHeight;

	@Override
	public String toString() {
		return "NewAdvertiseColumn{" +
				"appId='" + appId + '\'' +
				", shareTitle='" + shareTitle + '\'' +
				", imgWidth=" + imgWidth +
				", shareContent='" + shareContent + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				", jumpType='" + jumpType + '\'' +
				", sort_num=" + sort_num +
				", path='" + path + '\'' +
				", isShare='" + isShare + '\'' +
				", shareImgUrl='" + shareImgUrl + '\'' +
				", urlLink='" + urlLink + '\'' +
				", imgHeight='" + imgHeight + '\'' +
				'}';
	}
}

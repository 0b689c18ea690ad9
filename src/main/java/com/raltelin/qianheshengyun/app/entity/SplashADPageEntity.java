/*
 * Holds the settings for one splash ad screen as public Strings: image, display time, countdown
 * and skip flags, jump type and value, button styling and picture type. The class does no parsing;
 * flags, times and sizes arrive as text, so callers convert them. toString leaves out activityPnm
 * and ygActivityName.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * @描述: 开屏页广告页实体类
 */
public class SplashADPageEntity implements Serializable {

	private static final long serialVersionUID = -8239561823718646987L;
	
	public String picUrl;// 开屏广告图URL
	public String residenceTime;// 图片显示时间
	public String ynCountdown;// false：没有页面倒计时，所见即所得，
	public String ynJumpButton;// true：显示跳过按钮跳过广告页面;false：不显示跳过按钮
	public String showmoreLinktype; // 页面跳转方式
	public String showmoreLinkvalue; // 页面跳转的信息
	public String activityPnm;// 从分享进来，事件统计的相关信息
	public String ygActivityName;// *活动名称
	public String buttonBackground; //图片和按钮上方的背景色
	public String buttonText; //按钮显示的文字
	public String buttonColor; //开屏图片逻辑中进行标识的感叹号和按钮文字标识的颜色
	public String buttonType; //1: 底部纯色按钮   2：底部图片背景按钮
	public String buttonPic; //如果type=2 此字段则为按钮背景图片
	public String buttonTextSize; //按钮上标题文字字体大小，此大小为dp，如果为0则代表不设置
	public String picType; //开屏图型 1：图片 2: 插画
	
	/**
	 * The explicit no-argument constructor only calls Object's constructor, leaving every field
	 * null.
	 */
	public SplashADPageEntity() {
		super();
	}


	@Override
	public String toString() {
		return "SplashADPageEntity [picUrl=" + picUrl + ", residenceTime="
				+ residenceTime + ", ynCountdown=" + ynCountdown
				+ ", ynJumpButton=" + ynJumpButton + ", showmoreLinktype="
				+ showmoreLinktype + ", showmoreLinkvalue=" + showmoreLinkvalue
				+ ", buttonBackground=" + buttonBackground + ", buttonText="
				+ buttonText + ", buttonColor=" + buttonColor + ", buttonType="
				+ buttonType + ", buttonPic=" + buttonPic + ", buttonTextSize="
				+ buttonTextSize + ", picType=" + picType + "]";
	}
	
	
	
	

}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * 
 * <b>功能描述：订单优惠信息</b> 
 *
 */
public class OrderDetailActivityEntity implements Serializable{
	private static final long serialVersionUID = 5048732523896011694L;
	
	/**
	 * 是否加减号 -：0  +：1
	 */
	private int plusOrMinus;
	
	/**
	 * 活动类型（004：满1000减50  005：首单减20  006：手机下单减30 007：会员折扣）
	 */
	private String activityType;
	
	/**
	 * 优惠金额 
	 */
	private String preferentialMoney;

	/**
	 * 是否加减号
	 * @return
	 */
	public String getPlusOrMinus() {
		// Starts empty, so a flag other than 0 or 1 shows no sign. For example 0 gives "-  ", 1
		// gives "+ " and 2 gives "". An unset int field is 0, so it shows minus.
		String plusOrMinusString = "";
		if(plusOrMinus == 0){
			plusOrMinusString = "-  ";
		}
		if(plusOrMinus == 1){
			plusOrMinusString = "+ ";
		}
		return plusOrMinusString;
	}

	/**
	 * 是否加减号
	 * @param plusOrMinus
	 */
	public void setPlusOrMinus(int plusOrMinus) {
		this.plusOrMinus = plusOrMinus;
	}
	
	/**
	 * 活动类型
	 * @return
	 */
	public String getActivityType() {
		return activityType;
	}
	
	/**
	 * 活动类型
	 * @param activityType
	 */
	public void setActivityType(String activityType) {
		this.activityType = activityType;
	}
	
	/**
	 * 优惠金额
	 * @return
	 */
	public String getPreferentialMoney() {
		return preferentialMoney;
	}
	
	/**
	 * 优惠金额
	 * @param preferentialMoney
	 */
	public void setPreferentialMoney(String preferentialMoney) {
		this.preferentialMoney = preferentialMoney;
	}
	
	@Override
	public String toString() {
		return "OrderDetailActivityEntity [plusOrMinus=" + plusOrMinus
				+ ", activityType=" + activityType + ", preferentialMoney="
				+ preferentialMoney + "]";
	}
}

/*
 * Carries three int counts for the cart (total, out-of-stock and selectable) as stored values. The
 * class does not compute or check any relation between them.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * @描述: 购物车商品求和
 */
public class ShoppingCarSPInfo implements Serializable {

	private static final long serialVersionUID = 4792250092421906838L;
		
	/*商品总数量*/
	private int sumNum;
	/*无货数量*/
	private int disableNum;
	/*可选数量*/
	private int availableItemCount;
	
	
	
	

	public int getDisableNum() {
		return disableNum;
	}

	public void setDisableNum(int disableNum) {
		this.disableNum = disableNum;
	}

	public int getSumNum() {
		return sumNum;
	}

	public void setSumNum(int sumNum) {
		this.sumNum = sumNum;
	}
	

	public int getAvailableItemCount() {
		return availableItemCount;
	}

	public void setAvailableItemCount(int availableItemCount) {
		this.availableItemCount = availableItemCount;
	}

	@Override
	public String toString() {
		return "ShoppingCarSPInfo [sumNum=" + sumNum + ", disableNum="
				+ disableNum + ", availableItemCount=" + availableItemCount
				+ "]";
	}

	


}

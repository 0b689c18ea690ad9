/*
 * Shopping-cart response model that carries the cart's SKU entries, the activity entries, a
 * promotion slogan and several counters, and derives two totals from them. getEnableSku sums the
 * per-entry sku_num of the cart list, and getTotalSku adds the stored disableSku to that sum. Both
 * totals therefore follow whatever list is currently set rather than a stored total.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.DalsazaActivityInfo;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import java.io.Serializable;
import java.util.List;

public class ShopTrolleyInfo extends BaseResponse implements Serializable {

	private static final long serialVersionUID = -7321124974834083848L;
	private String salesAdv;//促销宣传语
	private List<SkuGoodsInfoEntity> shoppingCartList;
	private int disableSku;
	private int totalSku;
	private List<DalsazaActivityInfo> activityList;
	private int disable_account_num;
	private int acount_num;

	/**
	 * True only for a non-null, non-empty cart list; getEnableSku relies on it so it never
	 * iterates a null list.
	 */
	public boolean hasSkuGoodsInfos(){
		return shoppingCartList!=null&&!shoppingCartList.isEmpty() ;
	}
	public boolean hasActivityInfos(){
		return activityList!=null&&!activityList.isEmpty() ;
	}

	/**
	 * Sums getSku_num() over the cart list, skipping null entries, and returns 0 when the list is
	 * null or empty; for entries with sku_num 2, null and 3 the result is 5.
	 */
	public int getEnableSku() {
		if (hasSkuGoodsInfos()) {
			int countIssue=0;
			SkuGoodsInfoEntity entity ;
			for (int i = 0; i < shoppingCartList.size(); i++) {
				entity=shoppingCartList.get(i);
				if (entity!=null) {
					countIssue+=entity.getSku_num();
				}
			}
			return countIssue;
		}
		return 0;
	}

	public String getSalesAdv() {
		return salesAdv;
	}

	public void setSalesAdv(String salesAdv) {
		this.salesAdv = salesAdv;
	}

	public List<SkuGoodsInfoEntity> getShoppingCartList() {
		return shoppingCartList;
	}

	public void setShoppingCartList(List<SkuGoodsInfoEntity> shoppingCartList) {
		this.shoppingCartList = shoppingCartList;
	}

	public int getDisableSku() {
		return disableSku;
	}

	public void setDisableSku(int disableSku) {
		this.disableSku = disableSku;
	}



	/**
	 * Computed on each call as disableSku plus getEnableSku(), e.g. 1 + 5 = 6; the value given to
	 * setTotalSku only shows up in toString.
	 */
	public int getTotalSku() {
		return getDisableSku() + getEnableSku();
	}

	public void setTotalSku(int totalSku) {this.totalSku = totalSku;
	}

	public List<DalsazaActivityInfo> getActivityList() {
		return activityList;
	}

	public void setActivityList(List<DalsazaActivityInfo> activityList) {
		this.activityList = activityList;
	}

	public int getDisable_account_num() {
		return disable_account_num;
	}

	public void setDisable_account_num(int disable_account_num) {
		this.disable_account_num = disable_account_num;
	}

	public int getAcount_num() {
		return acount_num;
	}

	public void setAcount_num(int acount_num) {
		this.acount_num = acount_num;
	}

	@Override
	public String toString() {
		return "ShopTrolleyInfo [salesAdv=" + salesAdv + ", shoppingCartList=" + shoppingCartList + ", disableSku=" + disableSku + ", totalSku=" + totalSku + ", activityList=" + activityList
				+ ", disable_account_num=" + disable_account_num + ", acount_num=" + acount_num + "]";
	}

}

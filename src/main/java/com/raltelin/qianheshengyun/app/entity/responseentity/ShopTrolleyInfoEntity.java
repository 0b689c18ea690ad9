/*
 * Holds a shopping-cart response: salesAdv text, the valid SKU goods list, an activity list, and
 * disabled and total counts. getEnableSku sums quantities over the goods list. getTotalSku adds
 * disableSku to that sum, so the total follows the list rather than the stored totalSku field.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.DalsazaActivityInfo;
import com.raltelin.library.common.entity.SkuGoodsInfoEntity;

import java.io.Serializable;
import java.util.List;

public class ShopTrolleyInfoEntity extends BaseResponse implements Serializable {

	/**
	 * Fixed serialization version, so instances written earlier can still be read after compatible
	 * changes to the class.
	 */
	private static final long serialVersionUID = -7321124974834083848L;

	private String salesAdv;// 顶部活动信息
	private List<SkuGoodsInfoEntity> shoppingCartList;// 有效sku商品
	private int disableSku;
	private int totalSku;
	private List<DalsazaActivityInfo> activityList;
	private int disable_account_num;
	private int acount_num;

	/**
	 * True only for a non-null, non-empty list; getEnableSku checks it before looping, so a
	 * missing list yields 0.
	 */
	public boolean hasSkuGoodsInfos() {
		return shoppingCartList != null && !shoppingCartList.isEmpty();
	}

	public boolean hasActivityInfos() {
		return activityList != null && !activityList.isEmpty();
	}

	/**
	 * Adds the sku_num of each non-null entry and skips null ones. Example: entries with
	 * quantities 2, null and 3 give 5.
	 */
	public int getEnableSku() {
		int enableSku = 0;
		if (hasSkuGoodsInfos()) {
			for (int i = 0; i < shoppingCartList.size(); i++) {
				if (shoppingCartList.get(i) == null) {
					continue;
				} else {
					enableSku += shoppingCartList.get(i).getSku_num();
				}
			}
		}
		return enableSku;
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
	 * Computed on each call from disableSku and getEnableSku: with disableSku 1 and the example
	 * above it returns 6, whatever setTotalSku stored.
	 */
	public int getTotalSku() {
		return getDisableSku() + getEnableSku();
	}

	public void setTotalSku(int totalSku) {
		this.totalSku = totalSku;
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
		return "ShopTrolleyInfo [salesAdv=" + salesAdv
				+ ", shoppingCartList=" + shoppingCartList + ", disableSku="
				+ disableSku + ", totalSku=" + totalSku + ", activityList="
				+ activityList + ", disable_account_num="
				+ disable_account_num + ", acount_num=" + acount_num + "]";
	}
}

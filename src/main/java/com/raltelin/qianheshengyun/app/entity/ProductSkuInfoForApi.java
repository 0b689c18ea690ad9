package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ProductSkuInfoForApi implements Serializable {
	public List<ActivitySell> activityInfo;
	public int buyStatus;
	public int integral;
	public String keyValue;
	/**
	 * Limits are ints here, unlike the longs in PlusModelSkuInfo; Gson fails the whole parse on a
	 * number outside the int range, such as 3000000000.
	 */
	public int limitBuy;
	public int maxBuy;
	public int maxLimit;
	public String propertyKeyCode;
	public String propertyValueCode;
	/**
	 * Null, not empty, when the key is missing.
	 */
	public List<PropertyValueInfo> propertyValueList;
	public String propertyValueName;
	/**
	 * Prices are strings; parse them before comparing, as "10.0" and "10" differ as text.
	 */
	public String sellPrice;
	public String skuCode;
	public int skuMaxBuy;
	public int stockNumSum;
	public String vipSpecialPrice;

	public List<ActivitySell> getActivityInfo() {
		return activityInfo;
	}

	public void setActivityInfo(List<ActivitySell> activityInfo) {
		this.activityInfo = activityInfo;
	}

	public int getBuyStatus() {
		return buyStatus;
	}

	public int getIntegral() {
		return integral;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public void setKeyValue(String keyValue) {
		this.keyValue = keyValue;
	}

	public int getLimitBuy() {
		return limitBuy;
	}

	public int getMaxBuy() {
		return maxBuy;
	}

	public int getMaxLimit() {
		return maxLimit;
	}

	public String getPropertyKeyCode() {
		return propertyKeyCode;
	}

	public String getPropertyValueCode() {
		return propertyValueCode;
	}

	public List<PropertyValueInfo> getPropertyValueList() {
		return propertyValueList;
	}

	public String getPropertyValueName() {
		return propertyValueName;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public int getSkuMaxBuy() {
		return skuMaxBuy;
	}

	public int getStockNumSum() {
		return stockNumSum;
	}

	public void setStockNumSum(int stockNumSum) {
		this.stockNumSum = stockNumSum;
	}

	public String getVipSpecialPrice() {
		return vipSpecialPrice;
	}
}

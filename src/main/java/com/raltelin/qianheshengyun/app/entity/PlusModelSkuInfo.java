package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PlusModelSkuInfo implements Serializable {
	/**
	 * buyStatus, integral and showLimitNum are ints and read 0 when absent.
	 */
	public int buyStatus;
	public String eventType;
	public int integral;
	public String isSpecialCrossProduct;
	/**
	 * keyValue and skuKeyvalue are different JSON keys; Gson matches the case exactly.
	 */
	public String keyValue;
	/**
	 * maxBuy and limitBuy are longs here but ints in ProductSkuInfoForApi; narrowing one to an int
	 * wraps above 2147483647.
	 */
	public long maxBuy;
	public String sellPrice;
	public int showLimitNum;
	public String skuCode;
	public String skuKeyvalue;
	public String skuPicUrl;
	public String skuPrice;
	public String itemCode;
	public long limitBuy;
	public int limitStock;
	public String productCode;
	/**
	 * propertyKeyCode, propertyKeyName and propertyValueList have setters only, so they are read
	 * through the public fields.
	 */
	public String propertyKeyCode;
	public String propertyKeyName;
	public List<PropertyValueInfo> propertyValueList;

	public int getBuyStatus() {
		return buyStatus;
	}

	public void setBuyStatus(int buyStatus) {
		this.buyStatus = buyStatus;
	}

	public String getEventType() {
		return eventType;
	}

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}

	public String getIsSpecialCrossProduct() {
		return isSpecialCrossProduct;
	}

	public String getKeyValue() {
		return keyValue;
	}

	public long getMaxBuy() {
		return maxBuy;
	}

	public void setMaxBuy(long maxBuy) {
		this.maxBuy = maxBuy;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public int getShowLimitNum() {
		return showLimitNum;
	}

	public void setShowLimitNum(int showLimitNum) {
		this.showLimitNum = showLimitNum;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public String getSkuKeyvalue() {
		return skuKeyvalue;
	}

	public String getSkuPicUrl() {
		return skuPicUrl;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public void setLimitBuy(long limitBuy) {
		this.limitBuy = limitBuy;
	}

	public void setLimitStock(int limitStock) {
		this.limitStock = limitStock;
	}

	public void setPropertyKeyCode(String propertyKeyCode) {
		this.propertyKeyCode = propertyKeyCode;
	}

	public void setPropertyKeyName(String propertyKeyName) {
		this.propertyKeyName = propertyKeyName;
	}

	public void setPropertyValueList(List<PropertyValueInfo> propertyValueList) {
		this.propertyValueList = propertyValueList;
	}
}

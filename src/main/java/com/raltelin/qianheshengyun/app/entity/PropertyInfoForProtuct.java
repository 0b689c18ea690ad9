package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PropertyInfoForProtuct implements Serializable {
	/**
	 * buyStatus, limitBuy and maxBuy are strings here, while the other SKU classes hold them as
	 * numbers; convert before comparing.
	 */
	public String buyStatus;
	public String propertyKeyCode;
	public String propertyKeyName;
	public String propertyValueCode;
	public List<PropertyValueInfo> propertyValueList;
	public String propertyValueName;
	/**
	 * stockNumSum and limitStock are ints, 0 when absent.
	 */
	public int stockNumSum;
	public String limitBuy;
	public int limitStock;
	public String maxBuy;
	public String sellPrice;
	public int showLimitNum;
	public String skuCode;
	public String skuKeyvalue;
	public String skuPicUrl;

	public String getPropertyKeyCode() {
		return propertyKeyCode;
	}

	public void setPropertyKeyCode(String propertyKeyCode) {
		this.propertyKeyCode = propertyKeyCode;
	}

	public String getPropertyKeyName() {
		return propertyKeyName;
	}

	public void setPropertyKeyName(String propertyKeyName) {
		this.propertyKeyName = propertyKeyName;
	}

	public String getPropertyValueCode() {
		return propertyValueCode;
	}

	public List<PropertyValueInfo> getPropertyValueList() {
		return propertyValueList;
	}

	public void setPropertyValueList(List<PropertyValueInfo> propertyValueList) {
		this.propertyValueList = propertyValueList;
	}

	public String getPropertyValueName() {
		return propertyValueName;
	}

	public int getStockNumSum() {
		return stockNumSum;
	}
}

/*
 * Carries one SKU property entry: the value text and its code, the property key and its code, and
 * the SKU code, all strings set and read through accessors. Nothing inside the class links these
 * fields to each other; callers fill and compare them. toString lists all five for logging.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * @描述: 商品选手规格属性值
 */
public class PropertyinfoForSku implements Serializable{

	private static final long serialVersionUID = -1014933259963758962L;
	
	private String propertyValue;
	private String propertyValueCode;
	private String propertyKey;
	private String sku_code;
	public String getPropertyValue() {
		return propertyValue;
	}
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
	public String getPropertyValueCode() {
		return propertyValueCode;
	}
	public void setPropertyValueCode(String propertyValueCode) {
		this.propertyValueCode = propertyValueCode;
	}
	public String getPropertyKey() {
		return propertyKey;
	}
	public void setPropertyKey(String propertyKey) {
		this.propertyKey = propertyKey;
	}
	public String getSku_code() {
		return sku_code;
	}
	public void setSku_code(String sku_code) {
		this.sku_code = sku_code;
	}	
	
	/**
	 * Declared after the other accessors but part of the same record; toString includes it last.
	 */
	private String propertyKeyCode;

	public String getPropertyKeyCode() {
		return propertyKeyCode;
	}
	public void setPropertyKeyCode(String propertyKeyCode) {
		this.propertyKeyCode = propertyKeyCode;
	}
	@Override
	public String toString() {
		return "PropertyinfoForSku [propertyValue=" + propertyValue
				+ ", propertyValueCode=" + propertyValueCode + ", propertyKey="
				+ propertyKey + ", sku_code=" + sku_code + ", propertyKeyCode="
				+ propertyKeyCode + "]";
	}
	
	
}

/*
 * Holds one name and code pair as two strings with plain getters and setters; it is Serializable
 * so it can be passed whole, and toString prints both fields for logging.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class PropertyValueInfo implements Serializable{

	/**
	 * Explicit serialVersionUID; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1178778545547254262L;
	
	private String propertyValueName;
	private String propertyValueCode;
	public String getPropertyValueName() {
		return propertyValueName;
	}
	public void setPropertyValueName(String propertyValueName) {
		this.propertyValueName = propertyValueName;
	}
	public String getPropertyValueCode() {
		return propertyValueCode;
	}
	public void setPropertyValueCode(String propertyValueCode) {
		this.propertyValueCode = propertyValueCode;
	}
	@Override
	public String toString() {
		return "PropertyValueInfo [propertyValueName=" + propertyValueName
				+ ", propertyValueCode=" + propertyValueCode + "]";
	}


}

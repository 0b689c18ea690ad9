/*
 * Carries one specification key of a product: its name, its code and its list of PropertyValueInfo
 * values.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.qianheshengyun.app.entity.PropertyValueInfo;

import java.util.List;

/**
 * 此类描述的是:商品详情请求质问的返回信息
 */
public class SpecificationEntity {
	public String propertyKeyName;
	public List<PropertyValueInfo> propertyValueList;
	public String propertyKeyCode;

	/**
	 * Prints all three fields, calling toString on the value list.
	 */
	@Override
	public String toString() {
		return "SpecificationEntity [propertyKeyName=" + propertyKeyName +
				",propertyValueList=" + propertyValueList + ",propertyKeyCode= "+propertyKeyCode+"]";
	}
}

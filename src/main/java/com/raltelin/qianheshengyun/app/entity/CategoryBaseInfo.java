/*
 * Serializable record describing one product category (its name, sort value, code and parent code)
 * held in public fields, with a toString that prints all four.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class CategoryBaseInfo implements Serializable {

	private static final long serialVersionUID = -7337631581265515966L;
	public String categoryName;// 分类名称，例如：面霜、口红、洗面奶，抑或者水果，海鲜..
	public String sort;
	public String categoryCode;// 分类编号
	public String parentCode;

	@Override
	public String toString() {
		return "CategoryBaseInfo [categoryName=" + categoryName + ", sort="
				+ sort + ", categoryCode=" + categoryCode + ", parentCode="
				+ parentCode + "]";
	}
}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CategoryInfo implements Serializable {
	public String advPic;
	public String advUrl;
	public List<BrandInfo> brands;
	public String categoryCode;
	public String categoryName;
	public String isBfdCatefory;
	/**
	 * The element type is CategoryInfo itself, so scs forms a tree of subcategories, and any level
	 * may be null.
	 */
	public List<CategoryInfo> scs;
	/**
	 * CategoryDetailInfo declares no fields, so these items parse to empty objects.
	 */
	public List<CategoryDetailInfo> scsThree;

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	/**
	 * Returns the raw string, not a boolean, despite the "is" prefix.
	 */
	public String isBfdCatefory() {
		return isBfdCatefory;
	}
}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SellerCategorySeInfo implements Serializable {
	public String advPic;
	public String advUrl;
	public List<BrandInfo> brands;
	public String categoryCode;
	public String categoryName;
	/**
	 * scs holds the next category level as SellerCategoryThInfo entries; null when missing.
	 */
	public List<SellerCategoryThInfo> scs;
}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GoodsAddress implements Serializable {
	/**
	 * These are plain strings with no setters and no validation.
	 */
	public String addressDetail;
	public String city;
	public String district;
	public String name;
	/**
	 * A string, so leading zeros survive.
	 */
	public String num;
	public String pro;

	public String getAddressDetail() {
		return addressDetail;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getName() {
		return name;
	}

	public String getNum() {
		return num;
	}

	public String getPro() {
		return pro;
	}
}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class District implements Serializable {
	/**
	 * Holds a single name string and no ID.
	 */
	public String district;

	public String getDistrict() {
		return district;
	}
}

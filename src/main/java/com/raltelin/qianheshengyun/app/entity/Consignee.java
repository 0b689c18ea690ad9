package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class Consignee implements Serializable {
	/**
	 * Read-only apart from the public fields: there are no setters.
	 */
	public String areaCode;
	public String id;
	public String mobile;
	public String name;
	/**
	 * Holds the whole region text in one string, separate from street.
	 */
	public String provinces;
	public String street;

	public String getAreaCode() {
		return areaCode;
	}

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getProvinces() {
		return provinces;
	}

	public String getStreet() {
		return street;
	}
}

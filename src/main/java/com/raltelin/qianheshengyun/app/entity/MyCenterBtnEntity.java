package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class MyCenterBtnEntity implements Serializable {
	public String imagePath;
	public String name;
	/**
	 * A string type code compared as text, not an enum.
	 */
	public String type;
	/**
	 * Used as given; there is no check that it is a well-formed address.
	 */
	public String urlAddress;

	public String getImagePath() {
		return imagePath;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getUrlAddress() {
		return urlAddress;
	}
}

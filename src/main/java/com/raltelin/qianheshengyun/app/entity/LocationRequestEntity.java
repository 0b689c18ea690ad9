package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class LocationRequestEntity implements Serializable {
	/**
	 * Only setters here, so values are filled in by code rather than read back.
	 */
	public String city;
	/**
	 * Coordinates are strings, so their precision is whatever the caller formats.
	 */
	public String latitude;
	public String longitude;
	public String sqNum;
	/**
	 * Neither ynCountdown nor ynJumpButton has an accessor; both are reached only through the
	 * fields.
	 */
	public String ynCountdown;
	public String ynJumpButton;

	public void setCity(String city) {
		this.city = city;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setSqNum(String sqNum) {
		this.sqNum = sqNum;
	}
}

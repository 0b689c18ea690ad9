package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class City implements Serializable {
	/**
	 * IDs and names are plain strings with no cross-check between them.
	 */
	public String cityID;
	/**
	 * Holds bare strings, unlike districtList, which holds District objects.
	 */
	public List<String> cityList;
	public String cityName;
	public List<District> districtList;
	public String provinceID;
	public String provinceName;

	public String getCityID() {
		return cityID;
	}

	/**
	 * Setters exist for the ID and name fields only; the two lists can only be set through the
	 * public fields.
	 */
	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public List<String> getCityList() {
		return cityList;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<District> getDistrictList() {
		return districtList;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public void setProvinceID(String provinceID) {
		this.provinceID = provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
}

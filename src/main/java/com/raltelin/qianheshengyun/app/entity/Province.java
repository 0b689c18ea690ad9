package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class Province implements Serializable {
	/**
	 * Cities of this province; null when the key is missing, so check before iterating.
	 */
	public List<City> cityList;
	public String provinceID;
	public String provinceName;

	public List<City> getCityList() {
		return cityList;
	}

	public String getProvinceID() {
		return provinceID;
	}

	public String getProvinceName() {
		return provinceName;
	}
}

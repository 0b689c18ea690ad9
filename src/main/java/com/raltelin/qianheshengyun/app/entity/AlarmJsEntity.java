package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * A stored reminder as the alarm web page reads it (Gson: keys equal field names).
 */
public class AlarmJsEntity implements Serializable {
	public String productCode;
	public String startTime;

	/**
	 * This is the only way both fields are set, since they have no setters.
	 */
	public AlarmJsEntity(String productCode, String startTime) {
		this.productCode = productCode;
		this.startTime = startTime;
	}

	public String getProductCode() {
		return productCode;
	}

	public String getStartTime() {
		return startTime;
	}
}

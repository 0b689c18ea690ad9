package com.raltelin.qianheshengyun.app.entity.alarm;

import java.io.Serializable;

/**
 * A reminder as the web pages' script side knows it: which product, from when.
 */
public class AlarmJsEntity implements Serializable {
	public String productCode;
	public String startTime;

	/**
	 * Both values are stored as given; null is not rejected.
	 */
	public AlarmJsEntity(String productCode, String startTime) {
		this.productCode = productCode;
		this.startTime = startTime;
	}
}

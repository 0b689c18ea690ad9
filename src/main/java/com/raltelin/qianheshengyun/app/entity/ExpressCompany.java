/*
 * Serializable pair of a logistics code and a logistics name, exposed through company-code and
 * company-name accessors.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class ExpressCompany implements Serializable {
	private String logisticse_code;
	private String logisticse_name;

	/**
	 * The accessor names do not match the field names, so anything that maps by field name sees
	 * logisticse_code and logisticse_name.
	 */
	public String getCompanyCode() {
		return logisticse_code;
	}

	public void setCompanyCode(String companyCode) {
		this.logisticse_code = companyCode;
	}

	public String getCompanyName() {
		return logisticse_name;
	}

	public void setCompanyName(String companyName) {
		this.logisticse_name = companyName;
	}
}

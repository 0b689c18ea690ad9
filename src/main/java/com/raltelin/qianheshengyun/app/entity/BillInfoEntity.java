package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class BillInfoEntity implements Serializable {

	/**
	 * All three are kept as received text and are null when their keys are absent.
	 */
	public String invoiceInformationTitle;
	public String invoiceInformationValue;
	public String invoiceInformationType;

	public String getInvoiceInformationTitle() {
		return invoiceInformationTitle;
	}

	public String getInvoiceInformationValue() {
		return invoiceInformationValue;
	}

	public String getInvoiceInformationType() {
		return invoiceInformationType;
	}
}

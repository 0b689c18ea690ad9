package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class BillInfoOrderCreateEntity implements Serializable {
	/**
	 * The mixed case in bill_Type must match the key exactly, since each field name is its JSON
	 * key.
	 */
	public String bill_Type;
	public String bill_detail;
	public String bill_title;

	public void setBill_Type(String bill_Type) {
		this.bill_Type = bill_Type;
	}

	public void setBill_detail(String bill_detail) {
		this.bill_detail = bill_detail;
	}

	public void setBill_title(String bill_title) {
		this.bill_title = bill_title;
	}
}

package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class Tag implements Serializable {
	/**
	 * Gson reads and writes this under the key tag.
	 */
	public String tag;

	public void setTag(String tag) {
		this.tag = tag;
	}
}

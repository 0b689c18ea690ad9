package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class Pager implements Serializable {
	/**
	 * Both fields default to 0 when the key is missing.
	 */
	public int pageNum;

	public int getPageNum() {
		return pageNum;
	}
	public int more;

	public int getMore() {
		return more;
	}
}

package com.raltelin.qianheshengyun.app.entity.trace;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class KJTExpressDetailInfo implements Serializable {
	/**
	 * Both fields stay null when the server's JSON lacks that key.
	 */
	public String context;
	public String time;

	public String getContext() {
		return context;
	}

	public String getTime() {
		return time;
	}
}

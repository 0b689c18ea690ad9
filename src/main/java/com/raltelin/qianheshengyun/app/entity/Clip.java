package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class Clip implements Serializable {
	/**
	 * All four values are strings taken as sent, with no format check here.
	 */
	public String pic;
	public String pid;
	/**
	 * The key is all lower case, so it must stay "scanurl" to keep mapping.
	 */
	public String scanurl;
	public String title;

	public String getPic() {
		return pic;
	}

	public String getPid() {
		return pid;
	}

	public String getScanurl() {
		return scanurl;
	}

	public String getTitle() {
		return title;
	}
}

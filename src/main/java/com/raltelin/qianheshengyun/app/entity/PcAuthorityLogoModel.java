package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PcAuthorityLogoModel implements Serializable {
	/**
	 * A logo picture with its text; either is null when its key is missing.
	 */
	public String logoContent;
	public String logoPic;

	public String getLogoContent() {
		return logoContent;
	}

	public String getLogoPic() {
		return logoPic;
	}
}

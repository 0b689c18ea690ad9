package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HostProductBean implements Serializable {
	public String hostName;
	public String hostPic;
	/**
	 * An int flag that defaults to 0 when absent; setIs_focus changes it locally.
	 */
	public int is_focus;
	public String zid;

	public String getHostName() {
		return hostName;
	}

	public String getHostPic() {
		return hostPic;
	}

	public int getIs_focus() {
		return is_focus;
	}

	public void setIs_focus(int is_focus) {
		this.is_focus = is_focus;
	}

	public String getZid() {
		return zid;
	}
}

package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TvLiveListCardUserRequest extends BaseRequest implements Serializable {
	public String host_nm;
	/**
	 * is_focus is a String, not a boolean, so it is sent exactly as the caller writes it.
	 */
	public String is_focus;

	public void setHost_nm(String host_nm) {
		this.host_nm = host_nm;
	}

	public void setIs_focus(String is_focus) {
		this.is_focus = is_focus;
	}
}

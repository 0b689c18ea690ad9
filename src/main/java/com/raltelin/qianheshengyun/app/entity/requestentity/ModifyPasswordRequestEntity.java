package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ModifyPasswordRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Sent under new_password and old_password exactly as stored. The setters do not alter the
	 * values.
	 */
	public String new_password;
	public String old_password;

	public void setNew_password(String new_password) {
		this.new_password = new_password;
	}

	public void setOld_password(String old_password) {
		this.old_password = old_password;
	}
}

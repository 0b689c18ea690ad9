package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class LoginResponseEntity extends BaseResponse implements Serializable {
	public com.raltelin.library.common.entity.Login obj;
	public String type;
	/**
	 * putExtra has no getter or setter; it stays null unless the key is present or it is set
	 * directly.
	 */
	public String putExtra;

	public com.raltelin.library.common.entity.Login getObj() {
		return obj;
	}

	public String getType() {
		return type;
	}
}

package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.Login;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class LoginResponseEntity extends BaseResponse implements Serializable {
	public Login obj;
	public String type;
	public String putExtra;

	public Login getObj() {
		return obj;
	}

	public String getType() {
		return type;
	}
}

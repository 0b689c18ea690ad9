package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ThirdLoginUnbindRequestEntity extends BaseRequest implements Serializable {
	/**
	 * type is the only field added here; it is sent as given.
	 */
	public String type;

	public void setType(String type) {
		this.type = type;
	}
}

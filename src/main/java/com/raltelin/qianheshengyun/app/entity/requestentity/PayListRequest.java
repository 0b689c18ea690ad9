package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class PayListRequest extends BaseRequest implements Serializable {
	/**
	 * deviceType and ip are camel-case keys, while order_code and pay_type are snake-case. Each
	 * goes out exactly as spelled.
	 */
	public String deviceType;
	public String ip;
	public String order_code;
	public String pay_type;

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
}

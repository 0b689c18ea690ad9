package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ActivateRalteLinCardRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Gson writes the BaseRequest fields into the same JSON object as these three.
	 */
	public String buyer_code;
	public String card_nm;
	/**
	 * card_pwd is sent in the request body as set; a field left null is left out.
	 */
	public String card_pwd;

	public void setBuyer_code(String buyer_code) {
		this.buyer_code = buyer_code;
	}

	public void setCard_nm(String card_nm) {
		this.card_nm = card_nm;
	}

	public void setCard_pwd(String card_pwd) {
		this.card_pwd = card_pwd;
	}
}

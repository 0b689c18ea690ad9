package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class Login implements Serializable {
	/**
	 * The mixed key styles must be kept exactly for mapping.
	 */
	public String mem_code;
	public String user_phone;
	public String vipUser_num;

	public String getMem_code() {
		return mem_code;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public String getVipUser_num() {
		return vipUser_num;
	}
	/**
	 * Declared after the getters; position does not affect Gson mapping.
	 */
	public String user_token;

	public String getUser_token() {
		return user_token;
	}
}

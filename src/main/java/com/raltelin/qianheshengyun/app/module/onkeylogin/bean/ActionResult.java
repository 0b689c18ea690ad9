/*
 * Plain data holder whose snake_case fields follow the keys of a login or verification result:
 * action type, code, message, phone numbers, request id, verify token and verify order id. The
 * fields are package-private, and each has a getter and setter with the same snake_case name.
 * Because fastjson maps properties through these accessors, the JSON keys come out unchanged when
 * serializing.
 */
package com.raltelin.qianheshengyun.app.module.onkeylogin.bean;

import com.alibaba.fastjson.JSON;

public class ActionResult {
	String action_type;

	public String getAction_type() {
		return action_type;
	}

	public void setAction_type(String action_type) {
		this.action_type = action_type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
	
	public String getOrder_tel() {
		return order_tel;
	}

	public void setOrder_tel(String order_tel) {
		this.order_tel = order_tel;
	}

	String code;
    String msg;
    String tel;
    String order_tel;
    String request_id;
    String verify_token;
    String verify_order_id;
    
    public String getRequest_id() {
		return request_id;
	}

	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}

	public String getVerify_token() {
		return verify_token;
	}

	public void setVerify_token(String verify_token) {
		this.verify_token = verify_token;
	}

	public String getVerify_order_id() {
		return verify_order_id;
	}

	public void setVerify_order_id(String verify_order_id) {
		this.verify_order_id = verify_order_id;
	}

	/**
	 * Serializes through fastjson, so the text is a JSON object built from the getters. With
	 * fastjson's default settings, null fields are left out.
	 */
	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}	
}

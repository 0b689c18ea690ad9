package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 请求买家订单数量的接口实体类
 * 
 */
public class OrderNumEntity extends BaseRequest{
	/**
	 * 是否登陆  1：是  0 ：否
	 */
	public String buyer_code;

	/**
	 * api_key, api_token and buyerType come from BaseRequest.
	 */
	@Override
	public String toString() {
		return "OrderNumEntity [buyer_code=" + buyer_code + ", api_key="
				+ api_key + ", api_token=" + api_token + ", buyerType="
				+ buyerType + "]";
	}
	
}

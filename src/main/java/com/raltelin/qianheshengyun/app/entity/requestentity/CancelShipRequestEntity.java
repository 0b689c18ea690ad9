/*
 * Serializable request holding an order code and a free-text reason on top of BaseRequest.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

public class CancelShipRequestEntity extends BaseRequest implements Serializable {
	public String orderCode;
	public String reason;
	
}

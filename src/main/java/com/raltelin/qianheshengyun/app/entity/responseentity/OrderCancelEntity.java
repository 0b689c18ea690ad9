/*
 * Adds only a serialization version id to a base response, so a cancel reply carries just the base
 * fields.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

public class OrderCancelEntity  extends BaseResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	
}

/*
 * Pairs the identity card check request with its response entity. Both public fields have no
 * accessors, and serializing the model requires both non-null parts to be Serializable.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.CheckIdCardRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.CheckIdCardResponseEntity;

import java.io.Serializable;

/**
 * 身份证验证model
 * 
 */
public class CheckIdCardModel implements Serializable {
	private static final long serialVersionUID = -8310863145739996559L;
	public CheckIdCardRequestEntity request;
	public CheckIdCardResponseEntity response;
	@Override
	public String toString() {
		return "CheckIdCardModel [request=" + request + ", response="
				+ response + "]";
	}
}

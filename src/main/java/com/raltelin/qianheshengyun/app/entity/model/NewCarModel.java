/*
 * Pairs the shopping cart request bundle with the new cart response entity. Both are public
 * fields, and toString prints each through its own toString.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.TrolleyRequestBundle;
import com.raltelin.qianheshengyun.app.entity.responseentity.NewCarResponseEntity;

import java.io.Serializable;

/**
 * 新-购物车model
 * 
 */
public class NewCarModel implements Serializable {
	private static final long serialVersionUID = -9038777309091090261L;
	public TrolleyRequestBundle request;
	public NewCarResponseEntity response;
	@Override
	public String toString() {
		return "NewCarModel [request=" + request + ", response=" + response
				+ "]";
	}
}

/*
 * Response carrying a single sku_code besides what BaseResponse holds, exposed through a getter
 * and setter.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;

/**
 * 拼团、单购、
 */
public class ResultStatus extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -691095339096663735L;
	private String sku_code;

	public String getSku_code() {
		return sku_code;
	}

	public void setSku_code(String sku_code) {
		this.sku_code = sku_code;
	}

	@Override
	public String toString() {
		// Prints only sku_code, not any BaseResponse fields.
		return "ResultStatus [sku_code=" + sku_code + "]";
	}
}

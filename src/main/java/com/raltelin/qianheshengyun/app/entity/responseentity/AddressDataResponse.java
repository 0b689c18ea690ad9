/*
 * Response body that adds one list of AddressBean area entries to the fields inherited from
 * BaseResponse, with a plain getter and setter for that list.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class AddressDataResponse extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -6507193778547088531L;
	private List<AddressBean> areaList;

	public List<AddressBean> getAreaList() {
		return areaList;
	}

	public void setAreaList(List<AddressBean> areaList) {
		this.areaList = areaList;
	}

}

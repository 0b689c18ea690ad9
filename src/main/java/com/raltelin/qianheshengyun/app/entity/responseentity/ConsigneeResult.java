/*
 * Holds a server response whose payload is a list of Consignee records under the field adress,
 * alongside whatever BaseResponse carries. Its toString reports just that list.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.Consignee;

import java.util.List;

public class ConsigneeResult extends BaseResponse {

	private List<Consignee> adress;

	public List<Consignee> getAdress() {
		return adress;
	}

	public void setAdress(List<Consignee> adress) {
		this.adress = adress;
	}

	@Override
	public String toString() {
		return "ConsigneeResult [adress=" + adress + "]";
	}

}

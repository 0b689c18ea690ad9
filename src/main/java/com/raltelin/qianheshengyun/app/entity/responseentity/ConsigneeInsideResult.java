package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.ConsigneeReponseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ConsigneeInsideResult extends BaseResponse implements Serializable {
	/**
	 * adress has no getter; only the second list has a getter, and both stay null when absent.
	 */
	public List<ConsigneeReponseEntity> adress;
	public List<ConsigneeReponseEntity> apiFamilyConsigneeAddressSelectListResult;

	public List<ConsigneeReponseEntity> getApiFamilyConsigneeAddressSelectListResult() {
		return apiFamilyConsigneeAddressSelectListResult;
	}
}

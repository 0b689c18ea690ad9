package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SubmitLogisticsInfoRequestEntity extends BaseRequest implements Serializable {
	public String afterCode;
	public String dalsazaIntent;
	public String logisticsCode;
	public String logisticsCompanyName;
	/**
	 * Sent as a JSON array of strings. setLogisticsPic stores the caller's list itself, so later
	 * changes to that list show up in the request.
	 */
	public List<String> logisticsPic;
	public String tips;

	public void setAfterCode(String afterCode) {
		this.afterCode = afterCode;
	}

	public void setDalsazaIntent(String dalsazaIntent) {
		this.dalsazaIntent = dalsazaIntent;
	}

	public void setLogisticsCode(String logisticsCode) {
		this.logisticsCode = logisticsCode;
	}

	public void setLogisticsCompanyName(String logisticsCompanyName) {
		this.logisticsCompanyName = logisticsCompanyName;
	}

	public void setLogisticsPic(List<String> logisticsPic) {
		this.logisticsPic = logisticsPic;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
}

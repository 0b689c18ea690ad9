package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GetStoreDistrictNewRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Shares its areaCode and parentCode keys with GetInvaildDistrictRequestEntity. The field
	 * names are the keys sent.
	 */
	public String areaCode;
	public String parentCode;

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}
}

package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class AddBrowseHistoryRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Gson sends each field under its own name, so renaming a field changes its JSON key. Null
	 * fields are left out under Gson's default settings.
	 */
	public String accessToken;
	public String goods_num;
	public String memberCode;
	public String codeType;
	public String mobileNo;
	public String openID;
	/**
	 * Sent as a JSON array. An empty list still sends [].
	 */
	public List<String> productCodes;
	public String refer;
	public String smsCode;
	public String type;
	public String unionID;

	public String getAccessToken() {
		return accessToken;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setCodeType(String codeType) {
		this.codeType = codeType;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public void setProductCodes(List<String> productCodes) {
		this.productCodes = productCodes;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUnionID(String unionID) {
		this.unionID = unionID;
	}
}

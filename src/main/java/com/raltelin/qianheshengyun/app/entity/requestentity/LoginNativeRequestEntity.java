package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsInfoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class LoginNativeRequestEntity extends BaseResponse implements Serializable {
	/**
	 * Extends BaseResponse, not BaseRequest like most requests here, so Gson sends whatever fields
	 * BaseResponse declares along with these.
	 */
	public String areaCode;
	/**
	 * Every int field is always sent, as 0 when unset. Only String and List fields left null are
	 * dropped from the JSON.
	 */
	public int czjMaxMoney;
	public String czjMoney;
	public int czjUsableFlag;
	public String accessToken;
	public String goods_num;
	public String memberCode;
	public int hjycoinFlag;
	public int hjycoinMaxMoney;
	public String hjycoinMoney;
	public int hjycoinZh;
	public String id;
	public String idNumber;
	public String integralRegulation;
	public int integralShowFlag;
	public String isdefault;
	public String mobile;
	public String myIntegralTotal;
	public String name;
	/**
	 * Lists go out as JSON arrays. resultGoodsInfo nests each SkuGoodsInfoEntity as a JSON object.
	 */
	public List<String> noStockOrFailureGoods;
	public String order_code;
	public String provinces;
	public List<SkuGoodsInfoEntity> resultGoodsInfo;
	public String codeType;
	public String dealPass;
	public String getInfoTime;
	public String isAes;
	public String log;
	public String loginName;
	public String loginPass;
	public String mobileNo;
	public String newPassword;
	public String openID;
	public String phone;
	/**
	 * A single String here, whereas AddBrowseHistoryRequestEntity sends productCodes as a List,
	 * which becomes a JSON array.
	 */
	public String productCodes;
	public String refer;
	public String smsCode;
	public String type;
	public String unionID;
	public String street;
	public int usableIntegralTotal;
	public int usableIntegralTotalMoney;
	public int zckMaxMoney;
	public String zckMoney;
	public int zckUsableFlag;

	/**
	 * accessToken, goods_num and memberCode have getters but no setters, so they are filled by
	 * assigning the fields.
	 */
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

	public void setDealPass(String dealPass) {
		this.dealPass = dealPass;
	}

	public void setGetInfoTime(String getInfoTime) {
		this.getInfoTime = getInfoTime;
	}

	public void setIsAes(String isAes) {
		this.isAes = isAes;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * Stored exactly as given. No setter in this class transforms its value before it is
	 * serialized.
	 */
	public void setLoginPass(String loginPass) {
		this.loginPass = loginPass;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public void setOpenID(String openID) {
		this.openID = openID;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setProductCodes(String productCodes) {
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

package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsInfoEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class OrderConfirmResultEntity extends BaseResponse implements Serializable {
	public String areaCode;
	/**
	 * Int flags and amounts read 0 when the key is absent, so 0 cannot tell a missing key from a
	 * sent zero.
	 */
	public int czjMaxMoney;
	public String czjMoney;
	public int czjUsableFlag;
	public String dialogTitle;
	public int hjycoinFlag;
	public int hjycoinMaxMoney;
	public String hjycoinMoney;
	public int hjycoinZh;
	public String id;
	public String idNumber;
	public String integralRegulation;
	public int integralShowFlag;
	public String isdefault;
	public String jjgTips;
	public String mobile;
	public String myIntegralTotal;
	public String name;
	/**
	 * This list uses the library's SkuGoodsInfoEntity, while resultGoodsInfo uses the app one
	 * imported above; the two are separate types.
	 */
	public List<com.raltelin.library.common.entity.SkuGoodsInfoEntity> noStockOrFailureGoods;
	public String order_code;
	public String provinces;
	public List<SkuGoodsInfoEntity> resultGoodsInfo;
	public String dealPass;
	public String loginName;
	public String street;
	public int usableIntegralTotal;
	public int usableIntegralTotalMoney;
	public String zck;
	public int zckMaxMoney;
	public String zckMoney;
	public int zckUsableFlag;

	public void setDealPass(String dealPass) {
		this.dealPass = dealPass;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
}

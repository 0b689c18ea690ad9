package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class JfshopCheckIntegeralRequestEntity extends BaseRequest implements Serializable {
	/**
	 * Same keys as the later fields of HomeNavigationRequestEntity, but with no purchase field, so
	 * isPurchase is the only purchase key sent.
	 */
	public String maybeLoveDate;
	public String productEnableCouponsResp;
	public String adNavigationVersion;
	public String code;
	public String huDongCode;
	public String integral;
	/**
	 * integralFlag and isPurchase are ints and always sent, as 0 when unset. The String fields are
	 * omitted while null.
	 */
	public int integralFlag;
	public int isPurchase;
	public String navigationVersion;
	public String productCode;
	public String showLocation;
	public String skuDate;

	public void setAdNavigationVersion(String adNavigationVersion) {
		this.adNavigationVersion = adNavigationVersion;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setHuDongCode(String huDongCode) {
		this.huDongCode = huDongCode;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public void setIntegralFlag(int integralFlag) {
		this.integralFlag = integralFlag;
	}

	public void setIsPurchase(int isPurchase) {
		this.isPurchase = isPurchase;
	}

	public void setNavigationVersion(String navigationVersion) {
		this.navigationVersion = navigationVersion;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setShowLocation(String showLocation) {
		this.showLocation = showLocation;
	}
}

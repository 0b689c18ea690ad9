package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomeNavigationRequestEntity extends BaseRequest implements Serializable {
	public String buyerType;
	public String channelNO;
	public String imei;
	/**
	 * purchase and isPurchase are separate keys. isPurchase() reads purchase, while setIsPurchase
	 * writes isPurchase, so a value set through it is not what isPurchase() returns.
	 */
	public int purchase;
	public String maybeLoveDate;
	public String navCode;
	public String operFlag;
	public int pageIndex;
	public int pageSize;
	public String productEnableCouponsResp;
	public String recommendType;
	public String sequenceNO;
	public String adNavigationVersion;
	public String code;
	public String huDongCode;
	public String integral;
	/**
	 * An int, so it is always sent, as 0 when unset. integral is a String and is left out while
	 * null.
	 */
	public int integralFlag;
	public int isPurchase;
	public String navigationVersion;
	public String productCode;
	public String showLocation;
	public String skuDate;
	public String uid;
	public String version;

	public int isPurchase() {
		return purchase;
	}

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

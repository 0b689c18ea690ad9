package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GoodsDetailRequestEntity extends BaseRequest implements Serializable {
	public String buyerType;
	public String channelNO;
	public String hjfEventCode;
	public String huDongCode;
	public String iid;
	public String integralDetailId;
	public String integralFlag;
	/**
	 * isPurchase, pageIndex and pageSize are ints, so they are always sent, as 0 when unset.
	 * String fields left null are omitted.
	 */
	public int isPurchase;
	public String liveRoomId;
	public String operFlag;
	public int pageIndex;
	public int pageSize;
	/**
	 * picWidth is a String here but an int in HomePageMaybeLoveRequestEntity, so this one goes out
	 * quoted.
	 */
	public String picType;
	public String picWidth;
	public String productCode;
	public String sequenceNO;
	public String couponTypeCode;
	public String uid;
	public String taskCode;
	public String version;

	public void setBuyerType(String buyerType) {
		this.buyerType = buyerType;
	}

	public void setPicWidth(String picWidth) {
		this.picWidth = picWidth;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public void setCouponTypeCode(String couponTypeCode) {
		this.couponTypeCode = couponTypeCode;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}

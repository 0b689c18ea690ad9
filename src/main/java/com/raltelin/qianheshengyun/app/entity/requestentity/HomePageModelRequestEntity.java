package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomePageModelRequestEntity extends BaseRequest implements Serializable {
	public String buyerType;
	public String channelNO;
	public String columnType;
	public String imei;
	/**
	 * As in HomeNavigationRequestEntity, isPurchase() returns purchase, but setIsPurchase fills
	 * the separate isPurchase field. Both keys are sent.
	 */
	public int purchase;
	public String navCode;
	public String operFlag;
	public int pageIndex;
	public int pageSize;
	public String recommendType;
	public String sequenceNO;
	public int isPurchase;
	public String maxWidth;
	public int pageNum;
	public String picType;
	public int picWidth;
	public String sysDateTime;
	public String viewType;
	public String uid;
	public String version;

	public void setBuyerType(String buyerType) {
		this.buyerType = buyerType;
	}

	/**
	 * columnType has a getter but no setter, so it is filled by assigning the public field.
	 */
	public String getColumnType() {
		return columnType;
	}

	public int isPurchase() {
		return purchase;
	}

	public void setNavCode(String navCode) {
		this.navCode = navCode;
	}

	public void setIsPurchase(int isPurchase) {
		this.isPurchase = isPurchase;
	}

	public void setMaxWidth(String maxWidth) {
		this.maxWidth = maxWidth;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}

	public void setPicWidth(int picWidth) {
		this.picWidth = picWidth;
	}

	public void setSysDateTime(String sysDateTime) {
		this.sysDateTime = sysDateTime;
	}

	public void setViewType(String viewType) {
		this.viewType = viewType;
	}
}

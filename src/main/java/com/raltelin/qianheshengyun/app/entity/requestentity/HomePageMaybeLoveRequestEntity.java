package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomePageMaybeLoveRequestEntity extends BaseRequest implements Serializable {
	public String buyerType;
	/**
	 * maxWidth is a String and picWidth an int, so one goes out quoted and the other as a number,
	 * e.g. "750" and 750.
	 */
	public String maxWidth;
	public int pageNum;
	public String picType;
	public int picWidth;
	public String sysDateTime;

	public void setBuyerType(String buyerType) {
		this.buyerType = buyerType;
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
}

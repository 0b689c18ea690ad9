package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TvLiveListRequest extends BaseRequest implements Serializable {
	/**
	 * columnId has no setter, so it stays null unless assigned directly.
	 */
	public String columnId;
	public String activity;
	public String buyerType;
	public String date;
	public String futureProgramCode;
	/**
	 * isPurchase is an int and goes out as 0 when never set.
	 */
	public int isPurchase;
	/**
	 * Uses the same PageOption type as ProductCommentRequestEntity.
	 */
	public PageOption paging;
	public String sort;
	public String vipNo;

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setBuyerType(String buyerType) {
		this.buyerType = buyerType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setFutureProgramCode(String futureProgramCode) {
		this.futureProgramCode = futureProgramCode;
	}

	public void setIsPurchase(int isPurchase) {
		this.isPurchase = isPurchase;
	}

	public void setPaging(PageOption paging) {
		this.paging = paging;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setVipNo(String vipNo) {
		this.vipNo = vipNo;
	}
}

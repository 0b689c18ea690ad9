package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CollectionPageEntry extends BaseRequest implements Serializable {
	public String app_vision;
	public boolean reduce;
	public String buyerType;
	public int isPurchase;
	public int pageNum;

	/**
	 * Reads the boolean reduce, not the int isReduce below. Both go out as separate keys.
	 */
	public boolean isReduce() {
		return reduce;
	}

	public void setBuyerType(String buyerType) {
		this.buyerType = buyerType;
	}

	public void setIsPurchase(int isPurchase) {
		this.isPurchase = isPurchase;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public int isReduce;

}

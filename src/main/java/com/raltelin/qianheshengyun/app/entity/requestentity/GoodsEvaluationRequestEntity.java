package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class GoodsEvaluationRequestEntity extends BaseRequest implements Serializable {
	public String homePositionLinkType;
	/**
	 * An int, so page 0 is sent when setPage was never called.
	 */
	public int page;

	public void setHomePositionLinkType(String homePositionLinkType) {
		this.homePositionLinkType = homePositionLinkType;
	}

	public void setPage(int page) {
		this.page = page;
	}
}

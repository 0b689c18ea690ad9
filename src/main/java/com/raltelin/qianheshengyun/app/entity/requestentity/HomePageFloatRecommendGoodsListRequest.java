package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomePageFloatRecommendGoodsListRequest extends BaseRequest implements Serializable {
	/**
	 * Both paging ints are sent even when unset, as 0. recoCode is left out while null.
	 */
	public int currentPage;
	public int pageSize;
	public String recoCode;

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setRecoCode(String recoCode) {
		this.recoCode = recoCode;
	}
}

package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SeckillListProductResponse extends BaseResponse implements Serializable {
	public String beginTime;
	/**
	 * Times are strings as sent; nothing here parses or checks them, so any format the server uses
	 * passes through.
	 */
	public String currencyTime;
	public String endTime;
	public List<SeckillListProductItemBean> items;
	public List<SeckillListHeadPicBean> lunBoList;

	public String getBeginTime() {
		return beginTime;
	}

	public String getCurrencyTime() {
		return currencyTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public List<SeckillListProductItemBean> getItems() {
		return items;
	}

	public List<SeckillListHeadPicBean> getLunBoList() {
		return lunBoList;
	}
}

package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of the orders to review (ApiForOrderComment): which state, which page, and the screen
 * width the pictures are sized for.
 */
public class OrderCommentReqEntity extends BaseRequest {
	public String orderStatus;
	public String nextPage;
	public String picWidth;

	/**
	 * All three fields are fixed here. nextPage goes out as a string, e.g. "2", not as a number.
	 */
	public OrderCommentReqEntity(String orderStatus, String nextPage, String picWidth) {
		this.orderStatus = orderStatus;
		this.nextPage = nextPage;
		this.picWidth = picWidth;
	}
}

/*
 * One product comment: grade, text and photo list, plus the order, product and SKU it targets.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import java.util.List;

public class AddCommentRequestModel {

	public List<String> comment_photo;
	public String grade;
	public String comment_content;
	public String order_code;
	public String product_code;
	public String sku_code;
	public String ccvid;

}

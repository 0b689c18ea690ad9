/*
 * Request carrying a list of product comments plus flag, uid, share and version strings on top of
 * BaseRequest.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.util.List;

public class AddProductCommentRequest extends BaseRequest {

	public List<AddCommentRequestModel> comments;
	public String flag;
	public String uid;
	public String is_share;
	public String version;
}

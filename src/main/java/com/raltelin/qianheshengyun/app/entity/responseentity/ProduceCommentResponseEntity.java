package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.CdogProductComment;
import com.raltelin.qianheshengyun.app.entity.Pager;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class ProduceCommentResponseEntity extends BaseResponse implements Serializable {
	public String commentSumCounts;
	public Pager paged;
	/**
	 * Boxed so an absent or null key stays null rather than 0; unboxing it into an int then throws
	 * NullPointerException.
	 */
	public Integer pictureCounts;
	public List<CdogProductComment> productComment;

	public String getCommentSumCounts() {
		return commentSumCounts;
	}

	public Pager getPaged() {
		return paged;
	}

	public Integer getPictureCounts() {
		return pictureCounts;
	}

	public List<CdogProductComment> getProductComment() {
		return productComment;
	}
}

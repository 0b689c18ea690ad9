package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CommentAppendListBean implements Serializable {
	public String commentContent;
	/**
	 * commentDay and commentTime are both Strings, kept exactly as sent.
	 */
	public String commentDay;
	/**
	 * The photo and video lists stay null, not empty, when their keys are absent, so callers check
	 * for null before iterating.
	 */
	public List<com.raltelin.qianheshengyun.app.entity.PicAllInfo> commentPhotoList;
	public String commentTime;
	public String replyContent;
	public String replyTime;
	public List<com.raltelin.qianheshengyun.app.entity.CcVideo> videoList;

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentDay() {
		return commentDay;
	}

	public List<com.raltelin.qianheshengyun.app.entity.PicAllInfo> getCommentPhotoList() {
		return commentPhotoList;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public List<com.raltelin.qianheshengyun.app.entity.CcVideo> getVideoList() {
		return videoList;
	}
}

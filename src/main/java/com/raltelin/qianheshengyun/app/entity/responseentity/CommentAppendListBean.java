package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CommentAppendListBean implements Serializable {
	public String commentContent;
	public String commentDay;
	public String commentPhotoList;
	public String commentTime;
	public String replyContent;
	public String replyTime;
	public String videoList;

	public String getCommentContent() {
		return commentContent;
	}

	public String getCommentDay() {
		return commentDay;
	}

	public String getCommentPhotoList() {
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

	public String getVideoList() {
		return videoList;
	}
}

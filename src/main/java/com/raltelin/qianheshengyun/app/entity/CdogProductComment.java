package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.qianheshengyun.app.entity.responseentity.CommentAppendListBean;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class CdogProductComment implements Serializable {
	/**
	 * The approve and oppose flags and counts are the only fields with setters; the rest are only
	 * read back after parsing.
	 */
	public String approveFlag;
	/**
	 * Counts arrive as strings, so changing one means parsing it and writing the new text back.
	 */
	public String approveNum;
	/**
	 * Lists stay null when the key is absent, so check them before iterating.
	 */
	public List<CommentAppendListBean> commentAppendList;
	public String commentContent;
	public List<PicAllInfo> commentPhotoList;
	public String commentTime;
	public String grade;
	public String isCancel;
	public String isShare;
	public String opposeFlag;
	public String opposeNum;
	/**
	 * Same type as the outer object, so comments can nest to any depth the server sends.
	 */
	public List<CdogProductComment> productCommentList;
	public String replyContent;
	public String replyTime;
	public String skuColor;
	public String skuStyle;
	public String uid;
	public String userFace;
	public String userMobile;
	/**
	 * Each CcVideo carries its own int status, which defaults to 0 when absent.
	 */
	public List<CcVideo> videoList;

	public String getApproveFlag() {
		return approveFlag;
	}

	public void setApproveFlag(String approveFlag) {
		this.approveFlag = approveFlag;
	}

	public String getApproveNum() {
		return approveNum;
	}

	public void setApproveNum(String approveNum) {
		this.approveNum = approveNum;
	}

	public List<CommentAppendListBean> getCommentAppendList() {
		return commentAppendList;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public List<PicAllInfo> getCommentPhotoList() {
		return commentPhotoList;
	}

	public String getCommentTime() {
		return commentTime;
	}

	public String getGrade() {
		return grade;
	}

	public String getIsCancel() {
		return isCancel;
	}

	public String getIsShare() {
		return isShare;
	}

	public String getOpposeFlag() {
		return opposeFlag;
	}

	public void setOpposeFlag(String opposeFlag) {
		this.opposeFlag = opposeFlag;
	}

	public String getOpposeNum() {
		return opposeNum;
	}

	public void setOpposeNum(String opposeNum) {
		this.opposeNum = opposeNum;
	}

	public List<CdogProductComment> getProductCommentList() {
		return productCommentList;
	}

	public String getReplyContent() {
		return replyContent;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public String getSkuColor() {
		return skuColor;
	}

	public String getSkuStyle() {
		return skuStyle;
	}

	public String getUid() {
		return uid;
	}

	public String getUserFace() {
		return userFace;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public List<CcVideo> getVideoList() {
		return videoList;
	}
}

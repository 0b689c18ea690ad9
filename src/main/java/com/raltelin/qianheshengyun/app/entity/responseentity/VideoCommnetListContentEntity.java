package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class VideoCommnetListContentEntity implements Serializable {
	public String commentId;
	public String comments;
	public String commentsLevel;
	public String commentsUser;
	public String doType;
	public String approvalContent;
	public String avatar;
	public String content;
	public String dateformat;
	/**
	 * Entries nest as this same type, so any depth the JSON sends is kept; null when the key is
	 * absent.
	 */
	public List<VideoCommnetListContentEntity> infoList;
	public String isAuthor;
	public String isPraise;
	public String memberCode;
	public String nickName;
	public String pnickName;
	/**
	 * position, childPosition and isReply read 0 when absent, so 0 also means "not sent".
	 */
	public int position;
	public String praiseNum;
	public String uid;
	public String zid;
	/**
	 * Names with a lowercase letter then uppercase, like pUid, are the exact keys; a bean-style
	 * rename changes the key.
	 */
	public String pCommentsUser;
	public String pMember;
	public String pUid;
	public String praiseMember;
	public int childPosition;
	public int isReply;
	public String status;
	public String videoCode;

	public String getCommentsLevel() {
		return commentsLevel;
	}

	public void setCommentsLevel(String commentsLevel) {
		this.commentsLevel = commentsLevel;
	}

	public String getApprovalContent() {
		return approvalContent;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateformat() {
		return dateformat;
	}

	public void setDateformat(String dateformat) {
		this.dateformat = dateformat;
	}

	public List<VideoCommnetListContentEntity> getInfoList() {
		return infoList;
	}

	public String getIsAuthor() {
		return isAuthor;
	}

	public String getIsPraise() {
		return isPraise;
	}

	public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPnickName() {
		return pnickName;
	}

	public void setPnickName(String pnickName) {
		this.pnickName = pnickName;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getZid() {
		return zid;
	}

	/**
	 * Gson fills fields directly and never calls these setters; childPosition and isReply have
	 * setters but no getters, so they are read as public fields.
	 */
	public void setChildPosition(int childPosition) {
		this.childPosition = childPosition;
	}

	public void setIsReply(int isReply) {
		this.isReply = isReply;
	}
}

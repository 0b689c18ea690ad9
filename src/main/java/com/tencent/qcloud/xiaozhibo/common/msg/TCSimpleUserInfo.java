/*
 * Public, mutable holder for a user ID, nickname, avatar and message; the constructor stores all
 * four unchecked.
 */
package com.tencent.qcloud.xiaozhibo.common.msg;

/**
 * 聊天消息内容
 */
public class TCSimpleUserInfo {
	public String userid;
	public String nickname;
	public String avatar;
	public String msg;

	public TCSimpleUserInfo(String userid, String nickname, String avatar, String msg) {
		this.userid = userid;
		this.nickname = nickname;
		this.avatar = avatar;
		this.msg = msg;
	}
}

package com.raltelin.qianheshengyun.app.entity;

/**
 * The signed-in user as the live rooms show them.
 */
public class MySelfInfo {

	private static final MySelfInfo INSTANCE = new MySelfInfo();

	private String nickName;

	public static MySelfInfo getInstance() {
		return INSTANCE;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}

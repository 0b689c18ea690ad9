package com.raltelin.qianheshengyun.app.receiver.bean;

/**
 * A push notification as the XG receiver records it when it is shown.
 */
public class XGNotification {
	/**
	 * This class has setters only, no getters; msg_id is a long and update_time a String in
	 * whatever form the caller gives.
	 */
	private long msg_id;
	private String title;
	private String content;
	private int notificationActionType;
	private String activity;
	private String update_time;

	public void setMsg_id(long msg_id) {
		this.msg_id = msg_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}

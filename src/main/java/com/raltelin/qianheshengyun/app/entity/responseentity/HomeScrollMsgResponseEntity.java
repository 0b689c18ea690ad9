/*
 * Holds scrolling messages for the home page, returned with a base response, along with how long
 * each message shows and the gap between messages. Each message is a static nested holder with
 * public fields, so it can be created without an enclosing response.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeScrollMsgResponseEntity extends BaseResponse implements
		Serializable {

	private static final long serialVersionUID = 3751912151015023476L;

	/**
	 * Null until set; callers need to check it before iterating.
	 */
	private List<HomeScrollMsg> messageList;

	/**
	 * 每条消息展示的时间(秒)
	 */
	private int eachTime;

	/**
	 * 消息时间间隔（秒）
	 */
	private int intervalTime;

	public static class HomeScrollMsg {
		public String message;
		public String address;
		public String nickName;
		public String pic;
		public String productCode;

		@Override
		public String toString() {
			return "HomeScrollMsg{" +
					"message='" + message + '\'' +
					", address='" + address + '\'' +
					", nickName='" + nickName + '\'' +
					", pic='" + pic + '\'' +
					'}';
		}
	}

	public List<HomeScrollMsg> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<HomeScrollMsg> messageList) {
		this.messageList = messageList;
	}

	public int getEachTime() {
		return eachTime;
	}

	public void setEachTime(int eachTime) {
		this.eachTime = eachTime;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	/**
	 * Both timing values are plain ints with no check, so zero or negative values pass through as
	 * given.
	 */
	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	@Override
	public String toString() {
		return "HomeScrollMsgResponseEntity{" +
				"messageList=" + messageList +
				", eachTime=" + eachTime +
				", intervalTime=" + intervalTime +
				'}';
	}

}

/*
 * Holds a list of message counts returned with a base response, one item per message type with
 * content, classification, count, start time and classification code. The list sits behind
 * accessors, while each item is a static nested holder with public String fields.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class MsgCountResponseEntity extends BaseResponse implements
		Serializable {

	private static final long serialVersionUID = 3751912151015023476L;

	private List<MsgItemBean> apiHomeCustTrackingListResult;

	@Override
	public String toString() {
		return "MsgCountResponseEntity{" +
				"apiHomeCustTrackingListResult=" + apiHomeCustTrackingListResult +
				'}';
	}

	/**
	 * Returns the stored list itself, which is null until set.
	 */
	public List<MsgItemBean> getApiHomeCustTrackingListResult() {
		return apiHomeCustTrackingListResult;
	}

	public void setApiHomeCustTrackingListResult(List<MsgItemBean> apiHomeCustTrackingListResult) {
		this.apiHomeCustTrackingListResult = apiHomeCustTrackingListResult;
	}

	/**
	 * 消息数量bean
	 */
	public static class MsgItemBean {
		/**
		 * 内容
		 */
		public String content;
		/**
		 * 类型
		 */
		public String classify;
		/**
		 * 数量
		 */
		public String count;
		/**
		 * 开始时间
		 */
		public String start_time;
		/**
		 * 类型代码
		 */
		public String classifyCode;

		/**
		 * count is a String, so numeric use needs parsing; toString prints it quoted like the
		 * other fields.
		 */
		@Override
		public String toString() {
			return "MsgItemBean{" +
					"content='" + content + '\'' +
					", classify='" + classify + '\'' +
					", count='" + count + '\'' +
					", start_time='" + start_time + '\'' +
					", classifyCode='" + classifyCode + '\'' +
					'}';
		}

	}
}

/*
 * Serializable holder of one logistics entry, kept as four plain strings with a getter and setter
 * each; all of them start null.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

public class LogisticaMsgEntity implements Serializable{
	
	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 8411797134350691903L;
	
	private String yc_dis_time;			//到达时间
	
	public String getYc_dis_time() {
		return yc_dis_time;
	}
	public void setYc_dis_time(String yc_dis_time) {
		this.yc_dis_time = yc_dis_time;
	}

	public String getYc_update_time() {
		return yc_update_time;
	}

	public void setYc_update_time(String yc_update_time) {
		this.yc_update_time = yc_update_time;
	}

	/**
	 * Declared after the accessors that use them; field order in the source does not affect
	 * behaviour.
	 */
	private String orderTrackTime;		//自提的时间
	private String yc_update_time;		//发货时间		

	public LogisticaMsgEntity() {
		super();
	}

	/**
	 * Fills only orderTrackContent; the three time fields stay null until their setters run.
	 */
	public LogisticaMsgEntity(String orderTrackContent) {
		super();
		this.orderTrackContent = orderTrackContent;
	}

	private String orderTrackContent;	//自提时间
	
	/**
	 * Null fields print as "null".
	 */
	@Override
	public String toString() {
		return "LogisticaMsgEntity [yc_dis_time=" + yc_dis_time
				+ ", orderTrackTime=" + orderTrackTime + ", yc_update_time="
				+ yc_update_time + ", orderTrackContent=" + orderTrackContent
				+ "]";
	}

	public String getOrderTrackTime() {
		return orderTrackTime;
	}
	public void setOrderTrackTime(String orderTrackTime) {
		this.orderTrackTime = orderTrackTime;
	}
	public String getOrderTrackContent() {
		return orderTrackContent;
	}
	public void setOrderTrackContent(String orderTrackContent) {
		this.orderTrackContent = orderTrackContent;
	}
	
}

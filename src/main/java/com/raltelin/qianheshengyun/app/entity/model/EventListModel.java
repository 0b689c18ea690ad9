/*
 * Pairs the request for the auction event list with its response entity in two public fields,
 * printed together by toString.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.EventListRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.EventListResponseEntity;

import java.io.Serializable;

/**
 * 拍卖活动列表model
 * 
 */
public class EventListModel implements Serializable {
	private static final long serialVersionUID = -3012003668259783515L;
	public EventListRequestEntity request;
	public EventListResponseEntity response;
	@Override
	public String toString() {
		return "EventListModel [request=" + request + ", response=" + response
				+ "]";
	}
}

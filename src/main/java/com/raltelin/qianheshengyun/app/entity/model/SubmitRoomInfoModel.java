/*
 * Pairs the room info submit request with its response. No serialVersionUID is declared, so the
 * JVM computes one, and any change to the class shape changes it.
 */
package com.raltelin.qianheshengyun.app.entity.model;

import com.raltelin.qianheshengyun.app.entity.requestentity.SubmitRoomInfoRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SubmitRoomInfoResponseEntity;

import java.io.Serializable;

/**
 * 提交房间信息Model
 *
 */
public class SubmitRoomInfoModel implements Serializable {
	public SubmitRoomInfoRequestEntity request;
	public SubmitRoomInfoResponseEntity response;
	@Override
	public String toString() {
		return "SubmitRoomInfoModel [request=" + request + ", response="
				+ response + "]";
	}
}

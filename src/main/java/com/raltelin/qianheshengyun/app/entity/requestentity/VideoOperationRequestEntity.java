package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

/**
 * 视频操作，包括点赞和留言
 */
public class VideoOperationRequestEntity extends BaseRequest implements Serializable
{

	/**
	 * 视频编码
	 */
	public String videoCode;

	/**
	 * 多级留言时必传字段，回复的留言id
	 */
	public String pUid;
	
	/**
	 * 回复拥护ID ,与commentsUser对应
	 */
	public String pCommentsUser;
	
	/**
	 * 留言用户ID
	 */
	public String commentsUser;

	/**
	 * 	情报留言等级 1 一级情报留言 2 二级留言 字段不传默认为一级留言
	 */
	public String commentsLevel;
	
	/**
	 * 留言内容
	 */
	public String comments;

	/**
	 * 留言类型
	 必填项
	 0:点赞操作
	 1.留言操作
	 */
	public String doType;

}

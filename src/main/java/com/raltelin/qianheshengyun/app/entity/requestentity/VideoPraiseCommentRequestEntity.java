package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

/**
 * 视频点赞、收藏列表
 */
public class VideoPraiseCommentRequestEntity extends BaseRequest implements Serializable
{

	/**
	 * 视频编码
	 */
	public String videoCode;
	/**
	 * 点赞用户编码
	 */
	public String praiseMember;
	
	/**
	 * 状态
	 * 0:点赞操作
	 * 1.收藏操作
	 */
	public String status;
	
	/**
	 * status为1(收藏操作)不传
	 * 视频作者
	 */
	public  String pMember;
	
	/**
	 * status为1(收藏操作)不传
	 * 留言id
	 */
	public  String commentId;

}

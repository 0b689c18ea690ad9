package com.raltelin.library.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表 实体
 */
public class MsgListResponseEntity extends BaseResponse implements Serializable {


	/**
	 * apiHomeCustTrackingListResult : 消息列表
	 * pageNum : 1
	 */
	public List<MsgItemBean> apiHomeCustTrackingListResult;
	/**
	 * Current page number. It defaults to 0 if the response does not send one.
	 */
	public int pageNum;

	/**
	 * One message entry. Every field stays a string, including type and layout, so compare them as
	 * text.
	 */
	public static class MsgItemBean implements Serializable {
		/**
		 * end_time : 0000-00-00 00:00:00
		 * title : 您的订单"2015001821"已经出库啦
		 * content : 亲您的订单"2015001821"已经出库啦，请注意查收。
		 * product_main_pic :
		 * product_code : AA10000056
		 * picture :
		 * start_time : 2015-08-28 12:21:34
		 * suggestion_feedback :
		 * url :
		 * uid : 151022008104665671
		 * type : 0
		 * layout : 1
		 * feedbackTime : 0000-00-00 00:00:00
		 * repply_content :
		 * order_code : 2015001821
		 * afterSaleCode :
		 * prod_main_pic:
		 */

		public String end_time;
		public String title;
		public String content;
		public String product_main_pic;
		public String product_code;
		public String picture;
		public String start_time;
		public String suggestion_feedback;
		public String url;
		public String uid;
/*
		1 表示不带按钮，仅文字。 
		2 仅文字 带按钮 点击跳转url链接页面 
		3 文字 带按钮 点击跳转 url 链接页面 并顶部有图片 
		4 点击跳转到我的佳又家 （订单列表）也就是我的订单
		5 点击跳转到评价小游戏页面
		6 点跳转到申请售后
		7 点击跳转到催单页面
*/
		public String type;
		/**
		 * Layout code kept as a string, for example "1".
		 */
		public String layout;
		/**
		 * Unset times arrive as "0000-00-00 00:00:00" rather than null, as the sample above shows.
		 */
		public String feedbackTime;
		public String repply_content;
		public String order_code;
		public String afterSaleCode;
		public String prod_main_pic;
	}

}

/*
 * Holds string codes that order screens compare against: order sources, goods types, user identity
 * and identity colour, and the codes of order action buttons. Codes in one group share a leading
 * run of digits and differ only in their last digits. A new code belongs with the group whose
 * prefix it shares.
 */
package com.raltelin.qianheshengyun.app.module.order.utils;

public class OrderTypeConstant {
	/** 订单来源 */
	public final static String ANDROID_ORDERSOURCE = "449715190002";
	/**
	 * Three separate scan sources sit alongside the Android source.
	 */
	public final static String SCAN_ORDERSOURCE = "449715190007";
	public final static String SCAN_ORDERSOURCE_TWO = "449715190020";
	public final static String SCAN_ORDERSOURCE_THREE = "449715190027";
	/** 商品类型 */
	//普通商品 
	public final static String NORMAL_ORDERTYPE = "449715200005";
	//积分商品
	public final static String JFSHOP_ORDERTYPE = "449715200024";
	//快闪 
	public final static String FLASH_ORDERTYPE = "449715200004";
	//扫一扫 
	public final static String SACN_ORDERTYPE = "449715200010";
	//内购 
	public final static String INSIDE_ORDERTYPE = "449715200007";
	
	/** 点击功能 */
	//用户类型码,4497477800070001:客服,4497477800070002:用户(业主)
	public final static String IDENTITY_KEFU_CODE = "4497477800070001";
	/**
	 * Distinguishes a customer-service identity from an ordinary user (owner), as the comment
	 * above states.
	 */
	public final static String IDENTITY_USER_CODE = "4497477800070002";
	//用户身份颜色
	public final static String IDENTITY_COLOR_GRAY = "4497477800100001";
	public final static String IDENTITY_COLOR_YELLOW = "4497477800100002";
	public final static String IDENTITY_COLOR_ROSE_RED = "4497477800100003";
	public final static String IDENTITY_COLOR_FOUR_GRAY = "4497477800100004";
	/**
	 * Button codes from here on mostly share the 449747780008 prefix and differ in a two-digit
	 * suffix.
	 */
	public final static String AFTER_SALE_CODE="4497477800080008";//售后
	public final static String CANCEL_ORDER_CODE="4497477800080002";//取消订单
	/**
	 * Unlike its neighbours, this code uses the 449747780005 prefix.
	 */
	public final static String CANCLE_AFTER_SALE_CODE="4497477800050011";//取消售后
	public final static String PAY_CODE="4497477800080003";//去付款
	public final static String CONFIRM_RECEIPT_CODE="4497477800080007";//确认收货
	public final static String EVALUATION_CODE="4497477800080009";//评价
	public final static String CANCEL_SHIP_CODE="4497477800080004";//取消配送
	public final static String WRITE_LOGISTICS_CODE="4497477800080001";//填写物流
	public final static String DELETE_ORDER_CODE="4497477800080010";//删除订单
	public final static String PHONE_REIMBURSE_CODE="4497477800080006";//拨打报销电话
	public final static String LOOK_LOGISTICS_CODE="4497477800080005";//查询物流
	public final static String BUY_AGAIN="4497477800080013";//再次购买
	public final static String REMIND_DELIVERY="4497477800080012";//提醒发货
	public final static String AID_STATUS_CODE="4497477800080011";//取消申请售后
	
	
	/**
	 * Numbering continues from 13 here, and the after-sale and refund detail codes below jump to
	 * 22 and 25.
	 */
	public final static String SERVICEPHONE="4497477800080014";//联系客服
	public final static String SUPPORTPHONE="4497477800080015";//联系客户电话
	public final static String GROUP_DETAIL="4497477800080016";//拼团详情
	public final static String GROUP_INVITE="4497477800080017";//邀请参团
	
	public final static String AFTERSALE_DETAILS="4497477800080022";//售后详情
	public final static String REFUND_DETAILS_CODE="4497477800080025";//退款详情
}

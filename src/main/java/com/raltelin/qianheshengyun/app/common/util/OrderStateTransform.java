/*
 * Turns backend code strings into Chinese display labels: order-status codes and invoice-type
 * codes through getOrderStateName and getBillName, and payment-method codes through
 * getPayTypeName. Each lookup is a chain of equals checks called on the constant or literal, so a
 * null argument never throws and simply falls through to the default. The status and invoice
 * lookups default to an empty string, while the payment lookup defaults to the online-payment
 * label. getOrderStateName also recognises the two invoice-type codes, so both lookups share those
 * constants.
 */
package com.raltelin.qianheshengyun.app.common.util;

import com.dalsaza.libs.core.utils.LogUtils;

public class OrderStateTransform {

	/**
	 * Log tag, used only by getPayTypeName.
	 */
	private static final String TAG = OrderStateTransform.class.getSimpleName();

	// 订单状态
	public static final String DAI_FU_KUAN = "4497153900010001"; // 待付款
	public static final String DENG_DAI_FA_HUO = "4497153900010002"; // 等待发货
	public static final String DENG_DAI_SHOU_HUO = "4497153900010003"; // 等待收货
	public static final String YI_SHOU_HUO = "4497153900010004"; // 已收货
	public static final String JIAO_YI_CHENG_GONG = "4497153900010005"; // 交易成功
	public static final String GUAN_BI_JIAO_YI = "4497153900010006"; // 已取消
	public static final String DAI_PING_JIA = "4497153900010108"; // 待评价
	public static final String TUI_KUAN_OR_SHOU_HOU = "4497153900010107"; // 退款or售后
	public static final String QUXIAO_ZHONG = "4497153900010008"; // 等待审核
	/**
	 * Private codes that callers can resolve only through getOrderStateName.
	 */
	private static final String CHU_LI_ZHONG = "4497153900010009"; // 处理中
	private static final String HAI_GUAN_SHEN_HE_ZHONG = "4497153900010010"; // 海关审核中


	// 开票类型
	private static final String BU_TONG_FA_PIAO = "449746310001"; // 普通发票
	private static final String ZENG_ZHI_SHUI_FA_PIAO = "449746310002"; // 增值税发票

	public static String getOrderStateName(String ordertype) {
		// Stays empty for null or unrecognised codes, so callers get a blank label rather than an
		// exception.
		String str = "";
		if (DAI_FU_KUAN.equals(ordertype)) {
			str = "待付款";
		} else if (DENG_DAI_FA_HUO.equals(ordertype)) {
			str = "等待发货";
		} else if (DENG_DAI_SHOU_HUO.equals(ordertype)) {
			str = "等待收货";
		} else if (YI_SHOU_HUO.equals(ordertype)) {
			str = "已收货";
		} else if (JIAO_YI_CHENG_GONG.equals(ordertype)) {
			str = "交易成功";
		} else if (GUAN_BI_JIAO_YI.equals(ordertype)) {
			str = "已取消";
		} else if (TUI_KUAN_OR_SHOU_HOU.equals(ordertype)) {
			// Both the refund and after-sales meanings share one code and one label, "售后".
			str = "售后";
		} else if (DAI_PING_JIA.equals(ordertype)){
			str = "待评价";
		} else if (BU_TONG_FA_PIAO.equals(ordertype)) {
			// Invoice-type codes are accepted here as well, so passing an invoice code yields the
			// invoice label instead of an empty string.
			str = "普通发票";
		} else if (ZENG_ZHI_SHUI_FA_PIAO.equals(ordertype)) {
			str = "增值税发票";
		} else if (QUXIAO_ZHONG.equals(ordertype)) {
			str = "等待审核";
		} else if (CHU_LI_ZHONG.equals(ordertype)) {
			str = "处理中";
		} else if (HAI_GUAN_SHEN_HE_ZHONG.equals(ordertype)) {
			str = "海关审核中";
		}
		return str;
	}

	/**
	 * 发票种类名称
	 * */
	public static String getBillName(String orderbill) {
		String str = "";
		if (BU_TONG_FA_PIAO.equals(orderbill)) {
			str = "普通发票";
		} else if (ZENG_ZHI_SHUI_FA_PIAO.equals(orderbill)) {
			str = "增值税发票";

		}
		return str;
	}

	/**
	 * 支付方式名字
	 * */
	public static String getPayTypeName(String orderpayType) {


		// Starts at the online-payment label, so a null or unknown code returns "在线支付", and the
		// first branch only restates this default.
		String payType ="在线支付";
		if ("449716200001".equals(orderpayType)){
			payType ="在线支付";
		}else if ("449746280003".equals(orderpayType)){
			payType ="支付宝";
		}else if ("449716200002".equals(orderpayType)){
			payType ="货到付款";
		}else if ("449746280009".equals(orderpayType)){
			payType ="余额支付";
		}else if ("449746280005".equals(orderpayType)){
			payType ="微信支付";
		}else if ("449746280014".equals(orderpayType)){
			payType ="银联支付";
		}else if ("449746280017".equals(orderpayType)){
			payType ="优惠支付";
		}else if ("449746280020".equals(orderpayType)){
			payType ="银联分期支付";
		}


		// Logs the resolved label on every call, including when the default was used.
		LogUtils.i(TAG,"payType="+payType);



		return payType;
	}
}

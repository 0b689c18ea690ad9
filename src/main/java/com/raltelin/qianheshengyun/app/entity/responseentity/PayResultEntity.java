/*
 * Holds the outcome of a payment as one result object per channel, UnionPay, WeChat Pay and
 * Alipay, each behind a getter and setter. Nothing ties the three together, so any number may be
 * set and unset channels stay null.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.dalsaza.sdk.pay.bean.WeChatpaymentResult;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.UnionPaymentResult;

import java.io.Serializable;

/**
 * 所有支付成功的回调
 */
public class PayResultEntity extends BaseResponse implements Serializable {
	private static final long serialVersionUID = -2139120693181657638L;

	/**
	 * 银联支付
	 */
	private UnionPaymentResult unionPayResult;
	/**
	 * 微信支付
	 */
	private WeChatpaymentResult weChatpaymentResult;
	/**
	 * 支付宝支付
	 */
	private AlipayPaymentResult alipayPaymentResult;

	public UnionPaymentResult getUnionPayResult() {
		return unionPayResult;
	}

	public void setUnionPayResult(UnionPaymentResult unionPayResult) {
		this.unionPayResult = unionPayResult;
	}

	public WeChatpaymentResult getWeChatpaymentResult() {
		return weChatpaymentResult;
	}

	public void setWeChatpaymentResult(WeChatpaymentResult weChatpaymentResult) {
		this.weChatpaymentResult = weChatpaymentResult;
	}

	public AlipayPaymentResult getAlipayPaymentResult() {
		return alipayPaymentResult;
	}

	public void setAlipayPaymentResult(AlipayPaymentResult alipayPaymentResult) {
		this.alipayPaymentResult = alipayPaymentResult;
	}

	/**
	 * Prints the channels in WeChat, Alipay, UnionPay order, which differs from the field order; a
	 * null channel prints as null.
	 */
	@Override
	public String toString() {
		return "PayResultEntity{" +
				"weChatpaymentResult=" + weChatpaymentResult +
				", alipayPaymentResult=" + alipayPaymentResult +
				", unionPayResult=" + unionPayResult +
				'}';
	}
}

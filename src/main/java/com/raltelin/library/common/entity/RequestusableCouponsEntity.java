/*
 * Extends BaseRequest with the inputs for a usable-coupons query: the goods as SkuCodeEntity
 * items, a payment type, the amount due, a channel id and a purchase flag. Goods, payment type and
 * amount are private behind accessors, while channelId and isPurchase are public and also have
 * accessors.
 */
package com.raltelin.library.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 请求的可用优惠券的实体类
 */
public class RequestusableCouponsEntity extends BaseRequest implements Serializable {

	private static final long serialVersionUID = -4910895454710194802L;

    /**
     * A fixed channel id that callers can assign to channelId; nothing in this class sets it.
     */
    public static final String CHANELID_APP = "449747430001";

	private List<SkuCodeEntity> goods;
	private String paymentType;
	/**
	 * A double, so toString prints an amount of 10 as 10.0.
	 */
	private double shouldPay;
    public String channelId;
    public int isPurchase;


    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public double getShouldPay() {
		return shouldPay;
	}

	public void setShouldPay(double shouldPay) {
		this.shouldPay = shouldPay;
	}

	public List<SkuCodeEntity> getGoods() {
		return goods;
	}

	public void setGoods(List<SkuCodeEntity> goods) {
		this.goods = goods;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	@Override
	public String toString() {
		// paymentType is left out of this text.
		return "RequestusableCouponsEntity [goods=" + goods + ", shouldPay="
				+ shouldPay + ", channelId=" + channelId + ", isPurchase=" + isPurchase  + "]";
	}

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

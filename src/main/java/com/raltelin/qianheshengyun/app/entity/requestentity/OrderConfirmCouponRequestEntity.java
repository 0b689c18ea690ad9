/*
 * Coupon request for order confirmation: the pay amount, a version number and the goods being
 * bought, each line a GoodsInfoForAdd. Outer fields are private behind accessors, while
 * GoodsInfoForAdd exposes public fields as well as getters and setters, so either path reads or
 * writes the same value. The outer toString prints goods through the list's toString, which calls
 * each line's toString in turn.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmCouponRequestEntity extends BaseRequest implements Serializable {

	/**
	 * Held as a double; defaults to 0.0 until set.
	 */
	private double pay_money;
	private int version;
	/**
	 * Null until setGoods is called; getGoods then returns that same list, not a copy, so changes
	 * through either reference show in both.
	 */
	private List<GoodsInfoForAdd> goods;

	public double getPay_money() {
		return pay_money;
	}

	public void setPay_money(double pay_money) {
		this.pay_money = pay_money;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public List<GoodsInfoForAdd> getGoods() {
		return goods;
	}

	/**
	 * Stores the caller's list reference; a null list is kept and printed as null.
	 */
	public void setGoods(List<GoodsInfoForAdd> goods) {
		this.goods = goods;
	}

	@Override
	public String toString() {
		return "OrderConfirmCouponRequestEntity{" +
			"pay_money=" + pay_money +
			", version=" + version +
			", goods=" + goods +
			'}';
	}

	/**
	 * One goods line, Serializable like the outer request that holds these lines. The int fields
	 * sku_num and isPurchase default to 0, and all strings to null.
	 */
	public static class GoodsInfoForAdd implements Serializable {
		public String area_code;
		public String flg; // 仓库的标识 M  N
		public String pageSource; // 商品的来源1 商品详情页面 2 商品列表页面
		public String tgzShowCode;
		public String shareCode;//Tgz 只在忧享类使用 shareCode（佣金商品时，将分享的code上传回来）
		public int sku_num;
		public String isNCSpecial;//是否是年糕
		public String ifJJGFlag;//是否是聚集购
		public String product_code;	//商品促销编号-唯一
		public String tgzUserCode;//淘工长Code
		public String chooseFlag;//选择标识

		public String getArea_code() {
			return area_code;
		}

		public void setArea_code(String area_code) {
			this.area_code = area_code;
		}

		public String getFlg() {
			return flg;
		}

		public void setFlg(String flg) {
			this.flg = flg;
		}

		public String getPageSource() {
			return pageSource;
		}

		public void setPageSource(String pageSource) {
			this.pageSource = pageSource;
		}

		public String getTgzShowCode() {
			return tgzShowCode;
		}

		public void setTgzShowCode(String tgzShowCode) {
			this.tgzShowCode = tgzShowCode;
		}

		public String getShareCode() {
			return shareCode;
		}

		public void setShareCode(String shareCode) {
			this.shareCode = shareCode;
		}

		public int getSku_num() {
			return sku_num;
		}

		/**
		 * No range check: zero or negative counts are stored as given.
		 */
		public void setSku_num(int sku_num) {
			this.sku_num = sku_num;
		}

		public String getIsNCSpecial() {
			return isNCSpecial;
		}

		public void setIsNCSpecial(String isNCSpecial) {
			this.isNCSpecial = isNCSpecial;
		}

		public String getIfJJGFlag() {
			return ifJJGFlag;
		}

		public void setIfJJGFlag(String ifJJGFlag) {
			this.ifJJGFlag = ifJJGFlag;
		}

		public String getProduct_code() {
			return product_code;
		}

		public void setProduct_code(String product_code) {
			this.product_code = product_code;
		}

		public String getTgzUserCode() {
			return tgzUserCode;
		}

		public void setTgzUserCode(String tgzUserCode) {
			this.tgzUserCode = tgzUserCode;
		}

		public String getChooseFlag() {
			return chooseFlag;
		}

		public void setChooseFlag(String chooseFlag) {
			this.chooseFlag = chooseFlag;
		}

		/**
		 * These four fields sit after the accessors above but belong to the same line and appear
		 * in toString like the rest.
		 */
		public String sku_code; //商品sku编号
		public String integralDetailId; //领取的id   不需要传空  需要传领取后的id
		public int isPurchase; //是否购买赠送亲密度的
		public String fxrcode;//	分享人code-不使用分享传空

		public String getSku_code() {
			return sku_code;
		}

		public void setSku_code(String sku_code) {
			this.sku_code = sku_code;
		}

		public String getIntegralDetailId() {
			return integralDetailId;
		}

		public void setIntegralDetailId(String integralDetailId) {
			this.integralDetailId = integralDetailId;
		}

		public int getIsPurchase() {
			return isPurchase;
		}

		public void setIsPurchase(int isPurchase) {
			this.isPurchase = isPurchase;
		}

		public String getFxrcode() {
			return fxrcode;
		}

		public void setFxrcode(String fxrcode) {
			this.fxrcode = fxrcode;
		}


		/**
		 * Prints all fifteen fields; strings are quoted so null shows as 'null', while sku_num and
		 * isPurchase print bare.
		 */
		@Override public String toString() {
			return "GoodsInfoForAdd{" +
				"area_code='" + area_code + '\'' +
				", flg='" + flg + '\'' +
				", pageSource='" + pageSource + '\'' +
				", tgzShowCode='" + tgzShowCode + '\'' +
				", shareCode='" + shareCode + '\'' +
				", sku_num=" + sku_num +
				", isNCSpecial='" + isNCSpecial + '\'' +
				", ifJJGFlag='" + ifJJGFlag + '\'' +
				", product_code='" + product_code + '\'' +
				", tgzUserCode='" + tgzUserCode + '\'' +
				", chooseFlag='" + chooseFlag + '\'' +
				", sku_code='" + sku_code + '\'' +
				", integralDetailId='" + integralDetailId + '\'' +
				", isPurchase=" + isPurchase +
				", fxrcode='" + fxrcode + '\'' +
				'}';
		}
	}
}

/*
 * Serializable description of one flash-sale item. It holds its ID, images, links and SKU
 * identity, its selling and member prices as BigDecimal, discount text, status and counters, a
 * start and end time kept as strings, and two alarm-clock flags. Every field has a plain getter
 * and setter, and toString prints all of them.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.math.BigDecimal;

public class FlashSalesGoodsEntity implements Serializable {
	private static final long serialVersionUID = -4173152516549075935L;

	/**
	 * These two flags have "is" prefixed to their fields, so their accessors are
	 * isOpenAlarmClock/setOpenAlarmClock and isNeedAlarmClock/setNeedAlarmClock. Both default to
	 * false.
	 */
	private boolean isOpenAlarmClock;
	private boolean isNeedAlarmClock;
	private String id;
	private String img_url;
	private String activity_url;
	/**
	 * Prices are BigDecimal and stay null until they are set. Compare them with compareTo, not
	 * equals, because equals also compares scale: 1.0 and 1.00 are not equal, while compareTo
	 * returns 0.
	 */
	private BigDecimal vip_price;
	private String goods_link;
	private String file_url;
	/**
	 * Both discount and discountRate are kept as strings, so callers must parse them before doing
	 * any arithmetic.
	 */
	private String discount;
	private String discountRate;
	/**
	 * These int fields default to 0 when they are never set. The meaning of each status value is
	 * not defined in this class.
	 */
	private int on_status;
	private int sell_count;
	private int is_video;
	private BigDecimal sell_price;
	/**
	 * Times are stored as strings with no format enforced here. Ordering or countdown logic must
	 * parse them first.
	 */
	private String end_time;
	private String sku_name;
	private String start_time;
	private String sku_code;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getActivity_url() {
		return activity_url;
	}

	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}

	public String getGoods_link() {
		return goods_link;
	}

	public void setGoods_link(String goods_link) {
		this.goods_link = goods_link;
	}

	public String getFile_url() {
		return file_url;
	}

	public void setFile_url(String file_url) {
		this.file_url = file_url;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public int getOn_status() {
		return on_status;
	}

	public void setOn_status(int on_status) {
		this.on_status = on_status;
	}

	public int getSell_count() {
		return sell_count;
	}

	public void setSell_count(int sell_count) {
		this.sell_count = sell_count;
	}

	public int getIs_video() {
		return is_video;
	}

	public void setIs_video(int is_video) {
		this.is_video = is_video;
	}

	public BigDecimal getSell_price() {
		return sell_price;
	}

	public void setSell_price(BigDecimal sell_price) {
		this.sell_price = sell_price;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getSku_name() {
		return sku_name;
	}

	public void setSku_name(String sku_name) {
		this.sku_name = sku_name;
	}

	public String getSku_code() {
		return sku_code;
	}

	public void setSku_code(String sku_code) {
		this.sku_code = sku_code;
	}

	public String getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

	public boolean isOpenAlarmClock() {
		return isOpenAlarmClock;
	}

	public void setOpenAlarmClock(boolean isOpenAlarmClock) {
		this.isOpenAlarmClock = isOpenAlarmClock;
	}

	public boolean isNeedAlarmClock() {
		return isNeedAlarmClock;
	}

	public void setNeedAlarmClock(boolean isNeedAlarmClock) {
		this.isNeedAlarmClock = isNeedAlarmClock;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public BigDecimal getVip_price() {
		return vip_price;
	}

	public void setVip_price(BigDecimal vip_price) {
		this.vip_price = vip_price;
	}

	@Override
	public String toString() {
		// Every field is included, so this string grows with each added field.
		return "FlashSalesGoodsEntity [id=" + id + ", img_url=" + img_url
				+ ", activity_url=" + activity_url + ", vip_price=" + vip_price
				+ ", goods_link=" + goods_link + ", file_url=" + file_url
				+ ", discount=" + discount + ", on_status=" + on_status
				+ ", sell_count=" + sell_count + ", is_video=" + is_video
				+ ", sell_price=" + sell_price + ", end_time=" + end_time
				+ ", sku_name=" + sku_name + ", start_time=" + start_time
				+ ", sku_code=" + sku_code + ", discountRate=" + discountRate
				+ ", isOpenAlarmClock=" + isOpenAlarmClock
				+ ", isNeedAlarmClock=" + isNeedAlarmClock + "]";
	}

}

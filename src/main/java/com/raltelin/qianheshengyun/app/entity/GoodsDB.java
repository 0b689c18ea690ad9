/*
 * Serializable description of a goods item: its name, number, market and member prices as strings,
 * a tag, an image URL, a sales volume and a stock flag. It also holds two string lists. The
 * activity list is filled only by splitting one text value. The other-show list is set directly.
 */
package com.raltelin.qianheshengyun.app.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsDB implements Serializable{
	
	private static final long serialVersionUID = -1418255379265996385L;
	
	private String goods_name;
	
	private String goods_num;
	
	private String market_price;
	
	private String vipuser_price;
	
	private String Tag;
	
	private String img_url;
	
	private List<String> activityList;
	
	private List<String> otherShow;
	
	private int sales_volume;
	
	private String flag_stock;
	
	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getVipuser_price() {
		return vipuser_price;
	}

	public void setVipuser_price(String vipuser_price) {
		this.vipuser_price = vipuser_price;
	}

	public String getTag() {
		return Tag;
	}

	public void setTag(String tag) {
		Tag = tag;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public int getSales_volume() {
		return sales_volume;
	}

	public void setSales_volume(int sales_volume) {
		this.sales_volume = sales_volume;
	}

	public void setActivityList(String activityText){
		// Null or empty text returns at once and leaves any earlier list in place. If no earlier
		// list exists, getActivityList still returns null.
		if (TextUtils.isEmpty(activityText)){
			return;
		}
		// Splits on the "、" separator. For example, "A、B" gives [A, B]. String.split drops
		// trailing empty pieces, so "A、B、" also gives [A, B], while "、A" keeps a leading empty
		// string. Text that is only "、" gives an empty array.
		String [] split = activityText.split("、");
		if (split != null && split.length >0){
			// Each successful call builds a new list, which replaces the previous one instead of
			// adding to it.
			activityList = new ArrayList<>();
		}else {
			return;
		}

		for (int i = 0; i <split.length ; i++) {
			activityList.add(split[i]);
		}

	}

	/**
	 * The stored list itself is returned, so caller changes also affect this object.
	 */
	public List<String> getActivityList() {
		return activityList;
	}
	
	public String getFlag_stock() {
		return flag_stock;
	}

	public void setFlag_stock(String flag_stock) {
		this.flag_stock = flag_stock;
	}

	public List<String> getOtherShow() {
		return otherShow;
	}

	public void setOtherShow(List<String> otherShow) {
		this.otherShow = otherShow;
	}

	@Override
	public String toString() {
		return "GoodsDB [goods_name=" + goods_name + ", goods_num=" + goods_num
				+ ", market_price=" + market_price + ", vipuser_price="
				+ vipuser_price + ", Tag=" + Tag + ", img_url=" + img_url
				+ ", activityList=" + activityList + ", otherShow=" + otherShow
				+ ", sales_volume=" + sales_volume + ", flag_stock="
				+ flag_stock + "]";
	}

}

package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SearchGoodsListRequest extends BaseRequest implements Serializable {
	/**
	 * This field has no setter, so it stays null unless assigned directly.
	 */
	public String ProductDetailRequest;
	public String baseValue;
	public String buyerType;
	public String categoryCode;
	public String categoryOrBrand;
	public String couponTypeCode;
	public int isPurchase;
	public String jyfw;
	public String keyWord;
	/**
	 * Price bounds use BigDecimal to keep exact decimal amounts; either bound stays null when not
	 * set.
	 */
	public BigDecimal maxPrice;
	public String memberCode;
	public BigDecimal minPrice;
	/**
	 * pageNo and pageSize are ints that start at 0, so both go out as 0 unless set.
	 */
	public int pageNo;
	public int pageSize;
	public String picType;
	public int screenWidth;
	/**
	 * sortFlag and sortType are raw ints whose meaning the server defines; nothing here limits
	 * their range.
	 */
	public int sortFlag;
	public int sortType;
	public String task;
	public String userName;

	public void setBaseValue(String baseValue) {
		this.baseValue = baseValue;
	}

	public void setBuyerType(String buyerType) {
		this.buyerType = buyerType;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public void setCategoryOrBrand(String categoryOrBrand) {
		this.categoryOrBrand = categoryOrBrand;
	}

	public void setCouponTypeCode(String couponTypeCode) {
		this.couponTypeCode = couponTypeCode;
	}

	public void setIsPurchase(int isPurchase) {
		this.isPurchase = isPurchase;
	}

	public void setJyfw(String jyfw) {
		this.jyfw = jyfw;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setMaxPrice(BigDecimal maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}

	public void setMinPrice(BigDecimal minPrice) {
		this.minPrice = minPrice;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setPicType(String picType) {
		this.picType = picType;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setSortFlag(int sortFlag) {
		this.sortFlag = sortFlag;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}

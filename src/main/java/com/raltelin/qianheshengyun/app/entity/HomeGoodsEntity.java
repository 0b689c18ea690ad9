package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomeGoodsEntity implements Serializable {
	/**
	 * Has no getter and is read only through the public field.
	 */
	public String adPicUrl;
	public List<String> tagList;
	public String tvTips;
	public String evaluationContent;

	public List<String> getTagList() {
		return tagList;
	}

	public String getTvTips() {
		return tvTips;
	}

	public String getEvaluationContent() {
		return evaluationContent;
	}
	/**
	 * The fields below the first getters still map, because Gson matches by name and not by
	 * position.
	 */
	public String discount;
	public String eventType;
	public String flagTheSea;
	public String hostNames;
	public String isActivity;
	public List<LabelsInfoBean> labelsInfo;
	public String mainpicUrl;
	/**
	 * The key is markPrice, while HomePageMaybeLoveEntity uses market_price, so the two classes
	 * are not interchangeable.
	 */
	public String markPrice;
	public String memberLevel;
	public String proClassifyTag;
	public String productCode;
	public String productName;
	public String rt_showType;
	/**
	 * An int that reads 0 when the key is absent, so zero sales cannot be told apart from a
	 * missing value.
	 */
	public int salesNums;
	public String saveValue;
	public String sellPrice;
	public String showmoreLinktype;
	public String showmoreLinkvalue;
	/**
	 * Holds TagListADInfoBean elements, not the TagListInfoBean elements of tagInfoList.
	 */
	public List<TagListADInfoBean> tagForImg;
	public List<TagListInfoBean> tagInfoList;
	public String videoAd;
	public String labelsPic;
	/**
	 * Has a setter but no getter.
	 */
	public String lab;

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public String getFlagTheSea() {
		return flagTheSea;
	}

	public String getHostNames() {
		return hostNames;
	}

	public String getIsActivity() {
		return isActivity;
	}

	public List<LabelsInfoBean> getLabelsInfo() {
		return labelsInfo;
	}

	public void setLabelsInfo(List<LabelsInfoBean> labelsInfo) {
		this.labelsInfo = labelsInfo;
	}

	public String getMainpicUrl() {
		return mainpicUrl;
	}

	public String getMarkPrice() {
		return markPrice;
	}

	public void setMarkPrice(String markPrice) {
		this.markPrice = markPrice;
	}

	public String getMemberLevel() {
		return memberLevel;
	}

	public String getProClassifyTag() {
		return proClassifyTag;
	}

	public void setProClassifyTag(String proClassifyTag) {
		this.proClassifyTag = proClassifyTag;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getRt_showType() {
		return rt_showType;
	}

	public int getSalesNums() {
		return salesNums;
	}

	public String getSaveValue() {
		return saveValue;
	}

	public void setSaveValue(String saveValue) {
		this.saveValue = saveValue;
	}

	public String getSellPrice() {
		return sellPrice;
	}

	public void setSellPrice(String sellPrice) {
		this.sellPrice = sellPrice;
	}

	public String getShowmoreLinktype() {
		return showmoreLinktype;
	}

	public void setShowmoreLinktype(String showmoreLinktype) {
		this.showmoreLinktype = showmoreLinktype;
	}

	public String getShowmoreLinkvalue() {
		return showmoreLinkvalue;
	}

	public void setShowmoreLinkvalue(String showmoreLinkvalue) {
		this.showmoreLinkvalue = showmoreLinkvalue;
	}

	public List<TagListADInfoBean> getTagForImg() {
		return tagForImg;
	}

	public List<TagListInfoBean> getTagInfoList() {
		return tagInfoList;
	}

	public String getVideoAd() {
		return videoAd;
	}

	public void setLab(String lab) {
		this.lab = lab;
	}
}

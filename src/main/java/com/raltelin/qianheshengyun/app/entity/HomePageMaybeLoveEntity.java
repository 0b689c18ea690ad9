package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity.BuyerShowEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class HomePageMaybeLoveEntity implements Serializable {
	/**
	 * One object is used for every column kind, so most fields stay null for any given columnType.
	 */
	public PicInfo columnBgpic;
	/**
	 * The spelling must match the server key exactly; a corrected name would never be filled.
	 */
	public List<BeforeTwoContentEntity> beforeTowProduct;
	public List<BeforeTwoProductForContent> beforeTwoProductForContent;
	public List<String> buyerShowAvatarList;
	public String buyerShowIcon;
	public List<BuyerShowEntity> buyerShowList;
	public String categoryCode;
	/**
	 * Like flag and intervalSecond, an int that reads 0 when absent.
	 */
	public int collagePersonCount;
	public String columnID;
	public String columnName;
	public String columnNameColor;
	public String columnType;
	public String columnTypeName;
	/**
	 * Width, height and column count are strings and must be parsed before layout math.
	 */
	public String columnsPerRow;
	public List<HomeRowContentEntity> contentList;
	public String endTime;
	public int flag;
	public String groupBuyingPrice;
	public String hasEdgeDistance;
	/**
	 * Zero when absent, so code that schedules with it must guard against a zero interval.
	 */
	public int intervalSecond;
	public String isShowmore;
	public String itemHeight;
	public String itemWidth;
	public List<LabelsInfoBean> labelsInfo;
	/**
	 * mainpic_url, procuctCode and product_code use different key styles; each maps only its own
	 * key.
	 */
	public String mainpic_url;
	public String market_price;
	public String noticeMessage;
	public String numLan;
	public String proClassifyTag;
	public String procuctCode;
	/**
	 * A nested HomeGoodsEntity, null when the key is absent.
	 */
	public HomeGoodsEntity productInfo;
	public String productNameString;
	public String productPrice;
	public String productType;
	public List<RecommendTitleEntity> recommendColumnList;
	public String recommendId;
	public List<HomeRowContentEntity> rightTwoProductForContent;
	public String showName;
	public String showmoreLinktype;
	public String showmoreLinkvalue;
	public String showmoreTitle;
	public String skuPrice;
	/**
	 * The start, end and system times are strings; comparing them as moments requires parsing.
	 */
	public String startTime;
	public String sysTime;
	/**
	 * goods, labelsPic and product_code have no accessors and are read through the fields.
	 */
	public List<SkuGoodsInfoEntity> goods;
	public String labelsPic;
	public String product_code;

	public PicInfo getColumnBgpic() {
		return columnBgpic;
	}

	public List<BeforeTwoContentEntity> getBeforeTowProduct() {
		return beforeTowProduct;
	}

	public List<BeforeTwoProductForContent> getBeforeTwoProductForContent() {
		return beforeTwoProductForContent;
	}

	public List<String> getBuyerShowAvatarList() {
		return buyerShowAvatarList;
	}

	public String getBuyerShowIcon() {
		return buyerShowIcon;
	}

	public List<BuyerShowEntity> getBuyerShowList() {
		return buyerShowList;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public int getCollagePersonCount() {
		return collagePersonCount;
	}

	public String getColumnID() {
		return columnID;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getColumnNameColor() {
		return columnNameColor;
	}

	public String getColumnType() {
		return columnType;
	}

	public String getColumnTypeName() {
		return columnTypeName;
	}

	public String getColumnsPerRow() {
		return columnsPerRow;
	}

	public List<HomeRowContentEntity> getContentList() {
		return contentList;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getFlag() {
		return flag;
	}

	public String getGroupBuyingPrice() {
		return groupBuyingPrice;
	}

	public String getHasEdgeDistance() {
		return hasEdgeDistance;
	}

	public int getIntervalSecond() {
		return intervalSecond;
	}

	public String getIsShowmore() {
		return isShowmore;
	}

	public String getItemHeight() {
		return itemHeight;
	}

	public String getItemWidth() {
		return itemWidth;
	}

	public List<LabelsInfoBean> getLabelsInfo() {
		return labelsInfo;
	}

	public void setLabelsInfo(List<LabelsInfoBean> labelsInfo) {
		this.labelsInfo = labelsInfo;
	}

	public String getMainpic_url() {
		return mainpic_url;
	}

	/**
	 * The setters let callers overwrite parsed values in place on this shared object.
	 */
	public void setMainpic_url(String mainpic_url) {
		this.mainpic_url = mainpic_url;
	}

	public String getMarket_price() {
		return market_price;
	}

	public String getNoticeMessage() {
		return noticeMessage;
	}

	public String getNumLan() {
		return numLan;
	}

	public String getProClassifyTag() {
		return proClassifyTag;
	}

	public void setProClassifyTag(String proClassifyTag) {
		this.proClassifyTag = proClassifyTag;
	}

	public String getProcuctCode() {
		return procuctCode;
	}

	public void setProcuctCode(String procuctCode) {
		this.procuctCode = procuctCode;
	}

	public HomeGoodsEntity getProductInfo() {
		return productInfo;
	}

	public String getProductNameString() {
		return productNameString;
	}

	public void setProductNameString(String productNameString) {
		this.productNameString = productNameString;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductType() {
		return productType;
	}

	public List<RecommendTitleEntity> getRecommendColumnList() {
		return recommendColumnList;
	}

	public String getRecommendId() {
		return recommendId;
	}

	public List<HomeRowContentEntity> getRightTwoProductForContent() {
		return rightTwoProductForContent;
	}

	public String getShowName() {
		return showName;
	}

	public String getShowmoreLinktype() {
		return showmoreLinktype;
	}

	public String getShowmoreLinkvalue() {
		return showmoreLinkvalue;
	}

	public String getShowmoreTitle() {
		return showmoreTitle;
	}

	public String getSkuPrice() {
		return skuPrice;
	}

	public void setSkuPrice(String skuPrice) {
		this.skuPrice = skuPrice;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getSysTime() {
		return sysTime;
	}
}

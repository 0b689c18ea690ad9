/*
 * Serializable product entry. It holds mostly public String fields, lists for properties, SKUs,
 * labels and web tags, two String arrays, and one private tag-info list that is reached only
 * through its getter and setter.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.qianheshengyun.app.entity.SkuGoodsDetail;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 活动列表商品实体类
 */
public class EventListGoodsEntity implements Serializable {

	private static final long serialVersionUID = 4402009288802119761L;

	/**
	 * This is the only private instance field. Callers go through getTagInfoList and
	 * setTagInfoList, while every other instance field is read or set directly.
	 */
	private List<TagListInfoBean> tagInfoList;

	// 商品编码
	public String commodityCode;

	// 商品图片url
	public String commodityPic;

	// 商品名称
	public String commodityName;

	// 商品当前价格
	public String currentPrice;

	// 销售数量
	public String saleNum;

	// 商品属性list
	public List<SpecificationEntity> propertyList;

	// 商品sku的list
	public List<SkuGoodsDetail> skuList;

	// 商品参与活动的Arrays
	public String[] activityList;

	// 商品的其他show
	public String[] otherShow;

	public String flagTheSea;

	// 商品的标签
	public List<String> labelsList;

	// 商品的标签
	public String labelsPic;

	// 商品的状态码productStatus （ProductStateForArrayEntity ）
	public String productStatus;

	// stock
	public String sku_stock;

	// 美业WEB标签list
	public List<String> tagList;

	// 美业原价
	public String originalPrice;

	// 商品分类标签
	public String proClassifyTag;

    public List<TagListInfoBean> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<TagListInfoBean> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    /**
     * Arrays.toString prints the elements of activityList and otherShow rather than the array
     * identity. The output covers only the fields from commodityCode through productStatus, so
     * tagInfoList, sku_stock, tagList, originalPrice and proClassifyTag do not appear.
     */
    @Override
	public String toString() {
		return "EventListGoodsEntity [commodityCode=" + commodityCode + ", commodityPic=" + commodityPic
				+ ", commodityName=" + commodityName + ", currentPrice=" + currentPrice + ", saleNum=" + saleNum
				+ ", propertyList=" + propertyList + ", skuList=" + skuList + ", activityList="
				+ Arrays.toString(activityList) + ", otherShow=" + Arrays.toString(otherShow) + ", flagTheSea="
				+ flagTheSea + ", labelsList=" + labelsList + ", labelsPic=" + labelsPic + ", productStatus="
				+ productStatus + "]";
	}

}

/*
 * Models a TV programme-listing response: a live stream URL, a beforeTowProduct list, and
 * programme slots in list. Each TvProductInfo slot has string start and end dates, a title and
 * ProductInfo entries. Each ProductInfo keeps prices, discount and timing as strings and counts as
 * ints.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.BeforeTwoContentEntity;
import com.raltelin.qianheshengyun.app.entity.LabelsInfoBean;

import java.io.Serializable;
import java.util.List;

public class TVProgrammeListEntityResponse extends BaseResponse implements
		Serializable {
    public String videoUrlTV;//直播地址
	public List<BeforeTwoContentEntity> beforeTowProduct;
	public List<TvProductInfo> list;

	/**
	 * Nested as Serializable because Java serialization of the outer object also writes the
	 * objects held in its lists.
	 */
	public static class TvProductInfo implements Serializable {
		public String formId;
		public String startDate;
		public String endDate;
		public String title;
		public List<ProductInfo> productList;
	}

	public static class ProductInfo implements Serializable {
		public String id;
		public String name;
		public String productPic;
		public String salePrice;
		public String markPrice;
		public String discount;
		public int saleNum;
		public String eventType;
		public String productDetail;
		public String saveValue;// like [{"color":"#ff4e46","content":"满1件9折"}]
		public String endTime;
		public String playTime;
		public int playStatus;//节目状态
		public String adPic;
		public String skuAdv;//文案
		public int hasVideo;//是否有回顾视频   0 没有 1有
        public String videoUrlTV;//直播地址
		public int stock;
		public List<LabelsInfoBean> labelsInfo;
        public String proClassifyTag;//需要判断跨境00 0.0;
	}
}

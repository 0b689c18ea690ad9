/*
 * Models one page of a product list: totalPage plus ContentBean entries. Each entry holds product
 * code, name, image URLs, labels and several price fields, with all prices kept as strings.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.LabelsInfoBean;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;

import java.util.List;

public class ThreeColumnListResponse extends BaseResponse {

	public int totalPage;
	public List<ContentBean> contentList;

	public static class ContentBean {
		public String productCode;
		public String productName;
		public String productType;
		public String skuPrice;//拓客专享价
		public String originalPrice;//原价
		public String markPrice;//售卖价
		public String discount;
		public String currentPrice;
		/**
		 * Labels arrive two ways here, as a plain string array and as a list of LabelsInfoBean
		 * objects; both stay null when absent.
		 */
		public String[] labelsList;
		public String labelsPic;
		public List<LabelsInfoBean> labelsInfo;
		public String imgUrl;
		public List<String> tagList;
		public String tvTips;
		public String sellPrice;
		public String mainpicUrl;
		public String isActivity;
		public String groupBuyingPrice;
		public String collagePersonCount;
        public String proClassifyTag;
		public String stockNum;
        public String flagTheSea;
        public String adPicUrl;
        public String videoAd;
        /**
         * The only private field in ContentBean, so it is reached through the accessors below
         * while the rest are read directly.
         */
        private List<TagListInfoBean> tagInfoList;

        public List<TagListInfoBean> getTagInfoList() {
            return tagInfoList;
        }

        public void setTagInfoList(List<TagListInfoBean> tagInfoList) {
            this.tagInfoList = tagInfoList;
        }
    }
}

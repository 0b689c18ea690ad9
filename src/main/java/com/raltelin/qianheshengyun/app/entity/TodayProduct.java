package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class TodayProduct implements Serializable {
	/** playStatus values: the programme has been shown, is on air now, or is still to come. */
	public static final int PLAYED = 0;
	public static final int PLAYING = 1;
	public static final int WILLPLAY = 2;
	/**
	 * List fields stay null, not empty, when their keys are missing.
	 */
	public List<String> activityList;
	public String adPic;
	/**
	 * Prices such as currentPrice, markPrice, originalPrice, salePrice and saveValue come as
	 * strings; parse before any arithmetic.
	 */
	public String currentPrice;
	public String endTime;
	public String eventType;
	public String flagStock;
	/**
	 * hasVideo is an int, not a boolean; a missing key gives 0.
	 */
	public int hasVideo;
	public String hostIds;
	public String hostNames;
	public String id;
	public String imgUrl;
	public String markPrice;
	public String name;
	public String originalPrice;
	public List<String> otherShow;
	/**
	 * Compared with PLAYED, PLAYING and WILLPLAY; any other number matches none of them, and a
	 * missing key gives 0, which reads as PLAYED.
	 */
	public int playStatus;
	/**
	 * Times are strings as the server sends them; their format is not checked here.
	 */
	public String playTime;
	public String playbackUrl;
	public String proClassifyTag;
	public String productCode;
	public List<String> productFlag;
	public String productName;
	public String productNumber;
	public String productPic;
	public String saleNum;
	public String salePrice;
	public String saveValue;
	public String sto;
	public String stockNum;
	public List<TagListInfoBean> tagInfoList;
	public List<String> tagList;
	public String videoUrlTV;

	public List<String> getActivityList() {
		return activityList;
	}

	public String getAdPic() {
		return adPic;
	}

	public String getCurrentPrice() {
		return currentPrice;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getEventType() {
		return eventType;
	}

	public String getFlagStock() {
		return flagStock;
	}

	public int getHasVideo() {
		return hasVideo;
	}

	public String getHostIds() {
		return hostIds;
	}

	public String getHostNames() {
		return hostNames;
	}

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getMarkPrice() {
		return markPrice;
	}

	public String getName() {
		return name;
	}

	public String getOriginalPrice() {
		return originalPrice;
	}

	public List<String> getOtherShow() {
		return otherShow;
	}

	public int getPlayStatus() {
		return playStatus;
	}

	public String getPlayTime() {
		return playTime;
	}

	public String getPlaybackUrl() {
		return playbackUrl;
	}

	public String getProClassifyTag() {
		return proClassifyTag;
	}

	public String getProductCode() {
		return productCode;
	}

	public List<String> getProductFlag() {
		return productFlag;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductNumber() {
		return productNumber;
	}

	public String getProductPic() {
		return productPic;
	}

	public String getSaleNum() {
		return saleNum;
	}

	public String getSalePrice() {
		return salePrice;
	}

	public String getSaveValue() {
		return saveValue;
	}

	public String getSto() {
		return sto;
	}

	public String getStockNum() {
		return stockNum;
	}

	public List<TagListInfoBean> getTagInfoList() {
		return tagInfoList;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public String getVideoUrlTV() {
		return videoUrlTV;
	}
}

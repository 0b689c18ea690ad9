package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class RecommendTitleEntity implements Serializable {
	/**
	 * Each text is null when its key is missing; guard before display.
	 */
	public String descText;
	public String maybeLove;
	public String recoCode;
	public String title;

	public String getDescText() {
		return descText;
	}

	public String getMaybeLove() {
		return maybeLove;
	}

	public String getRecoCode() {
		return recoCode;
	}

	public String getTitle() {
		return title;
	}
}

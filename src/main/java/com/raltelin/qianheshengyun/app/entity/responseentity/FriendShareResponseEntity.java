package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import java.io.Serializable;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class FriendShareResponseEntity extends BaseResponse implements Serializable {
	/**
	 * All fields are read-only Strings; any key the server omits leaves its field null.
	 */
	public String imgUrl;
	public String pageTitle;
	public String qrcodeLink;
	public String recommendRuleInfo;
	/**
	 * rntNum is a String, so any number in it must be parsed by the caller.
	 */
	public String rntNum;
	public String ruleTitle;
	public String shareContent;
	public String shareLink;
	public String sharePic;
	public String shareTitle;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPageTitle() {
		return pageTitle;
	}

	public String getQrcodeLink() {
		return qrcodeLink;
	}

	public String getRecommendRuleInfo() {
		return recommendRuleInfo;
	}

	public String getRntNum() {
		return rntNum;
	}

	public String getRuleTitle() {
		return ruleTitle;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareLink() {
		return shareLink;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getShareTitle() {
		return shareTitle;
	}
}

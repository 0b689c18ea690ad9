package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.qianheshengyun.app.entity.SplashADPageEntity;
import java.util.HashMap;
import com.raltelin.qianheshengyun.app.entity.ConfigUpdateInfoEntity;
import com.raltelin.qianheshengyun.app.entity.NewNavigation;
import java.io.Serializable;
import java.util.List;

/**
 * Data of the server's JSON (Gson: keys equal field names).
 */
public class SettingConfigResponseEntity extends HomeNavigationResponseEntity implements Serializable {
	/**
	 * No field here may share a name with one in HomeNavigationResponseEntity or BaseResponse;
	 * Gson rejects a class declaring the same JSON name twice.
	 */
	public String backgroundPic;
	public com.raltelin.library.common.entity.CouponPic couponPic;
	public String buyerType;
	/**
	 * Gson fills this HashMap from a JSON object; a repeated key or a nested object value makes
	 * parsing throw.
	 */
	public HashMap<String, String> keys;
	public List<ConfigUpdateInfoEntity> list;
	public String loginFlag;
	public String onlineCustomerService;
	public String picNm;
	public String serviceTel;
	public String sqNum;
	public String telOrdering;
	public String isSupport;
	public String is_flag;
	public String is_gray;
	public String liveInteractionLink;
	public SplashADPageEntity pageJump;
	public String webViewFlag;

	public String getBuyerType() {
		return buyerType;
	}

	public HashMap<String, String> getKeys() {
		return keys;
	}

	public List<ConfigUpdateInfoEntity> getList() {
		return list;
	}

	public String getLoginFlag() {
		return loginFlag;
	}

	public String getOnlineCustomerService() {
		return onlineCustomerService;
	}

	public String getPicNm() {
		return picNm;
	}

	public String getServiceTel() {
		return serviceTel;
	}

	public String getSqNum() {
		return sqNum;
	}

	public String getTelOrdering() {
		return telOrdering;
	}

	public String isSupport() {
		return isSupport;
	}
}

/*
 * Reports shopping behaviour to a recommendation service: views, plays, recommendation clicks and
 * impressions, collects, comments, shares, cart adds, orders and searches. Each public method maps
 * its event to an action string and passes it to one of three private builders. Each builder wraps
 * one behaviour record per product in a request entity, stamps it with the device UUID, and POSTs
 * it to the ERP URL with the ApiDgUserBehaviour name appended. All posts share one listener that
 * takes no action on the result, so callers get no feedback.
 */
package com.raltelin.qianheshengyun.app.common.util;

import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.entity.HomePageMaybeLoveEntity;
import com.raltelin.qianheshengyun.app.entity.RecommendProduce;
import com.raltelin.qianheshengyun.app.entity.requestentity.DgRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.DgUserBehaviourEntity;

import java.util.ArrayList;
import java.util.List;

public class DgUtils {

	private static final String TAG = DgUtils.class.getSimpleName();

	/**
	 * Shared by every upload; its callbacks read or ignore the response and change no state.
	 */
	static RequestListener requestListener = new RequestListener() {

		@Override
		public void onHttpRequestSuccess(String url, HttpContext httpContext) {
			final BaseResponse baseResponse = (BaseResponse) httpContext.getResponseObject();
		}

		@Override
		public void onHttpRequestFailed(String url, HttpContext httpContext) {
			BaseResponse baseResponse = (BaseResponse) httpContext.getResponseObject();
			
		}

		@Override
		public void onHttpRequestComplete(String url, HttpContext httpContext) {

		}

		@Override
		public void onHttpRequestBegin(String url) {

		}
	};

	/**
	 * Sends a single record; every record carries actionNum "1" and the shared device UUID.
	 */
	private static void upLoadUserBehaviour(String dgRequestId, String productCode, String userAction, String searchTxt, int playTime) {

		DgRequestEntity entity = new DgRequestEntity();
		DgUserBehaviourEntity userBehaviourEntity = new DgUserBehaviourEntity();
		userBehaviourEntity.actionNum = "1";
		userBehaviourEntity.dgRequestId = dgRequestId;
		userBehaviourEntity.productCode = productCode;
		// A playTime of 0 is not copied, leaving the field at its default.
		if (playTime != 0) userBehaviourEntity.playTime = playTime;
		userBehaviourEntity.userAction = userAction;
		userBehaviourEntity.searchTxt = searchTxt;
		entity.modelList.add(userBehaviourEntity);
		entity.imei = AppUtils.getDeviceUuidFactory(AppApplication.instance);

		// The API name appears twice, in the params and in the URL, so renaming it means changing
		// both.
		RequestParams params = JYHttpHandler.getRequest(AppApplication.instance, entity, "com_cmall_familyhas_api_ApiDgUserBehaviour");
		HttpHelper httpHelper = new HttpHelper(AppApplication.instance);
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgUserBehaviour", params,
		BaseResponse.class, requestListener);
		LogUtils.i(TAG, params.api_input);
	}

	/**
	 * Sends one record per product under a single dgRequestId and action; an empty list still
	 * posts a request with no records.
	 */
	private static void upLoadUserBuyOrCommentBehaviour(String dgRequestId, List<String> productCodeList, String userAction, String searchTxt) {

		DgRequestEntity entity = new DgRequestEntity();
		for (String productCode : productCodeList) {

			DgUserBehaviourEntity userBehaviourEntity = new DgUserBehaviourEntity();
			userBehaviourEntity.actionNum = "1";
			userBehaviourEntity.dgRequestId = dgRequestId;
			userBehaviourEntity.productCode = productCode;
			userBehaviourEntity.userAction = userAction;
			userBehaviourEntity.searchTxt = searchTxt;

			entity.modelList.add(userBehaviourEntity);
		}

		entity.imei = AppUtils.getDeviceUuidFactory(AppApplication.instance);

		RequestParams params = JYHttpHandler.getRequest(AppApplication.instance, entity, "com_cmall_familyhas_api_ApiDgUserBehaviour");
		HttpHelper httpHelper = new HttpHelper(AppApplication.instance);
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgUserBehaviour", params,
				BaseResponse.class, requestListener);
		LogUtils.i(TAG, params.api_input);
	}

	/**
	 * Pairs the two lists by index: dgRequestId.get(i) goes with productCodeList.get(i), so the ID
	 * list must be at least as long as the product list or get throws IndexOutOfBoundsException.
	 */
	private static void uploadBrowseRecResultBehaviour(List<String> dgRequestId, List<String> productCodeList, String userAction, String searchTxt) {

		DgRequestEntity entity = new DgRequestEntity();
		for (int i = 0; i < productCodeList.size(); i++) {
			DgUserBehaviourEntity userBehaviourEntity = new DgUserBehaviourEntity();
			userBehaviourEntity.actionNum = "1";
			userBehaviourEntity.dgRequestId = dgRequestId.get(i);
			userBehaviourEntity.productCode = productCodeList.get(i);
			userBehaviourEntity.userAction = userAction;
			userBehaviourEntity.searchTxt = searchTxt;

			entity.modelList.add(userBehaviourEntity);
		}

		entity.imei = AppUtils.getDeviceUuidFactory(AppApplication.instance);

		RequestParams params = JYHttpHandler.getRequest(AppApplication.instance, entity, "com_cmall_familyhas_api_ApiDgUserBehaviour");
		HttpHelper httpHelper = new HttpHelper(AppApplication.instance);
		httpHelper.doPost(ServiceConfig.ERP_URL + "com_cmall_familyhas_api_ApiDgUserBehaviour", params,
				BaseResponse.class, requestListener);
		LogUtils.i(TAG, params.api_input);
	}

	/***
	 * 访问商品详情 没有dgRequestId
	 *
	 * @param productCode
	 */
	public static void visitGoodsDeteals(String productCode) {
		// An empty dgRequestId marks a view not tied to a recommendation; playTime 0 means no
		// duration is sent.
		upLoadUserBehaviour("", productCode, "view", "", 0);
	}
	
	public static void leaveGoodsDeteals(String productCode,int playTime){
		// Reported with the same "view" action as entering the page, distinguished only by a
		// non-zero playTime.
		upLoadUserBehaviour("", productCode, "view", "", playTime);
	}

	/**
	 * 播放视频
	 *
	 * @param productCode
	 */
	public static void playVideo(String productCode) {
		upLoadUserBehaviour("", productCode, "play", "", 0);
	}

	/**
	 * 点击推荐
	 */

	public static void clickRecResult(String dgRequestId, String productCode) {
		// The only single-product event that forwards a recommendation ID, tying the click back to
		// its recommendation request.
		upLoadUserBehaviour(dgRequestId, productCode, "rec_click", "", 0);
	}

	/**
	 * 浏览推荐
	 * @param maybeLoveList
	 */
	public static void browseRecResult(List<HomePageMaybeLoveEntity> maybeLoveList) {
		// Two passes fill parallel lists in the same order, so index i of each refers to the same
		// entity; for items A and B the lists become [codeA, codeB] and [recA, recB].
		List<String> productCodeList = new ArrayList<String>();
		List<String> dgRequestIds = new ArrayList<String>();
		
		for (HomePageMaybeLoveEntity homePageMaybeLoveEntity : maybeLoveList) {
			productCodeList.add(homePageMaybeLoveEntity.getProcuctCode());
		}
		for (HomePageMaybeLoveEntity homePageMaybeLoveEntity : maybeLoveList) {
			dgRequestIds.add(homePageMaybeLoveEntity.getRecommendId());
		}

		uploadBrowseRecResultBehaviour(dgRequestIds, productCodeList, "rec_show", "");
	}
	
	
	/**
	 * 浏览推荐 -商品详情
	 * @param RecommendProduceList
	 */
	public static void browseRecResultGoodsDetails(List<RecommendProduce> RecommendProduceList) {
		// Same pairing as browseRecResult, read from RecommendProduce fields instead of getters.
		List<String> productCodeList = new ArrayList<String>();
		List<String> dgRequestIds = new ArrayList<String>();
		
		for (RecommendProduce recommendProduce : RecommendProduceList) {
			productCodeList.add(recommendProduce.procuctCode);
		}
		for (RecommendProduce recommendProduce : RecommendProduceList) {
			dgRequestIds.add(recommendProduce.recommendId);
		}

		uploadBrowseRecResultBehaviour(dgRequestIds, productCodeList, "rec_show", "");
	}

	
	
	/**
	 * 收藏商品
	 * @param procuctCode
	 */
	public static void collectGoods(String procuctCode) {
		upLoadUserBehaviour("", procuctCode, "collect", "", 0);
	}

	/**
	 * 评论
	 * 
	 * @param procuctCodeList
	 */
	public static void comment(List<String> procuctCodeList) {
		// Comments and orders can cover several products, so they go through the list builder as
		// one request.
		upLoadUserBuyOrCommentBehaviour("", procuctCodeList, "comment", "");
	}

	/**
	 * 
	 * 分享
	 */
	public static void share(String procuctCode) {
		  upLoadUserBehaviour("", procuctCode, "share", "", 0);
	}

	/**
	 * 添加到购物车
	 * 
	 */
	public static void addCart(String procuctCode) {
		upLoadUserBehaviour("", procuctCode, "cart", "", 0);
	}

	/**
	 * 
	 * 下单
	 */
	public static void placeOrder(List<String> procuctCodeList) {
		upLoadUserBuyOrCommentBehaviour("", procuctCodeList, "buy", "");
	}

	
	public static void searchGoods(String searchTxt) {
		// A search has no product, so the product code is empty and the query text rides in
		// searchTxt.
		upLoadUserBehaviour("", "", "search", searchTxt, 0);
	}
}

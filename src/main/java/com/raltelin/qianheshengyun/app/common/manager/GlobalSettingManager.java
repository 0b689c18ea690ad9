/*
 * Fetches the app's global start-up configuration and the home navigation bar from the server,
 * then caches the results locally. requestSetting posts a request built by
 * obtainSettingConfigRequestEntity and reports to a caller-supplied Handler. requestNavigation
 * reports to no one: it rewrites stored navigation data and downloads each navigation image, which
 * handerNavigationImage and handeradNavigationImage write to disk. Both request builders send
 * values cached by earlier runs (picNm, sqNum, navigation versions), so each response shapes the
 * next request.
 */
package com.raltelin.qianheshengyun.app.common.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalsaza.libs.core.imageload.ImageLoadListener;
import com.dalsaza.libs.core.imageload.ImageLoadManager;
import com.dalsaza.libs.core.net.http.HttpContext;
import com.dalsaza.libs.core.net.http.HttpHelper;
import com.dalsaza.libs.core.net.http.RequestListener;
import com.dalsaza.libs.core.utils.AppUtils;
import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.NetUtil;
import com.raltelin.library.common.entity.RequestParams;
import com.raltelin.library.constants.ServiceConfig;
import com.raltelin.library.http.JYHttpHandler;
import com.raltelin.library.utils.MyPreferences;
import com.raltelin.library.utils.UserManager;
import com.raltelin.qianheshengyun.app.AppApplication;
import com.raltelin.qianheshengyun.app.common.util.NavigationUtils;
import com.raltelin.qianheshengyun.app.common.util.PrefUtils;
import com.raltelin.qianheshengyun.app.common.util.SaveQRCodeUtils;
import com.raltelin.qianheshengyun.app.common.util.SplashImageDisplayUtil;
import com.raltelin.qianheshengyun.app.common.util.sptool.SPUtil;
import com.raltelin.qianheshengyun.app.entity.NavigationsPic;
import com.raltelin.qianheshengyun.app.entity.NewNavigation;
import com.raltelin.qianheshengyun.app.entity.requestentity.HomeNavigationRequestEntity;
import com.raltelin.qianheshengyun.app.entity.requestentity.SettingConfigRequestEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.HomeNavigationResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SettingConfigResponseEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 全局配置信息
 */
public class GlobalSettingManager {
	/**
	 * Log tag for the request parameters and raw response written below.
	 */
	private String TAG = GlobalSettingManager.class.getSimpleName();
	/**
	 * 请求Activity的全局配置信息
	 */
	public void requestSetting(final Activity context,
							   final Handler handler) {

		// Without a network the request is never sent and the handler gets a fixed failure message
		// at once.
		if (!NetUtil.checkNetWork(context)) {
			handler.onFailure("网络连接失败");
			return;
		}
		// 组装参数
		final SettingConfigRequestEntity requestEntity = obtainSettingConfigRequestEntity(context);
		// The same API name is passed here and appended to ERP_URL below, so the two strings must
		// change together.
		RequestParams params = JYHttpHandler.getRequest(context,
				requestEntity, "com_cmall_familyhas_api_APiStartPage");
		LogUtils.i(TAG, "配置接口请求参数 params: " + params.toString());
		new HttpHelper(context).doPost(ServiceConfig.ERP_URL
				+ "com_cmall_familyhas_api_APiStartPage", params,
				SettingConfigResponseEntity.class, new RequestListener() {

					@Override
					public void onHttpRequestComplete(String response,
							HttpContext httpContext) {
						super.onHttpRequestComplete(response, httpContext);
						// A null parsed body returns without calling the handler, so the caller
						// gets neither onSuccess nor onFailure in that case.
						if (httpContext.getResponseObject() == null) {
							return;
						}
						SettingConfigResponseEntity responseEntity = (SettingConfigResponseEntity) httpContext
								.getResponseObject();
						LogUtils.i(TAG,
								"前 configResponseEntity="
										+ httpContext.getResponse());
						int resultCode = responseEntity.getResultCode();
						// Only result code 1 counts as success; any other code passes the raw
						// response text to onFailure and stores nothing.
						if (resultCode != 1) {
							handler.onFailure(response);
							return;
						}
						// These optional string fields are written only when non-empty, so a blank
						// value in the response keeps whatever an earlier response stored.
						String onlineCustomerService = responseEntity.getOnlineCustomerService();
						if (!TextUtils.isEmpty(onlineCustomerService)) {
							SPUtil.put("onlineCustomerService", onlineCustomerService);
						}
						String is_gray = responseEntity.is_gray;
						if (!TextUtils.isEmpty(is_gray)) {
							SPUtil.put("HOME_PAGE_IS_GRAY", is_gray);
						}
						String webViewFlag = responseEntity.webViewFlag;
						if (!TextUtils.isEmpty(webViewFlag)) {
							SPUtil.put("webViewFlag", webViewFlag);
						}
						String liveInteractionLink = responseEntity.liveInteractionLink;
						if (!TextUtils.isEmpty(liveInteractionLink)) {
							SPUtil.put("liveInteractionLink", liveInteractionLink);
						}
						String loginFlag = responseEntity.getLoginFlag();
						if (!TextUtils.isEmpty(loginFlag)) {
							SPUtil.put("onkey_login_flag", loginFlag);
						}
						// Unlike the fields above, these values are written unconditionally, so a
						// missing value in the response replaces the stored one.
						MyPreferences.setNavigation(context, "myBgPic",
								"bgPic", responseEntity.backgroundPic);
						MyPreferences.setIsShowMsg(context,
								responseEntity.is_flag);
						MyPreferences.setIsSupportCustomService(context,
								responseEntity.isSupport);
						HashMap<String, String> keys = responseEntity.getKeys();
						MyPreferences.saveKeys(context, keys);
						MyPreferences.saveServiceTel(context,
								responseEntity.getServiceTel(),
								responseEntity.getTelOrdering());
						MyPreferences.saveCouponPic(context,
								responseEntity.couponPic);
						// 存数据
						AppUtils.setConfigValue("picNm",
								responseEntity.getPicNm(), context);
						// picNm and sqNum are read back by obtainSettingConfigRequestEntity and
						// sent with the next configuration request.
						AppUtils.setConfigValue("sqNum",
								responseEntity.getSqNum(), context);
						UserManager.getInstance().setBuyerType(
								responseEntity.getBuyerType());
						// The handler is called only after every value has been cached, so its
						// callback can read them back from preferences.
						handler.onSuccess(responseEntity);
					}

					@Override
					public void onHttpRequestFailed(String response,
							HttpContext httpContext) {
						super.onHttpRequestFailed(response, httpContext);
						// Transport failures are reported with the raw response string.
						handler.onFailure(response);
					}

				});

	}

	/**
	 * 请求ActivityNavigation的全局配置信息
	 */
	public void requestNavigation(final Activity context) {
		// 组装参数

		final HomeNavigationRequestEntity requestEntity = new HomeNavigationRequestEntity();
		// The stored navigation versions are sent so the server can answer through option and
		// adOption whether the cached data is current.
		requestEntity.setNavigationVersion(NavigationUtils.getNavigationVersion(context, "Navigation"));
		requestEntity.setAdNavigationVersion(NavigationUtils.getadNavigationVersion(context, "adNavigation"));
		requestEntity.setShowLocation("449748860001");
		RequestParams params = JYHttpHandler.getRequest(context,
				requestEntity, "com_cmall_familyhas_api_APiBottomNavigate");
		LogUtils.i(TAG, "首页按钮接口请求参数 params: " + params.toString());
		new HttpHelper(context).doPost(ServiceConfig.ERP_URL
				+ "com_cmall_familyhas_api_APiBottomNavigate", params,
				HomeNavigationResponseEntity.class, new RequestListener() {
					// This listener handles the success callback, whereas requestSetting handles
					// the complete callback.
					@Override
					public void onHttpRequestSuccess(String response,
													 HttpContext httpContext) {
						super.onHttpRequestSuccess(response, httpContext);
						if (httpContext.getResponseObject() == null) {
							return;
						}
						final HomeNavigationResponseEntity responseEntity = (HomeNavigationResponseEntity)
								httpContext.getResponseObject();
						if(responseEntity!=null){
							// When redPackage is present, its fields are copied into preferences.
							if(responseEntity.redPackage != null){
								Boolean isHas = responseEntity.redPackage.isHas;
								String linkTo = responseEntity.redPackage.linkTo;
								String showPicURL = responseEntity.redPackage.showPicURL;
								String linkVal = responseEntity.redPackage.linkVal;
								String minProgramId = responseEntity.redPackage.minProgramId;
								PrefUtils.putBoolean(AppApplication.instance, "isHas", isHas);
								PrefUtils.putString(AppApplication.instance, "linkTo", linkTo);
								PrefUtils.putString(AppApplication.instance, "showPicURL", showPicURL);
								PrefUtils.putString(AppApplication.instance, "linkVal", linkVal);
								PrefUtils.putString(AppApplication.instance, "minProgramId", minProgramId);

								SPUtil.put("SP_KEY_ACTIVITY_PNM", responseEntity.redPackage.activityPnm);
								SPUtil.put("SP_KEY_YG_ACTIVITY_NAME", responseEntity.redPackage.ygActivityName);
							}else{
								// When redPackage is absent, only the two activity keys are
								// blanked. The isHas, linkTo and other PrefUtils values from an
								// earlier response stay as they were.
								SPUtil.put("SP_KEY_ACTIVITY_PNM", "");
								SPUtil.put("SP_KEY_YG_ACTIVITY_NAME", "");
							}
							// With no searchRiAdObj, the earlier ad values are left in place.
							if(responseEntity.searchRiAdObj != null){
								Boolean isHas = responseEntity.searchRiAdObj.isHas;
								String linkTo = responseEntity.searchRiAdObj.linkTo;
								String showPicURL = responseEntity.searchRiAdObj.showPicURL;
								PrefUtils.putBoolean(AppApplication.instance, "isHasAd", isHas);
								PrefUtils.putString(AppApplication.instance, "linkToAd", linkTo);
								PrefUtils.putString(AppApplication.instance, "showPicURLAd", showPicURL);
							}
						}
						if (responseEntity.navigationList != null) {
							NewNavigation adnavigation = new NewNavigation();
							final List<NewNavigation> newNavigationsList = responseEntity.navigationList;
							// 首页123图片
							SPUtil.put("home_bg_1", "");
							SPUtil.put("home_bg_2", "");
							SPUtil.put("home_bg_3", "");
							// home_bg_1 to home_bg_3 are reset to empty just before this loop, so
							// each one keeps a URL only if an entry of the matching type has a
							// non-empty beforePicUrl in this response. If several entries match,
							// the last one wins.
							for (int i = 0; i < newNavigationsList.size(); i++) {
								LogUtils.e("nagavation", newNavigationsList.get(i).navigationType + "-----" + newNavigationsList.get(i).beforePicUrl);
								if (newNavigationsList.get(i).navigationType.equals("4497467900040009")) {
									String before_pic = newNavigationsList.get(i).beforePicUrl;
									if (!TextUtils.isEmpty(before_pic)) {
										SPUtil.put("home_bg_1", before_pic);
									}
								}
								if (newNavigationsList.get(i).navigationType.equals("4497467900040010")) {
									String before_pic = newNavigationsList.get(i).beforePicUrl;
									if (!TextUtils.isEmpty(before_pic)) {
										SPUtil.put("home_bg_2", before_pic);
									}
								}
								if (newNavigationsList.get(i).navigationType.equals("4497467900040011")) {
									String before_pic = newNavigationsList.get(i).beforePicUrl;
									if (!TextUtils.isEmpty(before_pic)) {
										SPUtil.put("home_bg_3", before_pic);
									}
								}
							}
							// An entry of type 4497467900040006 is taken out of the list and kept
							// as the ad navigation. If no entry matches, adnavigation stays the
							// empty NewNavigation created above.
							for (int i = 0; i < newNavigationsList.size(); i++) {
								if (newNavigationsList.get(i).navigationType.equals("4497467900040006")) {
									adnavigation = newNavigationsList.get(i);
									newNavigationsList.remove(i);
								}
							}
							// Any option other than "0" (null included) rebuilds the bar. For
							// example, option "1" clears the stored list, deletes the image
							// folder, saves the new list and version, and downloads the images.
							// Option "0" leaves the cached bar untouched.
							if (!"0".equals(responseEntity.option)) {
								NavigationUtils.clearNavigation(context);
								SaveQRCodeUtils.deleteSdFile(new File(SaveQRCodeUtils.getInstallFilesDir(context)
										+ SaveQRCodeUtils.NATIVATION_PATH));
								NavigationUtils.setNavigationList(context,
										newNavigationsList);
								NavigationUtils.setNavigationVersion(context,
										"Navigation",
										responseEntity.navigationVersion);
								// The list is saved before these downloads start because
								// handerNavigationImage looks up each finished URL in the stored
								// list to pick its file name.
								for (int i = 0; i < newNavigationsList.size(); i++) {
									final String before_pic = newNavigationsList
											.get(i).beforePicUrl;
									// Each download is skipped once the activity is destroyed. The
									// check is repeated before every request because the activity
									// can finish while the loop runs.
									if (!context.isDestroyed()) {
										ImageLoadManager.getInstance().getFrame().downLoadImage(context, before_pic, new ImageLoadListener() {
											@Override
											public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
												handerNavigationImage(context,
														loadedImage, before_pic, "before_pic");
											}

											@Override
											public void onLoadingFailed(String imageUri, Object view, String failReason) {

											}
										});
									}

									final String after_pic = newNavigationsList
											.get(i).afterPicUrl;
									if (!context.isDestroyed()) {
										ImageLoadManager.getInstance().getFrame().downLoadImage(context, after_pic, new ImageLoadListener() {
											@Override
											public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
												handerNavigationImage(context,
														loadedImage, after_pic, "after_pic");
											}

											@Override
											public void onLoadingFailed(String imageUri, Object view, String failReason) {

											}
										});
									}
								}
							}

							// Any adOption other than "3" replaces the stored ad navigation, its
							// version and its image folder, even with the empty placeholder when
							// no ad entry was found.
							if (!"3".equals(responseEntity.adOption)) {
								NavigationUtils.clearadNavigation(context);
								SaveQRCodeUtils.deleteSdFile(new File(SaveQRCodeUtils.getInstallFilesDir(context)
										+ SaveQRCodeUtils.ADNATIVATION_PATH));
								NavigationUtils.setAdNavigation(context,
										adnavigation);
								NavigationUtils.setadNavigationVersion(context,
										"adNavigation",
										responseEntity.adNavigationVersion);

								// Type and URLs are captured as finals so the asynchronous
								// callbacks name their files after this entry.
								final String navigationType = adnavigation.navigationType;
								final String before_pic = adnavigation
										.beforePicUrl;
								if (!context.isDestroyed()) {
									// Empty URLs are not requested, unlike the main bar loop,
									// which requests every URL.
									if (!TextUtils.isEmpty(before_pic)) {
										ImageLoadManager.getInstance().getFrame().downLoadImage(context, before_pic, new ImageLoadListener() {
											@Override
											public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
												handeradNavigationImage(context,
														loadedImage, before_pic, "before_pic", navigationType);
											}

											@Override
											public void onLoadingFailed(String imageUri, Object view, String failReason) {

											}
										});
									}
								}
								final String after_pic = adnavigation
										.afterPicUrl;
								if (!context.isDestroyed()) {

									if (!TextUtils.isEmpty(after_pic)) {
										ImageLoadManager.getInstance().getFrame().downLoadImage(context, after_pic, new ImageLoadListener() {
											@Override
											public void onLoadingComplete(String imageUri, Object view, Bitmap loadedImage) {
												handeradNavigationImage(context,
														loadedImage, after_pic, "after_pic", navigationType);
											}

											@Override
											public void onLoadingFailed(String imageUri, Object view, String failReason) {

											}
										});
									}
								}
							}
						}
					}

					@Override
					public void onHttpRequestFailed(String response,
													HttpContext httpContext) {
						super.onHttpRequestFailed(response, httpContext);
					}

				});
	}

	/**
	 * Saves a downloaded bar image by matching its URL against the stored picture list. Entries of
	 * type 4497467900040005 write either image to the single file "navigation_bg" under
	 * SplashImageDisplayUtil.path. Other entries write to the navigation folder under the type
	 * followed by fileName; for example, a type T with fileName "before_pic" gives "Tbefore_pic".
	 */
	private void handerNavigationImage(Context context, Bitmap loadedImage,
									   String urlString, String fileName) {
		List<NavigationsPic> pic_list = NavigationUtils
				.getNavigationPicList(context);
		for (int i = 0; i < pic_list.size(); i++) {
			if (pic_list.get(i).navigationType
					.equals("4497467900040005")) {
				if (TextUtils.equals(pic_list.get(i).before_pic, urlString)
						|| TextUtils.equals(pic_list.get(i).after_pic, urlString)) {
					SaveQRCodeUtils.saveBitmapToSD(loadedImage,
							"navigation_bg", SplashImageDisplayUtil.path);
				}
			} else {
				// Both checks run independently, so when an entry's before and after URLs are
				// equal, one download is written twice under the same name.
				if (pic_list.get(i).before_pic.equals(urlString)) {
					SaveQRCodeUtils.saveBitmapToSD(
							loadedImage,
							pic_list.get(i).navigationType + fileName,
							SaveQRCodeUtils.getInstallFilesDir(context)
									+ SaveQRCodeUtils.NATIVATION_PATH);
				}
				if (pic_list.get(i).after_pic.equals(urlString)) {
					SaveQRCodeUtils.saveBitmapToSD(
							loadedImage,
							pic_list.get(i).navigationType + fileName,
							SaveQRCodeUtils.getInstallFilesDir(context)
									+ SaveQRCodeUtils.NATIVATION_PATH);
				}
			}
		}
	}

	/**
	 * Writes the ad image into the ad navigation folder, named by type plus "before_pic" or
	 * "after_pic".
	 */
	private void handeradNavigationImage(Context context, Bitmap loadedImage,
										 String urlString, String fileName, String navigationType) {
		SaveQRCodeUtils.saveBitmapToSD(loadedImage,
				navigationType + fileName,
				SaveQRCodeUtils.getInstallFilesDir(context)
						+ SaveQRCodeUtils.ADNATIVATION_PATH);
	}

	/**
	 * 配置
	 */
	private SettingConfigRequestEntity obtainSettingConfigRequestEntity(
			Context context) {
		// Builds the configuration request from client info and values cached on the device.
		SettingConfigRequestEntity settingConfigRequestEntity = new SettingConfigRequestEntity();
		settingConfigRequestEntity.setClient(JYHttpHandler
				.getClientInfo(context));
		// The push token is sent as the query-style string "userId=<stored
		// userId>&channelId=<stored channelId>".
		settingConfigRequestEntity.setPushToken("userId="
				+ AppUtils.getConfigValue("userId", context) + "&channelId="
				+ AppUtils.getConfigValue("channelId", context));
		settingConfigRequestEntity.setPushType("baidu");
		// These are the values that requestSetting stored from the previous successful response.
		settingConfigRequestEntity.setPicNm(AppUtils.getConfigValue(
				"picNm", context));
		settingConfigRequestEntity.setSqNum(AppUtils.getConfigValue(
				"sqNum", context));
		settingConfigRequestEntity.setSecret("des3");
		settingConfigRequestEntity.navigationVerson= NavigationUtils.getNavigationVersion(context);
		return settingConfigRequestEntity;
	}

	/**
	 * Callback for requestSetting. onSuccess receives the parsed SettingConfigResponseEntity.
	 * onFailure receives either the fixed no-network text or the raw server response.
	 */
	public interface Handler {

		/**
		 * 获取配置信息成功
		 *
		 * @param response
		 *            获取配置信息成功之后的返回体
		 */
		void onSuccess(Object response);

		/**
		 * 获取配置信息失败
		 *
		 * @param errorMessage
		 *            获取配置信息失败之后的错误信息
		 */
		void onFailure(String errorMessage);
	}

}

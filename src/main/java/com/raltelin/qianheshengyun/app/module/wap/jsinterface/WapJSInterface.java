/*
 * Declares the Java methods that a page in the app's WebView can call through the JavaScript
 * bridge, covering navigation, search, sharing, header and window control, device and login data,
 * statistics and image saving. It extends BaseJSInterface and is extended by AlarmJSInterFace and
 * NormalJSInterface, so implementers of those must implement every method here too. On Android 4.2
 * and later only methods marked @JavascriptInterface are visible to page script. WebView calls
 * them on a background thread, and values cross the bridge as strings or primitives.
 */
package com.raltelin.qianheshengyun.app.module.wap.jsinterface;

import android.webkit.JavascriptInterface;

import com.raltelin.library.common.inter.BaseJSInterface;

public interface WapJSInterface extends BaseJSInterface {
	// 显示或隐藏网络加载动画
	@JavascriptInterface
	public void showWebLoadingAnimation(String flag);

	// 跳转积分兑换首页
	@JavascriptInterface
	public void jumpJiFenActivity();
	
	// (搜索)根据商品关键字跳转到搜索结果页面
	@JavascriptInterface
	public void searchByKeyword(String keyword);

	// (搜索)根据类别跳转到搜索结果页面
	@JavascriptInterface
	public void searchByCategory(String category_id, String category_name);

	// (分享)接收页面的分享数据
	@JavascriptInterface
	public void shareOnAndroid(String title, String content, String imageUrl, String targetUrl, String platform);
	
	// (分享)接收页面的分享数据
	@JavascriptInterface
	public void shareOnDialogAndroid(String title, String content, String imageUrl, String targetUrl);	
	
	// 直接跳转指定地址的页面
	@JavascriptInterface
	public void toActivity(String url);
	
	@JavascriptInterface
	public void hidehead();
	
	@JavascriptInterface
	public void showhead();
	
	@JavascriptInterface
	public void closewindow();
	
	@JavascriptInterface
	public void backwindow();
	
	public void jumptoCoupon();
	
	/**
	 * The returned String is handed straight back to the calling script as its result.
	 */
	@JavascriptInterface
	public String getDeviceInfomation();
	
	/**
	 * 统计数据
	 */
	@JavascriptInterface
	public void addEvent(String eventLable,String event1, String event2);
	
	@JavascriptInterface
	public String getToken();
	
	
	/**
	 * 获取手机号
	 */
	@JavascriptInterface
	public String getPhoneToAndroid();
	
	@JavascriptInterface
	public void couponToSearch(String categroyIds);
	
	/**
	 * 保存图片
	 * @param url
	 */
	@JavascriptInterface
	public void saveImageToGallery(String url);
	
	@JavascriptInterface
	public void isNeedPullRefresh(String url); // 是否需要下拉刷新，1为需要,传0则不需要
	
	@JavascriptInterface
	public void isNOtLoginPopWeb(String url); // 登录失效跳转到某个web页面，传“”为不跳转，登录后继续停留在本页面
	
	@JavascriptInterface
	public void popNavRootVCWithIndex(String index); // 跳出根视图到某个页面，传“”为停留原地
	
	@JavascriptInterface
	public void jumpProductVC(String prodId); // 跳到商品详情页
	
	@JavascriptInterface
	public void jumpGoodVcWith(String categroyId,String reungoodVCType); //返回对应分类的商品列表页
	
	@JavascriptInterface
	public void jumpNewWeb(String url); // 打开新web页面

	@JavascriptInterface
	public String getWebLocation(); // 返回当前的经纬度
	
	@JavascriptInterface
	public void jumpOrderConfirm(String productId,String skuId, String drawId, String drawPrice,String isEnableSaleAfter, String isFromRaffle); // 结算
	
	@JavascriptInterface
	public String getAndroidClientUuid(); // 获取用户 uuid
	
	/**
	 * An int return reaches the script as a JavaScript number rather than a string.
	 */
	@JavascriptInterface
	public int getClientWidth(); // 获取屏幕宽度

}

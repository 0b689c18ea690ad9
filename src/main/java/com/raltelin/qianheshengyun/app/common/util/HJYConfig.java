/*
 * Groups string constants for channel tags on the logged-out home screen and SMS search, and for
 * product detail shop types.
 */
package com.raltelin.qianheshengyun.app.common.util;

public interface HJYConfig {
	
	public static class ChannelConfig {
		/**
		 * 主界面未登录的时候电视直播
		 */
		public static String HJY_TV_LIVE = "HJY_TV_LIVE";
		/**
		 * 主界面未登录的狂扫商品
		 */
		public static String HJY_SHORTCUT_SCAN = "HJY_SHORTCUT_SCAN";
		/**
		 *短信搜索商品
		 */
		public static String HJY_SHORT_SEARCH = "HJY_SHORT_SEARCH";
		
	}
	
	public static class ProductDetailConfig{
		
		public static String HJF_SHOP = "HJF_SHOP";
		public static String JF_SHOP = "JF_SHOP";
		
	}

}

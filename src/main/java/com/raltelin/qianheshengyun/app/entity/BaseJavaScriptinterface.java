package com.raltelin.qianheshengyun.app.entity;

/**
 * 与js交互基类
 *
 */
public interface BaseJavaScriptinterface {
	/**
	 * js别名
	 */
	String JS_ALIAS = "notify";
	/**
	 * 显示提示信息
	 * @param hint 提示字符
	 */
	void showDialog(String hint);
	/**
	 * 分享到其他的平台
	 * @param productCode 产品编码
	 * @param productName 产品名称
	 * @param productImg 商品图片
	 */
	void shareOnAndroid( String productCode,String productName,String productImg,
			String productId, String productUrl);
	/**
	 * 使html5滚动
	 * @param scrollY 竖直方向移动的高度
	 */
	void scrollBy(int scrollY);
	/**
	 * 获取已开启的提醒列表
	 */
	String getOpenedAlarmList();
	/**
	 * 通知原生
	 * @param json 原生知道新消息
	 */
	void notifyOnAndroid(String json);
	/**
	 * 禁止/允许下拉刷新
	 * @param flag 是否允许刷新
	 */
	void isNeedPullRefresh(String flag);
	/**
	 * 进入宝贝详情
	 * @param pid 宝贝id
	 */
	void intentToInstroduce(int pid);
	
}

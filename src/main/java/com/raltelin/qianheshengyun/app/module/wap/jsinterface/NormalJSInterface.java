/*
 * Adds two page-callable methods to WapJSInterface that receive JSON strings from normal pages.
 */
package com.raltelin.qianheshengyun.app.module.wap.jsinterface;

import android.webkit.JavascriptInterface;

public interface NormalJSInterface extends WapJSInterface {
	 // 返回优惠券代码
    @JavascriptInterface
	public void obtainCouponCode(String couponJson);
    
    // 返回轮播图坐标
    @JavascriptInterface
    public void obtainShufflingCoordinates(String coordinateJson);

}

/*
 * Adds two page-callable methods to the shared WapJSInterface bridge for alarm pages.
 */
package com.raltelin.qianheshengyun.app.module.wap.jsinterface;

import android.webkit.JavascriptInterface;

public interface AlarmJSInterFace extends WapJSInterface {
    // 跳转提醒成功，显示弹框内容
    @JavascriptInterface
    public void showDialog(String alarmTips);

    // 获取已申请的提醒列表
    @JavascriptInterface
    public String getOpenedAlarmList();
}

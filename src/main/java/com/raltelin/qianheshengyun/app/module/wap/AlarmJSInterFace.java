/*
 * Extends the web bridge with an alarm prompt call and a query that returns the already-opened
 * alarms as one string.
 */
package com.raltelin.qianheshengyun.app.module.wap;

import android.webkit.JavascriptInterface;

/**
 * 秒杀和抢购
 * showDialog 添加提示
 * getOpenedAlarmList 已开启的
 */
public interface AlarmJSInterFace extends WapJSInterface {

    @JavascriptInterface
    void showDialog(String param);

    @JavascriptInterface
    String getOpenedAlarmList();
}

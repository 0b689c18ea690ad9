package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;

/**
 * 在线客服（KF5 云客服）的入口：准备好客服会话后回调 success，页面已关闭等情况回调 fails。
 * 客服聊天 SDK 不在本项目里重建（见 stubs/），这里不需要另外登录。
 */
public class YiChuangCloudServiceUtils {

    public interface loginCustomServiceInter {
        void success();

        void fails();
    }

    public static void initKF5SDK(Activity activity, loginCustomServiceInter callback) {
        // With no callback nobody is told, so nothing happens.
        if (callback == null) {
            return;
        }
        // The callback runs synchronously on the calling thread before this method returns.
        if (activity == null || activity.isFinishing()) {
            callback.fails();
        } else {
            callback.success();
        }
    }
}

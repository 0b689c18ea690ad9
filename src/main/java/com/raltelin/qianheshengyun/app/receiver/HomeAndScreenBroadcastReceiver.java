/*
 * Logs screen-on, screen-off, unlock and close-system-dialogs broadcasts, and does nothing else
 * with them; any other action is ignored.
 */
package com.raltelin.qianheshengyun.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalsaza.libs.core.utils.LogUtils;

public class HomeAndScreenBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeAndScreenBroadcastReceiver";

    /**
     * 记录开屏、锁屏、解锁及Home键事件
     * @param context
     * @param intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each check puts the constant first, so a null action falls through every branch without
        // throwing.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            //开屏
            LogUtils.i(TAG, "开屏");

        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            //锁屏
            LogUtils.i(TAG, "锁屏");
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            //解锁
            LogUtils.i(TAG, "解锁");
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            // The "reason" extra tells which key closed the dialogs; TextUtils.equals treats a
            // missing extra as null, which matches neither "homekey" nor "recentapps", so such
            // broadcasts log nothing.
            String reason = intent.getStringExtra("reason");
            if (TextUtils.equals(reason, "homekey")){
                //短按Home键
                LogUtils.i(TAG, "按了home键,程序到了后台");
            } else if (TextUtils.equals(reason, "recentapps")) {
                //长按Home键 或者 activity切换键
                LogUtils.i(TAG, "长按home键,显示最近使用的程序列表");
            }
        }
    }
}

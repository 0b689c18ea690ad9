/*
 * Writes each AV debug message to the core log under this class's simple name, and also hands it
 * to the shared LogWatcher.
 */
package com.raltelin.qianheshengyun.app.module.av;

import com.dalsaza.libs.core.utils.LogUtils;
import com.dalsaza.libs.core.utils.loginfo.LogWatcher;

public class AVLogUtil {

    public static final String TAG = AVLogUtil.class.getSimpleName();

    public static void d(String msg) {
        LogUtils.d(TAG, msg);
        LogWatcher.getInstance().putMessage(msg);
    }

}

package com.tencent.qcloud.ugckit;

import android.content.Context;

/**
 * Stand-in for Tencent's UGCKit module (com.tencent.qcloud.ugckit), which was never published: the
 * application context. The app starts no UGCKit, so the running application is looked up.
 */
public class UGCKit {

    public static Context getAppContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}

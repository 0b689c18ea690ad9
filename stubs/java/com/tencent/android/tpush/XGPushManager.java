package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for XG push (com.tencent.android.tpush), which the registry does not serve. This device
 * has no XG push service: binding an account fails with ERROR_NO_SERVICE, and there
 * is nothing to unbind.
 */
public class XGPushManager {

    public static final int ERROR_NO_SERVICE = -1;

    public static void bindAccount(Context context, String account) {
        bindAccount(context, account, null);
    }

    /**
     * Always fails here, unlike XG, which binds the account.
     */
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (callback != null) {
            callback.onFail(account, ERROR_NO_SERVICE, "XG push service not available");
        }
    }

    public static void delAccount(Context context, String account) {
    }
}

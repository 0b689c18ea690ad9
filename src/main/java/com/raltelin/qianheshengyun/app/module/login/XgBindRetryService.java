/*
 * Keeps a broadcast receiver registered while the service runs, and on each "xg_broadcast_action"
 * broadcast binds the push account to the stored login's phone number. The receiver is registered
 * in onCreate and unregistered in onDestroy. Either bind outcome stops the service. On failure,
 * one more bind is issued first, without a callback.
 */
package com.raltelin.qianheshengyun.app.module.login;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.dalsaza.libs.core.utils.LogUtils;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.utils.LoginUtils;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

public class XgBindRetryService extends Service {

    private XgBindRetryReceviver xgBindRetryReceviver;


    @Override
    public void onCreate() {
        super.onCreate();
        xgBindRetryReceviver = new XgBindRetryReceviver();
        IntentFilter intentFilter = new IntentFilter("xg_broadcast_action");
        registerReceiver(xgBindRetryReceviver,intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the service.
        unregisterReceiver(xgBindRetryReceviver);
    }

    class XgBindRetryReceviver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The login is read fresh on each broadcast and kept final because both callbacks
            // capture it.
            final Login login = LoginUtils.getLoginMsg(getApplicationContext());
            XGPushManager.bindAccount(getApplicationContext(), login.getUser_phone(),  new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    LogUtils.i(XgBindRetryService.class.getSimpleName(),"绑定成功！");
                    XgBindRetryService.this.stopSelf();
                }
                @Override
                public void onFail(Object data, int errCode, String msg) {
                    // This second attempt has no callback, so its result is never observed; the
                    // service stops right after issuing it.
                    XGPushManager.bindAccount(getApplicationContext(), login.getUser_phone());
                    XgBindRetryService.this.stopSelf();
                }
            });
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only in started mode.
        return null;
    }
}

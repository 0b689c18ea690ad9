/*
 * Records a completed login in three steps. The login info is saved through MyPreferences. The
 * phone number, read back through LoginUtils.getLoginMsg rather than taken from loginInfo, is set
 * as the Bugly user id and passed to CollectAgentHelper. Finally a SYNC_LOGIN task is posted on
 * EventSubBus under the SHOPPING_CART_MANAGER key.
 */
package com.raltelin.qianheshengyun.app.module.login;

import android.content.Context;
import android.util.Log;

import com.dalsaza.libs.core.centerbus.EventSubBus;
import com.dalsaza.sdk.agent.CollectAgentHelper;
import com.raltelin.library.common.entity.Login;
import com.raltelin.library.params.CartParams;
import com.raltelin.library.utils.LoginUtils;
import com.raltelin.library.utils.MyPreferences;
import com.tencent.bugly.imsdk.crashreport.CrashReport;

public class UserInfoManager {
    /**
     * 保存登录信息，并通知购物车同步登录状态
     */
    public static void onUserLogin(Context context, Login loginInfo) {
        MyPreferences.saveLoginMsg(context, loginInfo);
        Log.e("data===", "用户登录回调");

        // 增加Bugly统计
        CrashReport.setUserId(LoginUtils.getLoginMsg(context).getUser_phone());
        CollectAgentHelper.instance().addDeviceAppEnd("12", LoginUtils.getLoginMsg(context).getUser_phone());

        // The same SHOPPING_CART_MANAGER string is both the receiver name in CartParams and the
        // bus key that postTask uses.
        CartParams cartParams=new CartParams("SHOPPING_CART_MANAGER", "SYNC_LOGIN",context, null);
        EventSubBus.getInstance().postTask("SHOPPING_CART_MANAGER",cartParams);
    }
}

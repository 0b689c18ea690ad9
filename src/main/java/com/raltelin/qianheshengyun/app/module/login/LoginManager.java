/*
 * Receives bus events and, when they are LoginParams addressed to "LOGIN_MANAGER", opens a screen
 * chosen by the function key. It can open login, login followed by a target page, password reset
 * or registration. Each handler reuses the caller's login DalsazaIntent, points it at the matching
 * activity class and starts it for a result with the stored request code.
 */
package com.raltelin.qianheshengyun.app.module.login;

import android.app.Activity;

import com.dalsaza.libs.core.centerbus.CenterManager;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.IntentBus;
import com.dalsaza.libs.core.utils.LogUtils;

/**
 * 登录模块业务管理器
 */

public class LoginManager extends CenterManager {


    @Override
    public void onEvent(Params params) {
        // Params of any other type are ignored.
        if (params instanceof LoginParams) {
            LoginParams mParams = (LoginParams) params;
            String keyManager = mParams.getKeyManager();
            String keyFunction = mParams.getKeyFunction();
            // The key manager must not be null, because equals is called on it. Function keys that
            // match none of the four branches open nothing.
            if (keyManager.equals("LOGIN_MANAGER")) {

                if (LoginEvent.OPEN_LOGIN.equals(keyFunction)) {

                    openLogin(mParams);
                } else if (LoginEvent.OPEN_LOGIN_AND_WANT_VIEW.equals(keyFunction)) {
                    openLoginThenTOWant(mParams);
                } else if (LoginEvent.OPEN_RESET_PASSWORD.equals(keyFunction)) {
                    openResetPassword(mParams);
                }else if(LoginEvent.OPEN_REGISTER.equals(keyFunction)){
                    openRegister(mParams);
                }
            }
        }
    }


    private void openLogin(LoginParams params) {


        // The context must be an Activity, or the cast on the next line fails. The class set here
        // overwrites any target the intent had before.
        params.getLoginDalsazaIntent().getIntent().setClass(params.getContext(), LoginNativeActivity.class);
        IntentBus.getInstance().startActivityForResult((Activity) params.getContext(), params.getLoginDalsazaIntent(), params.getRequestCode());
    }


    private void openLoginThenTOWant(LoginParams params) {
        LogUtils.i("CenterManager", "mLogin=" + params.toString());
        //先跳转到登录页面 再跳转到想要去的页面
        params.getLoginDalsazaIntent().getIntent().setClass(params.getContext(), LoginNativeActivity.class);
        // Both the login intent and the want intent go to IntentBus together with one request
        // code.
        IntentBus.getInstance().startTwoActivityForResult((Activity) params.getContext(), params.getLoginDalsazaIntent(), params.getWantDalsazaIntent(), params.getRequestCode());
    }

    /**
     * 【忘记密码】的业务
     */
    private void openResetPassword(LoginParams params) {
        // The reset screen opens from the same login intent object, only with a different class.
        params.getLoginDalsazaIntent().getIntent().setClass(params.getContext(), ResetPasswordActivity.class);
        IntentBus.getInstance().startActivityForResult((Activity) params.getContext(), params.getLoginDalsazaIntent(), params.getRequestCode());
    }
    private void openRegister(LoginParams params) {
        params.getLoginDalsazaIntent().getIntent().setClass(params.getContext(), RegisterAccountActivity.class);
        IntentBus.getInstance().startActivityForResult((Activity) params.getContext(), params.getLoginDalsazaIntent(), params.getRequestCode());
    }
}

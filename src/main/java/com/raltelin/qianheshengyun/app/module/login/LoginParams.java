/*
 * Carries the data that LoginManager needs to open a login screen: a request code, the intent that
 * is given the login, reset or register screen class, and a target intent used only after login.
 * The login intent must be set before dispatch, because each LoginManager handler reads it.
 */
package com.raltelin.qianheshengyun.app.module.login;

import android.content.Context;

import com.dalsaza.libs.core.centerbus.DataBusCallBack;
import com.dalsaza.libs.core.centerbus.Params;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;

/**
 * 登录模块参数
 */

public class LoginParams extends Params {
    //保存页面传递过来的参数
    private int requestCode;
    /**
     * The login manager changes this object's target class in place, so the caller's intent is
     * changed too.
     */
    private DalsazaIntent loginDalsazaIntent;
    /**
     * It is read only by the branch that opens login and then the target page; the other branches
     * ignore it.
     */
    private DalsazaIntent wantDalsazaIntent;


    public LoginParams(String keyManager, String keyFunction, Context context, DataBusCallBack dataBusCallBack) {
        super(keyManager, keyFunction, context, dataBusCallBack);
    }

    /**
     * The request code stays 0 if setRequestCode was never called.
     */
    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }


    //这里做登录成功前要保存的跳转信息

    /**
     * 获取登录跳转的意图  可以是登录也可以是注册
     */
    public DalsazaIntent getLoginDalsazaIntent() {
        return loginDalsazaIntent;
    }

    public void setWantDalsazaIntent(DalsazaIntent wantDalsazaIntent) {
        this.wantDalsazaIntent = wantDalsazaIntent;
    }

    public DalsazaIntent getWantDalsazaIntent() {
        return wantDalsazaIntent;
    }

    public void setLoginDalsazaIntent(DalsazaIntent loginDalsazaIntent) {
        this.loginDalsazaIntent = loginDalsazaIntent;
    }
}

/*
 * Names the four function keys that LoginManager.onEvent compares with a LoginParams key function
 * to choose which screen to open.
 */
package com.raltelin.qianheshengyun.app.module.login;

/**
 * 登录模块事件
 */

public class LoginEvent {
    public static final String OPEN_LOGIN = "OPEN_LOGIN";
    public static final String OPEN_REGISTER = "OPEN_REGISTER";
    public static final String OPEN_RESET_PASSWORD = "OPEN_RESET_PASSWORD";
    public static final String OPEN_LOGIN_AND_WANT_VIEW = "OPEN_LOGIN_AND_WANT_VIEW";
}

/*
 * Holds the string codes sent as the SMS code type of a verification-code request;
 * ResetPasswordActivity sends CODE_TYPE_PWD when it asks for a reset code.
 */
package com.raltelin.qianheshengyun.app.module.login;

/**
 * 不同场景获取短信验证码的类型CONSTANTS
 */
public class SmsCodeTypeConstants {
    //"2":手机号登录
    public static final String CODE_TYPE_PHONE = "2";
    //"4":注册
    public static final String CODE_TYPE_REGISTER = "4";
    //"5":重置登录密码
    public static final String CODE_TYPE_PWD = "5";
    //"30"：设置/重置支付密码
    public static final String CODE_TYPE_SET_PAY_PWD = "30";
    public static final String CODE_TYPE_BIND = "20";
}

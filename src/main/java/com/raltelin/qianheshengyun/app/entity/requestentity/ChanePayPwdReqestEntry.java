/*
 * Two public strings, dealPass and checkCode, with no BaseRequest parent.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

public class ChanePayPwdReqestEntry {
    public String dealPass;
    public String checkCode; //旧密码

}

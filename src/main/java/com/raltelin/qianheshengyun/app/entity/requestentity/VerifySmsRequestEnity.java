package com.raltelin.qianheshengyun.app.entity.requestentity;

/**
 * Does not extend BaseRequest, so it carries no api_key or api_token.
 */
public class VerifySmsRequestEnity {


    // 验证码类型 loginCode 登录 wechatCode 微信关注， 签到
    public String codeType;

    /**
     * 当类型为微信登录和微信签到的时候，值为短信内容的前八位。
     */
    public String smsCode;

}

package com.raltelin.library.constants;

/**
 * 服务端地址和账户接口名。
 * 基础地址在类加载时读一次系统属性 shop.server.url（以 '/' 结尾，例如 http://127.0.0.1:40123/），
 * 没有设置时用占位地址 https://api.shop.example/。其余地址都由它拼出。
 */
public class ServiceConfig {

    /**
     * Read once when the class loads, so the property must be set before anything first touches
     * this class. Later changes to it have no effect.
     */
    public static final String BASE_URL = baseUrl();

    /**
     * 业务接口：ERP_URL + 接口名
     */
    public static final String ERP_URL = BASE_URL + "cfamily/jsonapi/";

    /**
     * 账户接口：都发到这一个地址，由 api_target 区分操作
     */
    public static final String LOGIN_URL = BASE_URL + "cfamily/native";

    /**
     * 直播间等 .htm 接口
     */
    public static final String SECOND_ERP_URL = BASE_URL + "second/";

    /**
     * Every field below builds on BASE_URL, which is set above them because static fields
     * initialise from top to bottom.
     */
    public static final String WEB_URL = BASE_URL + "web/";

    public static final String SECRET_PROTOCOL = WEB_URL + "secret_protocol.html";
    public static final String REGISTER_SERVICE_AGREEMENT = WEB_URL + "register_agreement.html";
    /**
     * Ends with a query parameter name, so the caller appends the raw value. Any encoding of that
     * value is the caller's job. HUIDOU_URL and URL_WX_LOGIN work the same way.
     */
    public static final String HELP_WEB_PREFIXX = WEB_URL + "help.html?qa_code=";
    public static final String SHARE_URL = WEB_URL + "share.html";
    public static final String COUPON_DISCLAIMER = WEB_URL + "coupon_disclaimer.html";
    public static final String JI_FEN_DISCLAIMER = WEB_URL + "jifen_disclaimer.html";
    public static final String HUIDOU_URL = WEB_URL + "huidou.html?sign=";
    public static final String URL_WX_LOGIN = WEB_URL + "wx_login.html?user_to=";

    /**
     * 账户接口签名用的 key（占位值，与业务接口的 api_key/api_secret 一样）
     */
    public static final String MD5KEY = "YOUR_MD5_KEY";
    public static final String HUIDOU_MD5KEY = "YOUR_HUIDOU_MD5_KEY";

    /* 账户接口的 api_target */
    public static final String GET_CODE = "account_api_GetCode";
    public static final String REGISTER_OR_PHONELOGIN = "account_api_RegisterOrPhoneLogin";
    public static final String ACCOUNT_PWD_LOGIN = "account_api_AccountPwdLogin";
    public static final String UPDATE_TOKEN_LOGIN = "account_api_UpdateTokenLogin";
    public static final String VERIFY_SMS = "account_api_VerifySms";
    public static final String RESET_PWD = "account_api_ResetPwd";
    public static final String MODIFY_PWD = "account_api_ModifyPwd";
    public static final String EXIT = "account_api_Exit";
    public static final String CHECK_PAY_PWD = "account_api_CheckPayPwd";
    public static final String CHECK_IS_HAVE_PAY_PWD = "account_api_CheckIsHavePayPwd";
    public static final String CHANGE_PAY_PWD = "account_api_ChangePayPwd";
    public static final String GET_NICK_HEAD = "account_api_GetNickHead";
    public static final String THIRD_BIND_STATE = "account_api_ThirdBindState";
    public static final String THIRD_UNBIND = "account_api_ThirdUnbind";
    public static final String THIRD_PARTY_LOGIN_BIND = "account_api_ThirdPartyLoginBind";
    public static final String VERIFY_CAN_BIND_PHONE = "account_api_VerifyCanBindPhone";

    private static String baseUrl() {
        String url = System.getProperty("shop.server.url");
        if (url == null || url.trim().isEmpty()) {
            return "https://api.shop.example/";
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }
}

/*
 * String keys for WeChat payment parameters, held as interface constants and tagged with
 * BeanTransform.
 */
package com.dalsaza.sdk.pay;

@BeanTransform
public interface WeChatPayParamsInter {

    String ORDER = "order";

    /**
     * Two status keys, kept apart from the parameter keys below.
     */
    String RETURN_CODE = "return_code";
    String RESULT_CODE = "result_code";

    //应用APPID
    String APPID = "appid";
    //商户号
    String MCH_ID = "mch_id";
    //随机字符串
    String NONCE_STR = "nonce_str";
    //签名
    String SIGN = "sign";
    // 接口 trade_type
    String TRADE_TYPE = "trade_type";
    // 预计支付id
    String PREPAY_ID = "prepay_id";
    // UNIX时间戳
    String TIMESTAMP = "timestamp";
}

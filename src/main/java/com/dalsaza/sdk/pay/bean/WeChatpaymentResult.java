package com.dalsaza.sdk.pay.bean;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class WeChatpaymentResult implements Serializable {

    /**
     * WeiChatImpl copies these one to one into a PayReq: appid to appId, mch_id to partnerId,
     * prepay_id to prepayId, nonce_str to nonceStr, timestamp to timeStamp.
     */
    private String appid;
    private String mch_id;
    private String nonce_str;
    private String prepay_id;
    /**
     * sign is passed to PayReq as it is. Nothing in this code computes or checks it.
     */
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}

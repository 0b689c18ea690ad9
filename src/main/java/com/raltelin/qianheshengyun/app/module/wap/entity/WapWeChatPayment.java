package com.raltelin.qianheshengyun.app.module.wap.entity;

import java.io.Serializable;

/**
 * 网页发起的微信支付参数
 */
public class WapWeChatPayment implements Serializable {

    /**
     * Every field, the timestamp included, is a String set without checks, so null or empty values
     * reach whoever reads them.
     */
    private String appid;
    private String partnerid;
    private String noncestr;
    private String prepayid;
    /**
     * The sign is stored as given; nothing here computes it or checks it against the other fields.
     */
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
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

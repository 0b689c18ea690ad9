/*
 * Wraps a single scanned QR string, qrStr, in a request that also carries the shared BaseRequest
 * fields; the string is reached only through its getter and setter.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 二维码扫码请求的实体类
 */
public class QRRequestEntity extends BaseRequest {

    /**
     * 请求的地址
     */
    private String qrStr;


    public String getQrStr() {
        return qrStr;
    }

    public void setQrStr(String qrStr) {
        this.qrStr = qrStr;
    }

    @Override
    public String toString() {
        // A qrStr that was never set prints as qrStr=null.
        return "QRRequestEntity [qrStr=" + qrStr + "]";
    }
}

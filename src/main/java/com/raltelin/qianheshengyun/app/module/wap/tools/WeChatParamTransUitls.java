/*
 * Converts a WapWeChatPayment into the SDK's WeChatpaymentResult by copying six fields one to one;
 * a null input gives null.
 */
package com.raltelin.qianheshengyun.app.module.wap.tools;

import com.dalsaza.sdk.pay.bean.WeChatpaymentResult;
import com.raltelin.qianheshengyun.app.module.wap.entity.WapWeChatPayment;

public class WeChatParamTransUitls {
    public static WeChatpaymentResult transform(WapWeChatPayment wapWeChatPayment) {
        if ( wapWeChatPayment == null ) {
            return null;
        }

        WeChatpaymentResult result = new WeChatpaymentResult();
        result.setAppid(wapWeChatPayment.getAppid());
        // The names differ here: partnerid becomes mch_id, while the other five fields keep
        // matching names.
        result.setMch_id(wapWeChatPayment.getPartnerid());
        result.setNonce_str(wapWeChatPayment.getNoncestr());
        result.setPrepay_id(wapWeChatPayment.getPrepayid());
        result.setSign(wapWeChatPayment.getSign());
        result.setTimestamp(wapWeChatPayment.getTimestamp());

        return result;
    }

}

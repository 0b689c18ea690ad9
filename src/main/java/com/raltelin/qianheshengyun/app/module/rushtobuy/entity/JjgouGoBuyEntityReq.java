package com.raltelin.qianheshengyun.app.module.rushtobuy.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of APiUpdateJJGProductForShopCart: put the chosen add-on SKUs of an event into the cart.
 */
public class JjgouGoBuyEntityReq extends BaseRequest {
    private String channelId;
    private String jjgEventCode;
    /**
     * All chosen SKUs travel in this one string; the caller joins them before setting it.
     */
    private String skuCodes;
    /**
     * Kept as text, so the amount reaches the request exactly as the caller formatted it.
     */
    private String sumRepurchaseMoney;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setJjgEventCode(String jjgEventCode) {
        this.jjgEventCode = jjgEventCode;
    }

    public void setSkuCodes(String skuCodes) {
        this.skuCodes = skuCodes;
    }

    public void setSumRepurchaseMoney(String sumRepurchaseMoney) {
        this.sumRepurchaseMoney = sumRepurchaseMoney;
    }
}

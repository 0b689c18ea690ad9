package com.raltelin.qianheshengyun.app.module.product.entity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * Request of ApiForHelpRedBagInviteInfo: the help red-bag code and the product it belongs to.
 */
public class HelpRedGiftReq extends BaseRequest {
    /**
     * Setters only; nothing here reads these fields back.
     */
    private String helpRedBagCode;
    private String productCode;

    public void setHelpRedBagCode(String helpRedBagCode) {
        this.helpRedBagCode = helpRedBagCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }
}

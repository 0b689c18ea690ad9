package com.raltelin.library.common.entity;

import java.io.Serializable;

/**
 * 商品的权威标识：图片和文字
 */
public class PlusModelAuthorityLogo implements Serializable {

    /**
     * The two fields are independent; either may be null, so check each before showing it.
     */
    private String logoPic;
    private String logoContent;

    public String getLogoPic() {
        return logoPic;
    }

    public void setLogoPic(String logoPic) {
        this.logoPic = logoPic;
    }

    public String getLogoContent() {
        return logoContent;
    }

    public void setLogoContent(String logoContent) {
        this.logoContent = logoContent;
    }
}

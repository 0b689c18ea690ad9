/*
 * Holds search parameters, all private and reached only through getters and setters: a code, a
 * sourceCode, an areaCode, the isPurchase membership flag, memberCode and version. The shared
 * BaseRequest fields come on top of these.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 搜索商品请求实体
 */
public class SearchGoodsNewPriceRequest extends BaseRequest {

    private String code;
    // 一级类目code
    private String sourceCode;
    // 商圈编号
    private String areaCode;
    // 是否是会员 非会员传0(购买会员前)、会员传1(升级到预约会员续费的升级)、预约会员传2(购买会员时)
    private int isPurchase;
    // 会员标识
    private String memberCode;
    // 版本号
    private int version;


    public String getSourceCode() {
        return sourceCode;
    }

    /**
     * Quotes every value, including the ints isPurchase and version, so a fresh instance prints
     * isPurchase='0' and version='0', and an unset string prints as 'null'.
     */
    @Override
    public String toString() {
        return "SearchGoodsNewPriceRequest{" + "sourceCode='" + sourceCode + '\'' + ", areaCode='" + areaCode + '\''
                + ", code='" + code + '\'' + ", isPurchase='" + isPurchase + '\'' + ", memberCode='" + memberCode
                + '\'' + ", version='" + version + '\'' + '}';
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Returns 0 when never set, which is the non-member value listed in the field note.
     */
    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }
}

/*
 * Holds the query for a list request. Private fields are reached through getters and setters.
 * integralFlag, isPurchase, huDongCode and eventCode are public, so callers can set them directly
 * or through their accessors. It extends BaseRequest for the shared request fields, and toString
 * joins a one-line summary in a StringBuffer.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 秒杀商品列表请求实体
 */
public class ScekillRequestEntity extends BaseRequest {

    private String code;
    // 一级类目code
    private String sourceCode;
    // 商圈编号
    private String areaCode;
    // 是否是会员 非会员传0(购买会员前)、会员传1(升级到预约会员续费的升级)、预约会员传2(购买会员时)
    public int isPurchase;
    // 会员标识
    private String memberCode;
    // 版本号
    private int version;

    public String getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * Declared after its accessors, which Java allows. Unlike the other private fields, it is left
     * out of toString.
     */
    private String orderSource;

    /**
     * 使用惠源创积分标识 0:不使用(默认) 1:使用
     */
    public int integralFlag;

    // 互动编码
    public String huDongCode;
    // 活动编码
    public String eventCode;

    /**
     * Returns the public integralFlag, which is 0 when never set; 0 means the points are not used.
     */
    public int getIntegralFlag() {
        return integralFlag;
    }

    public void setIntegralFlag(int integralFlag) {
        this.integralFlag = integralFlag;
    }

    /**
     * Reads the same public field that callers may also assign directly, so both routes see one
     * value.
     */
    public int getIsPurchase() {
        return isPurchase;
    }

    public void setIsPurchase(int isPurchase) {
        this.isPurchase = isPurchase;
    }

    public String getSourceCode() {
        return sourceCode;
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

    public String getMemberCode() {
        return memberCode;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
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


    /**
     * Lists code, sourceCode, areaCode, isPurchase, memberCode, huDongCode, eventCode and version;
     * orderSource and integralFlag are not printed.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Each append gets a piece already joined with +, so the StringBuffer only links ready
        // parts. For example, code "A1" with version 2 gives text that begins
        // ScekillRequestEntity:{code=A1, and ends version=2}.
        sb.append("ScekillRequestEntity:{").append("code=" + code + ",").append("sourceCode=" + sourceCode + ",")
                .append("areaCode=" + areaCode + ",").append("isPurchase=" + isPurchase + ",")
                .append("memberCode=" + memberCode + ",").append("huDongCode=" + huDongCode + ",")
                .append("eventCode=" + eventCode + ",")
                .append("version=" + version + "}");
        return sb.toString();
    }

}

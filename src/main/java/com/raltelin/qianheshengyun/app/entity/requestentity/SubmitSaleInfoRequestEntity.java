package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.util.List;

/**
 * 售后服务申请请求实体
 */
public class SubmitSaleInfoRequestEntity extends BaseRequest {

    // 避免更换新货 0不避免 1避免
    public String isChangeGoods;
    // 避免取回货品 0不避免 1避免
    public String isGetProduce;
    // 订单编码
    public String orderCode;
    // 订单细项号
    public String orderSeq;
    // 商品数量
    public String produceNum;
    // 退货金额
    public String reimburseMoney;
    // 退货原因
    public String reimburseReason;
    // 售后反馈
    public String reimburseTips;
    // 退款类型ISR3CCS0 只退款 ISR3CCS1 退货退款 ISR3CCS2
    // 换货 除只退款之外都需要上传凭证
    public String reimburseType;
    // 商品侧编码
    public String skuCode;
    /**
     * Proof images; the type comment above says every reimburseType except refund-only needs them,
     * but nothing in this class enforces that.
     */
    public List<String> certificatePic;
}

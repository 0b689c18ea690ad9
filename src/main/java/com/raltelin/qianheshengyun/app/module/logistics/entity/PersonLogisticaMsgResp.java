package com.raltelin.qianheshengyun.app.module.logistics.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

/**
 * The user centre's order tracking card (ApiHomeCustTracking): the packages on their way, and
 * the bought goods still waiting for an evaluation.
 */
public class PersonLogisticaMsgResp extends BaseResponse {
    /**
     * One element per package, so one order can appear several times.
     */
    private List<LogisticaMsgResponseEntity> apiHomeCustTrackingListResult;
    /**
     * Goods rows, not orders: an order with several unevaluated goods gives several rows sharing
     * order_code.
     */
    private List<EvaluationEntity> apiHomeNoEvaluationOrderListResult;

    public List<LogisticaMsgResponseEntity> getApiHomeCustTrackingListResult() {
        return apiHomeCustTrackingListResult;
    }

    public List<EvaluationEntity> getApiHomeNoEvaluationOrderListResult() {
        return apiHomeNoEvaluationOrderListResult;
    }
}

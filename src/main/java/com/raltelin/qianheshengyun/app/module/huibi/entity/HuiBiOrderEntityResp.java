package com.raltelin.qianheshengyun.app.module.huibi.entity;

import com.raltelin.library.common.entity.BaseResponse;
import java.util.List;

/**
 * 惠币订单（com_cmall_familyhas_api_ApiHdOrderList）
 */
public class HuiBiOrderEntityResp extends BaseResponse {

    private List<ApiForQueryHbAgentOrderInfo> sellerOrderList;
    private int countPage;

    public List<ApiForQueryHbAgentOrderInfo> getSellerOrderList() {
        return sellerOrderList;
    }

    public void setSellerOrderList(List<ApiForQueryHbAgentOrderInfo> sellerOrderList) {
        this.sellerOrderList = sellerOrderList;
    }

    public int getCountPage() {
        return countPage;
    }

    public void setCountPage(int countPage) {
        this.countPage = countPage;
    }
}

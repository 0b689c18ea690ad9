package com.raltelin.qianheshengyun.app.module.huibi.entity;

import com.raltelin.library.common.entity.BaseResponse;
import java.util.List;

/**
 * 惠币提现记录（com_cmall_familyhas_api_ApiHbTxDetails）
 */
public class HuiBiWithDrawResp extends BaseResponse {

    private List<HbTxDetailInfo> hbs;
    private String totalPage;

    public List<HbTxDetailInfo> getHbs() {
        return hbs;
    }

    public void setHbs(List<HbTxDetailInfo> hbs) {
        this.hbs = hbs;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}

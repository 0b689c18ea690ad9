package com.raltelin.qianheshengyun.app.module.huibi.entity;

import com.raltelin.library.common.entity.BaseResponse;
import java.util.List;

/**
 * 惠币收支明细（com_cmall_familyhas_api_ApiHbDetails）
 */
public class HuiBiIncomeResp extends BaseResponse {

    private String hbTotal;
    private List<HbDetailInfo> list;
    private String totalPage;

    public String getHbTotal() {
        return hbTotal;
    }

    public void setHbTotal(String hbTotal) {
        this.hbTotal = hbTotal;
    }

    public List<HbDetailInfo> getList() {
        return list;
    }

    public void setList(List<HbDetailInfo> list) {
        this.list = list;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}

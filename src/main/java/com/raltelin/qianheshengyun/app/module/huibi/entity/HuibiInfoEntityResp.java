package com.raltelin.qianheshengyun.app.module.huibi.entity;

import com.raltelin.library.common.entity.BaseResponse;

/**
 * 惠币账户（com_cmall_familyhas_api_ApiPersonHb）：总额、预估、已提现、可提现开关及原因
 */
public class HuibiInfoEntityResp extends BaseResponse {

    private String hbTotal;
    private String yghbTotal;
    private String ytxhbTotal;
    private String withdraw;
    private String reason;
    private String miniprogram_path;

    /** 提现页小程序的页面路径 */
    public String getMiniprogram_path() {
        return miniprogram_path;
    }

    public String getHbTotal() {
        return hbTotal;
    }

    public void setHbTotal(String hbTotal) {
        this.hbTotal = hbTotal;
    }

    public String getYghbTotal() {
        return yghbTotal;
    }

    public void setYghbTotal(String yghbTotal) {
        this.yghbTotal = yghbTotal;
    }

    public String getYtxhbTotal() {
        return ytxhbTotal;
    }

    public void setYtxhbTotal(String ytxhbTotal) {
        this.ytxhbTotal = ytxhbTotal;
    }

    public String getWithdraw() {
        return withdraw;
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}

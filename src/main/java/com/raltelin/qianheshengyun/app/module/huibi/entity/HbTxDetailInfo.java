package com.raltelin.qianheshengyun.app.module.huibi.entity;

/**
 * 惠币提现记录一条：金额、时间、状态
 */
public class HbTxDetailInfo {

    private String apply_money;
    private String create_time;
    private String status;

    public String getApply_money() {
        return apply_money;
    }

    public void setApply_money(String apply_money) {
        this.apply_money = apply_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

package com.raltelin.qianheshengyun.app.module.huibi.entity;

/**
 * 惠币收支明细一条：说明、确认日期、类型（0 支出，1 收入）、数量
 */
public class HbDetailInfo {

    private String hbDesc;
    private String hbCnfmDate;
    private String hbtype;
    private String hbCount;

    public String getHbDesc() {
        return hbDesc;
    }

    public void setHbDesc(String hbDesc) {
        this.hbDesc = hbDesc;
    }

    public String getHbCnfmDate() {
        return hbCnfmDate;
    }

    public void setHbCnfmDate(String hbCnfmDate) {
        this.hbCnfmDate = hbCnfmDate;
    }

    public String getHbtype() {
        return hbtype;
    }

    public void setHbtype(String hbtype) {
        this.hbtype = hbtype;
    }

    public String getHbCount() {
        return hbCount;
    }

    public void setHbCount(String hbCount) {
        this.hbCount = hbCount;
    }
}

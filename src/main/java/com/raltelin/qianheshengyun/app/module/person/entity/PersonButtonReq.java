package com.raltelin.qianheshengyun.app.module.person.entity;

/**
 * 个人中心常用功能按钮请求（com_cmall_familyhas_api_ApiMyCenterGetBtn）
 */
public class PersonButtonReq {

    /**
     * 广告入口类型，如 "ADTP001"
     */
    private String adverEntrType;

    /**
     * A plain getter and setter; any string, or null, is kept as given.
     */
    public String getAdverEntrType() {
        return adverEntrType;
    }

    public void setAdverEntrType(String adverEntrType) {
        this.adverEntrType = adverEntrType;
    }
}

package com.raltelin.qianheshengyun.app.entity.requestentity;

/**
 * 加码商品请求实体
 */
public class PlusProductRequestEntity {

    // 当前在第几页
    public int currentPage;
    // 每页显示记录
    public int pageNum;

}

package com.raltelin.library.common.entity;


/**
 * 积分、储值金等明细的分页查询：页码
 */
public class QueryJiFenRequestEntity extends BaseRequest {

    /**
     * The page number is a string here, unlike the int pageNum of QueryCouponRequestEntity.
     */
    private String pageNum;

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }
}

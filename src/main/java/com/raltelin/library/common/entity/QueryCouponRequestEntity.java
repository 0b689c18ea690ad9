package com.raltelin.library.common.entity;


/**
 * 优惠券列表查询：页码、券的位置（状态）、渠道
 */
public class QueryCouponRequestEntity extends BaseRequest {

    /**
     * These are ints, so an unset value reads as 0, which cannot be told apart from a deliberate
     * 0.
     */
    private int pageNum;
    private int couponLocation;
    /**
     * A field of its own, separate from the channelId in ClientInfoEntity.
     */
    private String channelId;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getCouponLocation() {
        return couponLocation;
    }

    public void setCouponLocation(int couponLocation) {
        this.couponLocation = couponLocation;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}

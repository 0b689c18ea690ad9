package com.raltelin.library.common.entity;


/**
 * 首页发券提醒查询：上次退到后台的时间、渠道、会员编号
 */
public class QueryHomePageCouponReq extends BaseRequest {

    /**
     * The time is a string in whatever format the caller writes; nothing here checks it. These
     * names use underscores, unlike channelId elsewhere.
     */
    private String close_terminal_time;
    private String channel_id;
    private String member_code;

    public String getClose_terminal_time() {
        return close_terminal_time;
    }

    public void setClose_terminal_time(String close_terminal_time) {
        this.close_terminal_time = close_terminal_time;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getMember_code() {
        return member_code;
    }

    public void setMember_code(String member_code) {
        this.member_code = member_code;
    }
}

/*
 * Carries a follow-state change for the row at a given position, with the member code it applies
 * to.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

/**
 * 关注
 */
public class VideoCareUserBean {
    /**
     * Index of the row the change refers to.
     */
    public int position;
    /**
     * 是否关注，Y是，N否
     */
    public String isCare;
    /**
     * 会员编号
     */
    public String memberCode;

    public VideoCareUserBean(int position, String isCare, String memberCode) {
        this.position = position;
        this.isCare = isCare;
        this.memberCode = memberCode;
    }
}

/*
 * Carries a praise or share update for the row at a given position, with all counts kept as
 * strings.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

public class VideoOperationBean {
    public String isPraise;//  是否已点赞   Y-是   N-否
    public String praiseNum;//  点赞数
    public String ShareNum;//      分享数
    public String doType;
    public int position;

    /**
     * Argument order differs from field order: the praise count comes before the praise flag, and
     * the share count comes last and is stored in ShareNum.
     */
    public VideoOperationBean(String doType, int position, String praiseNum, String isPraise, String shareNum) {
        this.doType = doType;
        this.position = position;
        this.praiseNum = praiseNum;
        this.isPraise = isPraise;
        ShareNum = shareNum;

    }
}

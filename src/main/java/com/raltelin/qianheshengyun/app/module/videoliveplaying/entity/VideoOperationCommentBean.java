/*
 * Carries a comment-count update, kept as a string, for the row at a given position, tagged with
 * an operation type string.
 */
package com.raltelin.qianheshengyun.app.module.videoliveplaying.entity;

/**
 * 视频评论实体
 */
public class VideoOperationCommentBean {
    public String doType;
    public int position;
    public String commentNum;

    public VideoOperationCommentBean(String doType, int position, String commentNum) {
        this.doType = doType;
        this.position = position;
        this.commentNum = commentNum;

    }
}

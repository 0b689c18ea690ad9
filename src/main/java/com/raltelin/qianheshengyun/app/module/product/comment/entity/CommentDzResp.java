/*
 * Holds the like and dislike state of a comment as a server response, on top of the shared
 * BaseResponse type. All four values, the two counts included, are kept as strings and pass
 * through the getters and setters unchanged.
 */
package com.raltelin.qianheshengyun.app.module.product.comment.entity;

import com.raltelin.library.common.entity.BaseResponse;

public class CommentDzResp extends BaseResponse {
    private String approveFlag;//是否点赞
    private String approveNum;//评论获得赞数量
    private String opposeFlag;//是否踩
    private String opposeNum;//踩数量

    public String getOpposeFlag() {
        return opposeFlag;
    }

    public void setOpposeFlag(String opposeFlag) {
        this.opposeFlag = opposeFlag;
    }

    public String getApproveNum() {
        return approveNum;
    }

    public void setApproveNum(String approveNum) {
        this.approveNum = approveNum;
    }

    public String getApproveFlag() {
        return approveFlag;
    }

    public void setApproveFlag(String approveFlag) {
        this.approveFlag = approveFlag;
    }

    public String getOpposeNum() {
        return opposeNum;
    }

    public void setOpposeNum(String opposeNum) {
        this.opposeNum = opposeNum;
    }
}

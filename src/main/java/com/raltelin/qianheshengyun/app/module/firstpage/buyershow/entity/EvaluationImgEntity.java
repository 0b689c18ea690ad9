package com.raltelin.qianheshengyun.app.module.firstpage.buyershow.entity;

/**
 * A picture of a buyer show; with a video, its id (ccvid) or address.
 */
public class EvaluationImgEntity {
    private String evaluationImgUrl;
    private String ccvid;
    private String video_url;

    public String getEvaluationImgUrl() {
        return evaluationImgUrl;
    }

    public void setEvaluationImgUrl(String evaluationImgUrl) {
        this.evaluationImgUrl = evaluationImgUrl;
    }

    public String getCcvid() {
        return ccvid;
    }

    public void setCcvid(String ccvid) {
        this.ccvid = ccvid;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}

/*
 * Serializable response body built from three nested static classes: a list of EvaluationBean
 * entries and one EvaProductBean. Each EvaluationBean carries its own text and its own list of
 * EvaluationImgBean items, so the data forms a tree of response, then evaluations, then media
 * items per evaluation. Every field is private and changes only through its setter, which stores
 * the reference it is given without checking or copying it.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GoodsCommentInfoEntityResponse extends BaseResponse implements Serializable {


    /**
     * Stays null until setEvaluationList runs. The getter returns the stored list itself, so any
     * change made through it also changes this response.
     */
    private List<EvaluationBean> evaluationList;
    /**
     * Holds one EvaProductBean, independent of the evaluation list.
     */
    private EvaProductBean evaProduct;

    public List<EvaluationBean> getEvaluationList() {
        return evaluationList;
    }

    public void setEvaluationList(List<EvaluationBean> evaluationList) {
        this.evaluationList = evaluationList;
    }

    public EvaProductBean getEvaProduct() {
        return evaProduct;
    }

    public void setEvaProduct(EvaProductBean evaProduct) {
        this.evaProduct = evaProduct;
    }

    /**
     * One evaluation entry whose image list holds the third bean type, which gives each evaluation
     * its own media items.
     */
    public static class EvaluationBean {

        private String evaluationContent;
        private List<EvaluationImgBean> evaluationImgList;

        public String getEvaluationContent() {
            return evaluationContent;
        }

        public void setEvaluationContent(String evaluationContent) {
            this.evaluationContent = evaluationContent;
        }

        public List<EvaluationImgBean> getEvaluationImgList() {
            return evaluationImgList;
        }

        public void setEvaluationImgList(List<EvaluationImgBean> evaluationImgList) {
            this.evaluationImgList = evaluationImgList;
        }
    }


    /**
     * Product summary whose prices, codes and tag list are all Strings, so any arithmetic on a
     * price needs parsing by the caller.
     */
    public static class EvaProductBean {

        private String productCode;
        private String productName;
        /**
         * sellPrice and markPrice are Strings, so a value such as "99.00" passes through as text
         * and is never parsed here.
         */
        private String sellPrice;
        private String proClassifyTag;
        private String markPrice;
        private String manyCollage;
        private String mainpicUrl;
        private List<String> tagList;

        public String getSellPrice() {
            return sellPrice;
        }

        public void setSellPrice(String sellPrice) {
            this.sellPrice = sellPrice;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }


        public String getManyCollage() {
            return manyCollage;
        }

        public void setManyCollage(String manyCollage) {
            this.manyCollage = manyCollage;
        }

        public String getMarkPrice() {
            return markPrice;
        }

        public void setMarkPrice(String markPrice) {
            this.markPrice = markPrice;
        }

        public String getMainpicUrl() {
            return mainpicUrl;
        }

        public void setMainpicUrl(String mainpicUrl) {
            this.mainpicUrl = mainpicUrl;
        }

        public String getProClassifyTag() {
            return proClassifyTag;
        }

        public void setProClassifyTag(String proClassifyTag) {
            this.proClassifyTag = proClassifyTag;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public void setTagList(List<String> tagList) {
            this.tagList = tagList;
        }
    }


    /**
     * One media item of an evaluation. Besides its URL and ccvid it has an evaluationContent field
     * of its own, separate from the text in the parent EvaluationBean.
     */
    public static class EvaluationImgBean implements Serializable {

        private String evaluationContent;

        public String getEvaluationContent() {
            return evaluationContent;
        }

        public void setEvaluationContent(String evaluationContent) {
            this.evaluationContent = evaluationContent;
        }

        /**
         * These fields are declared after the first accessor pair but belong to the same bean;
         * declaration order has no effect on behaviour.
         */
        private String ccvid;
        private String evaluationImgUrl;
        /**
         * isVideo is a String, not a boolean, and no allowed values are defined here.
         */
        private String isVideo;

        public String getCcvid() {
            return ccvid;
        }

        public void setCcvid(String ccvid) {
            this.ccvid = ccvid;
        }

        public String getEvaluationImgUrl() {
            return evaluationImgUrl;
        }

        public void setEvaluationImgUrl(String evaluationImgUrl) {
            this.evaluationImgUrl = evaluationImgUrl;
        }

        public String getIsVideo() {
            return isVideo;
        }

        public void setIsVideo(String isVideo) {
            this.isVideo = isVideo;
        }
    }

}

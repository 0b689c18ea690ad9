/*
 * Describes one product row of the seckill list: names, codes, prices, stock, progress, a remind
 * flag and three tag lists, each behind a getter and setter. Prices, stock and progress are
 * Strings, so any calculation or comparison needs parsing first. Like the header bean, it extends
 * BaseResponse and so also carries that class's fields.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.TagListADInfoBean;
import com.raltelin.qianheshengyun.app.entity.TagListInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 秒杀列表项容器
 */

public class SeckillListProductItemBean extends BaseResponse implements Serializable {

    /**
     * This value matches the ones in SeckillListHeadPicBean, SeckillTimeListItemBean and
     * SeckillTimeListResponse; each class is checked separately, so the shared number ties them
     * together in no way.
     */
    private static final long serialVersionUID = 3751912151015023476L;
    private String allSkuRealStock;

    /**
     * isRemind is a String, so it is compared as text rather than tested as a boolean.
     */
    private String isRemind;

    private String killPrice;

    private String orgSellPrice;

    private String productName;

    private String proClassifyTag;

    private String productUrl;

    private String skuCode;

    private String productCode;

    /**
     * tagList holds plain strings, while tagForImg and tagInfoList below hold TagListADInfoBean
     * and TagListInfoBean objects; all three start as null.
     */
    private List<String> tagList;

    private String rateOfProgress;

    private List<TagListADInfoBean> tagForImg;
    private List<TagListInfoBean> tagInfoList;

    /**
     * The list getters here return the stored list itself, not a copy, so a caller that edits it
     * changes this bean.
     */
    public List<TagListADInfoBean> getTagForImg() {
        return tagForImg;
    }

    public void setTagForImg(List<TagListADInfoBean> tagForImg) {
        this.tagForImg = tagForImg;
    }

    public List<TagListInfoBean> getTagInfoList() {
        return tagInfoList;
    }

    public void setTagInfoList(List<TagListInfoBean> tagInfoList) {
        this.tagInfoList = tagInfoList;
    }

    public String getAllSkuRealStock() {
        return allSkuRealStock;
    }

    public String getRateOfProgress() {
        return rateOfProgress;
    }

    public void setRateOfProgress(String rateOfProgress) {
        this.rateOfProgress = rateOfProgress;
    }

    public void setAllSkuRealStock(String allSkuRealStock) {
        this.allSkuRealStock = allSkuRealStock;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public String getProClassifyTag() {
        return proClassifyTag;
    }

    public void setProClassifyTag(String proClassifyTag) {
        this.proClassifyTag = proClassifyTag;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getKillPrice() {
        return killPrice;
    }

    public void setKillPrice(String killPrice) {
        this.killPrice = killPrice;
    }

    public String getOrgSellPrice() {
        return orgSellPrice;
    }

    public void setOrgSellPrice(String orgSellPrice) {
        this.orgSellPrice = orgSellPrice;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }
}

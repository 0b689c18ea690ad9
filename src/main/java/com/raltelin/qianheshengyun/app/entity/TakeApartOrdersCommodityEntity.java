/*
 * Holds one item line of a split order as a serializable bean. The private KJT-suffixed fields are
 * reached only through getter/setter pairs, while afterCode, isProductSync, productPrompt,
 * noPassCustom, labelsList, labelsPic and buttonListKJT are public and read or written directly.
 * Quantity, price and the gift flag are all kept as strings, so any number parsing is left to
 * callers. Setters store what they are given as-is, and lists are handed back by reference, so a
 * caller that changes a returned list changes this entity.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 拆单实体
 */
public class TakeApartOrdersCommodityEntity implements Serializable {
    /**
     * These public fields have no accessors. Of them, only noPassCustom, labelsList and labelsPic
     * are included in toString.
     */
    public String afterCode;
    public String isProductSync;
    public String productPrompt;
    public String noPassCustom;
    public List<String> labelsList;
    public String labelsPic;
    /**
     * This field is declared as ArrayList rather than List, so only an ArrayList instance, or
     * null, can be assigned to it.
     */
    public ArrayList<OrderButton> buttonListKJT;

    /**
     * Serialized instances only read back while this value matches. Changing it makes older
     * serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1111275136140271655L;

    private String numberKJT;//"1",//number 数量
    private String mainpicUrlKJT;//,//mainpicUrl 图片链接
    private String promotionDescribeKJT;//,//promotionDescribe 促销描述，一般是赠品
    private String priceKJT;//"508",//price  购买的单品的价格，*需要注意 如果在组套商品中，此处为整个组套的价格
    private String productNameKJT;//"珑玺·玫瑰金项链 ",//productName 商品 名称
    /**
     * The field name is capitalized and has no KJT suffix, unlike its accessor pair. Code that
     * binds by field name must use StandardAndStyleList.
     */
    private List<OrderGoodsProperty> StandardAndStyleList;
    private String productCodeKJT;//"60001",//productCode 商品编码
    /**
     * This flag is a string, so a gift check has to compare text, such as "1".equals(value),
     * rather than an int.
     */
    private String promotionTypeKJT;//0,//promotionType 是否是赠品，0非赠品，1赠品
    private List<OrderDetailGiftEntity> detailsListKJT;//,//detailsList 组套商品的子商品 ，如果此处为空，表示单品
    //数量
    public String getNumberKJT() {
        return numberKJT;
    }
    public void setNumberKJT(String numberKJT) {
        this.numberKJT = numberKJT;
    }
    //商品图
    public String getMainpicUrlKJT() {
        return mainpicUrlKJT;
    }
    public void setMainpicUrlKJT(String mainpicUrlKJT) {
        this.mainpicUrlKJT = mainpicUrlKJT;
    }
    //促销描述
    public String getPromotionDescribeKJT() {
        return promotionDescribeKJT;
    }
    public void setPromotionDescribeKJT(String promotionDescribeKJT) {
        this.promotionDescribeKJT = promotionDescribeKJT;
    }
    //价格（注：礼包的话 那么总价是组套商品的总和）
    public String getPriceKJT() {
        return priceKJT;
    }
    public void setPriceKJT(String priceKJT) {
        this.priceKJT = priceKJT;
    }
    //商品名称
    public String getProductNameKJT() {
        return productNameKJT;
    }
    public void setProductNameKJT(String productNameKJT) {
        this.productNameKJT = productNameKJT;
    }
    //商品规格和款式
    public List<OrderGoodsProperty> getStandardAndStyleListKJT() {
        return StandardAndStyleList;
    }
    public void setStandardAndStyleListKJT(List<OrderGoodsProperty> standardAndStyleList) {
        // The assignment works without "this." because the parameter name differs from the field
        // in the case of its first letter.
        StandardAndStyleList = standardAndStyleList;
    }
    //商品编号
    public String getProductCodeKJT() {
        return productCodeKJT;
    }
    public void setProductCodeKJT(String productCodeKJT) {
        this.productCodeKJT = productCodeKJT;
    }
    //商品是不是赠品
    public String getPromotionTypeKJT() {
        return promotionTypeKJT;
    }
    public void setPromotionTypeKJT(String promotionTypeKJT) {
        this.promotionTypeKJT = promotionTypeKJT;
    }
    //组套商品的子商品
    public List<OrderDetailGiftEntity> getDetailsListKJT() {
        return detailsListKJT;
    }
    public void setDetailsListKJT(List<OrderDetailGiftEntity> detailsListKJT) {
        this.detailsListKJT = detailsListKJT;
    }
    /**
     * Builds the text from the private fields and three of the public ones, then appends every
     * private value again through its getter. A null list prints as "null".
     */
    @Override
    public String toString() {
        return "TakeApartOrdersCommodityEntity [numberKJT=" + numberKJT + ", mainpicUrlKJT="
                + mainpicUrlKJT + ", promotionDescribeKJT="
                + promotionDescribeKJT + ", priceKJT=" + priceKJT
                + ", productNameKJT=" + productNameKJT
                + ", StandardAndStyleList=" + StandardAndStyleList
                + ", productCodeKJT=" + productCodeKJT
                + ", promotionTypeKJT=" + promotionTypeKJT
                + ", detailsListKJT=" + detailsListKJT
                + ", noPassCustom=" + noPassCustom
                + ", labelsList=" + labelsList
                + ", labelsPic=" + labelsPic
                + ", getNumberKJT()=" + getNumberKJT()
                + ", getMainpicUrlKJT()=" + getMainpicUrlKJT()
                + ", getPromotionDescribeKJT()=" + getPromotionDescribeKJT()
                + ", getPriceKJT()=" + getPriceKJT()
                + ", getProductNameKJT()=" + getProductNameKJT()
                + ", getStandardAndStyleListKJT()=" + getStandardAndStyleListKJT()
                + ", getProductCodeKJT()=" + getProductCodeKJT()
                + ", getPromotionTypeKJT()=" + getPromotionTypeKJT()
                + ", getDetailsListKJT()=" + getDetailsListKJT()
                + "]";
    }

}

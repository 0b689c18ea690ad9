/*
 * Models the order result page response, mixing private fields reached through getters and setters
 * with public fields (tips, advert, coupon, plusFlag) read directly. Split-order details arrive as
 * a list of OrderInfoIfSuccess, while amounts and dates are kept as Strings. AdverInfoBean groups
 * an advert column's entry type and number with its list of AdverInfoDetailBean items, each
 * carrying image, jump, activity and share data. toString joins a subset of the fields into one
 * string.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.OrderInfoIfSuccess;
import com.raltelin.qianheshengyun.app.entity.SendCouponEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单结果页返回entity
 */
public class OrderResultResponse extends BaseResponse implements Serializable {
    /**
     * AdverInfoBean below declares the same value; each class is checked on its own, so sharing
     * the number links nothing.
     */
    private static final long serialVersionUID = -5887209647731249689L;
    private String safetyHint;
    private ArrayList<String> paymentTypeAll;
    private ArrayList<OrderInfoIfSuccess> splitOrderList;//是否有拆单信息
    /**
     * dueMoney is a String, so arithmetic on it needs parsing first.
     */
    private String dueMoney;//应付金额
    private String dateMessage;
    private String splitOrderHint;
    private String createDate;
    private String default_Pay_type;//默认支付类型
    private String orderPayStatue;//订单支付状态（不同的状态显示不同的界面）
    public ArrayList<String> tips;
    private String collageCode;//拼团code
    /**
     * A boolean field defaults to false, so a new instance reports that an address is present
     * until setHasNoAddress(true) is called.
     */
    private boolean hasNoAddress;//是否没有地址

    public AdverInfoBean advert;
    public SendCouponEntity coupon;

    public String getCollageCode() {
        return collageCode;
    }

    public void setCollageCode(String collageCode) {
        this.collageCode = collageCode;
    }

    public String getSafetyHint() {
        return safetyHint;
    }

    public void setSafetyHint(String safetyHint) {
        this.safetyHint = safetyHint;
    }

    public ArrayList<String> getPaymentTypeAll() {
        return paymentTypeAll;
    }

    public void setPaymentTypeAll(ArrayList<String> paymentTypeAll) {
        this.paymentTypeAll = paymentTypeAll;
    }

    public ArrayList<OrderInfoIfSuccess> getSplitOrderList() {
        return splitOrderList;
    }

    public void setSplitOrderList(ArrayList<OrderInfoIfSuccess> splitOrderList) {
        this.splitOrderList = splitOrderList;
    }

    public String getDueMoney() {
        return dueMoney;
    }

    public void setDueMoney(String dueMoney) {
        this.dueMoney = dueMoney;
    }

    public String getDateMessage() {
        return dateMessage;
    }

    public void setDateMessage(String dateMessage) {
        this.dateMessage = dateMessage;
    }

    public String getSplitOrderHint() {
        return splitOrderHint;
    }

    public void setSplitOrderHint(String splitOrderHint) {
        this.splitOrderHint = splitOrderHint;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDefault_Pay_type() {
        return default_Pay_type;
    }

    public void setDefault_Pay_type(String default_Pay_type) {
        this.default_Pay_type = default_Pay_type;
    }

    public String getOrderPayStatue() {
        return orderPayStatue;
    }

    public void setOrderPayStatue(String orderPayStatue) {
        this.orderPayStatue = orderPayStatue;
    }

    /**
     * The boolean getter uses the is prefix, giving isHasNoAddress, the JavaBeans form for a
     * property named hasNoAddress.
     */
    public boolean isHasNoAddress() {
        return hasNoAddress;
    }

    public void setHasNoAddress(boolean hasNoAddress) {
        this.hasNoAddress = hasNoAddress;
    }

    /**
     * Static nested, so it can be created and serialized without an OrderResultResponse instance;
     * advertiseColumnmentInfos starts as null.
     */
    public static class AdverInfoBean implements Serializable {
        private static final long serialVersionUID = -5887209647731249689L;
        public String adverEntrType;
        public String programa_num;
        public List<AdverInfoDetailBean> advertiseColumnmentInfos;
    }

    /**
     * Declares no serialVersionUID, so Java computes one from the class shape, and adding,
     * removing or retyping a field changes it and breaks reads of older serialized copies.
     */
    public static final class AdverInfoDetailBean implements Serializable {
        public String jumpType;
        public String path;
        /**
         * 活动编号
         */
        public String originalId;

        /**
         * 图片地址
         */
        public String imgUrl;

        /**
         * Image size as ints, 0 on a new instance until set.
         */
        public int imgWidth;

        public int imgHeight;

        /**
         * 活动名称
         */
        public String activityPnm;

        // 云购活动名称
        public String ygActivityName;

        public String shareTitle;
        public String shareContent;
        public String shareImgUrl;
        public String urlLink;
        /**
         * isShare is a String, not a boolean, so it is compared as text.
         */
        public String isShare;
    }


    public int plusFlag;

    /**
     * Prints the private fields other than collageCode and hasNoAddress, plus tips and coupon;
     * advert and plusFlag are left out.
     */
    @Override
    public String toString() {
        return "OrderResultResponse{" +
                "safetyHint='" + safetyHint + '\'' +
                ", paymentTypeAll=" + paymentTypeAll +
                ", splitOrderList=" + splitOrderList +
                ", dueMoney='" + dueMoney + '\'' +
                ", dateMessage='" + dateMessage + '\'' +
                ", splitOrderHint='" + splitOrderHint + '\'' +
                ", createDate='" + createDate + '\'' +
                ", default_Pay_type='" + default_Pay_type + '\'' +
                ", orderPayStatue='" + orderPayStatue + '\'' +
                ", tips=" + tips +
                ", coupon=" + coupon +
                '}';
    }
}

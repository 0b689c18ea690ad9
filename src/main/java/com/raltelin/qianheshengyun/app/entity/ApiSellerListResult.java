/*
 * Serializable bean for one product or order line. It holds prices, pictures, names and codes,
 * classification and labels, warehouse city, express info, a three-level category with names and
 * ids, and a list of Button entries. Every scalar is a String, including prices and flags, so
 * callers parse values before any arithmetic. Accessors store and return the given references
 * without copying, and toString prints every field.
 */
package com.raltelin.qianheshengyun.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 商品列表实体
 */
public class ApiSellerListResult implements Serializable {
    // 售价
    private String sell_price;
    // 商品展示图
    private String mainpic_url;
    // 积分的默认值
    private String integral;
    // 会员秀积分,如果会员秀积分为0，则显示默认积分
    private String buyerShowIntegral;
    // 商品code
    private String product_code;
    // 商品名称
    private String product_name;
    // 商品分类,0456_中粮,0457_沙棘,0549_三餐
    private String proClassifyTag;
    // 标签,未开抢,抢完了,即将开抢
    private String labels;
    // 仓库当前取得标签值的仓库城市
    private String warehouseCity;
    // 商品编码
    private String product_number;
    // {"styleName":"绿","styleCode":"323105890001"}
    private List<OrderGoodsProperty> standardAndStyleList;

    /**
     * flagTheSea is a plain string flag; nothing in this class checks its value.
     */
    private String flagTheSea;

    //标签List
    public List<String> labelsList;

    /**
     * labelsPic, sku_code and noPassCustom are public and also have accessors, so they can be
     * changed either way. labels, labelsList and labelsInfo are separate forms of label data that
     * nothing here keeps in step.
     */
    public String labelsPic;

    //sku编码sku_code
    public String sku_code;
    /**
     * orderSeq is a string, so sorting by it compares text, not numbers: "10" sorts before "9".
     */
    private String orderSeq;
    public String noPassCustom;

    //快递最新信息
    private String express_newest_info;
    //标签列表
    private List<LabelsInfoBean> labelsInfo;
    //显示的按钮列表
    private List<Button> buttonList;

    /**
     * Kept as a string rather than a boolean, so a check must compare against the exact value the
     * source sends.
     */
    private String isProductSync; //是否是越境直邮

    /**
     * The first, second and third category levels each come as a name field and a matching _id
     * field; they are set independently and nothing links a name to its id.
     */
    private String product_first_id;//一级 id
    /**
     * Like the other amounts here this is a string, so a value such as "12.50" must be parsed
     * before summing.
     */
    private String tgz_money;

    /**
     * productName is separate from product_name; both have accessors and both appear in toString,
     * and setting one does not change the other.
     */
    private String productType;//商品类型
    /**
     * skuPrice, sell_price and sku_pay_amt are three independent price strings that nothing here
     * reconciles.
     */
    private String skuPrice;//sku价格

    private String product_second;
    private String productPrompt;
    private String product_third;
    private String small_order_id;//小订单id
    private String product_third_id;
    //计算支付
    private String sku_pay_amt;//优惠价
    private String product_second_id;
    private String productName;
    private String product_first;

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getMainpic_url() {
        return mainpic_url;
    }

    public void setMainpic_url(String mainpic_url) {
        this.mainpic_url = mainpic_url;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getBuyerShowIntegral() {
        return buyerShowIntegral;
    }

    public void setBuyerShowIntegral(String buyerShowIntegral) {
        this.buyerShowIntegral = buyerShowIntegral;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProClassifyTag() {
        return proClassifyTag;
    }

    public void setProClassifyTag(String proClassifyTag) {
        this.proClassifyTag = proClassifyTag;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getWarehouseCity() {
        return warehouseCity;
    }

    public void setWarehouseCity(String warehouseCity) {
        this.warehouseCity = warehouseCity;
    }

    public String getProduct_number() {
        return product_number;
    }

    public void setProduct_number(String product_number) {
        this.product_number = product_number;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<OrderGoodsProperty> getStandardAndStyleList() {
        return standardAndStyleList;
    }

    public void setStandardAndStyleList(List<OrderGoodsProperty> standardAndStyleList) {
        this.standardAndStyleList = standardAndStyleList;
    }

    public String getFlagTheSea() {
        return flagTheSea;
    }

    public void setFlagTheSea(String flagTheSea) {
        this.flagTheSea = flagTheSea;
    }

    public List<String> getLabelsList() {
        return labelsList;
    }

    public void setLabelsList(List<String> labelsList) {
        this.labelsList = labelsList;
    }

    public String getLabelsPic() {
        return labelsPic;
    }

    public void setLabelsPic(String labelsPic) {
        this.labelsPic = labelsPic;
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public void setOrderSeq(String orderSeq) {
        this.orderSeq = orderSeq;
    }

    public String getNoPassCustom() {
        return noPassCustom;
    }

    public void setNoPassCustom(String noPassCustom) {
        this.noPassCustom = noPassCustom;
    }

    public String getExpress_newest_info() {
        return express_newest_info;
    }

    public void setExpress_newest_info(String express_newest_info) {
        this.express_newest_info = express_newest_info;
    }

    public List<LabelsInfoBean> getLabelsInfo() {
        return labelsInfo;
    }

    public void setLabelsInfo(List<LabelsInfoBean> labelsInfo) {
        this.labelsInfo = labelsInfo;
    }

    public List<Button> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<Button> buttonList) {
        this.buttonList = buttonList;
    }

    public String getIsProductSync() {
        return isProductSync;
    }

    public void setIsProductSync(String isProductSync) {
        this.isProductSync = isProductSync;
    }

    public String getProduct_first_id() {
        return product_first_id;
    }

    public void setProduct_first_id(String product_first_id) {
        this.product_first_id = product_first_id;
    }

    public String getTgz_money() {
        return tgz_money;
    }

    public void setTgz_money(String tgz_money) {
        this.tgz_money = tgz_money;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getProduct_second() {
        return product_second;
    }

    public void setProduct_second(String product_second) {
        this.product_second = product_second;
    }

    public String getProductPrompt() {
        return productPrompt;
    }

    public void setProductPrompt(String productPrompt) {
        this.productPrompt = productPrompt;
    }

    public String getProduct_third() {
        return product_third;
    }

    public void setProduct_third(String product_third) {
        this.product_third = product_third;
    }

    public String getSmall_order_id() {
        return small_order_id;
    }

    public void setSmall_order_id(String small_order_id) {
        this.small_order_id = small_order_id;
    }

    public String getProduct_third_id() {
        return product_third_id;
    }

    public void setProduct_third_id(String product_third_id) {
        this.product_third_id = product_third_id;
    }

    public String getSku_pay_amt() {
        return sku_pay_amt;
    }

    public void setSku_pay_amt(String sku_pay_amt) {
        this.sku_pay_amt = sku_pay_amt;
    }

    public String getProduct_second_id() {
        return product_second_id;
    }

    public void setProduct_second_id(String product_second_id) {
        this.product_second_id = product_second_id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProduct_first() {
        return product_first;
    }

    public void setProduct_first(String product_first) {
        this.product_first = product_first;
    }

    /**
     * Single-quotes each string value, so an empty value prints as '' and a null one as 'null'.
     * Lists print through their own toString, and a null list prints as null.
     */
    @Override
    public String toString() {
        return "ApiSellerListResult{" +
                "sell_price='" + sell_price + '\'' +
                ", mainpic_url='" + mainpic_url + '\'' +
                ", integral='" + integral + '\'' +
                ", buyerShowIntegral='" + buyerShowIntegral + '\'' +
                ", product_code='" + product_code + '\'' +
                ", product_name='" + product_name + '\'' +
                ", proClassifyTag='" + proClassifyTag + '\'' +
                ", labels='" + labels + '\'' +
                ", warehouseCity='" + warehouseCity + '\'' +
                ", product_number='" + product_number + '\'' +
                ", standardAndStyleList=" + standardAndStyleList +
                ", flagTheSea='" + flagTheSea + '\'' +
                ", labelsList=" + labelsList +
                ", labelsPic='" + labelsPic + '\'' +
                ", sku_code='" + sku_code + '\'' +
                ", orderSeq='" + orderSeq + '\'' +
                ", noPassCustom='" + noPassCustom + '\'' +
                ", express_newest_info='" + express_newest_info + '\'' +
                ", labelsInfo=" + labelsInfo +
                ", buttonList=" + buttonList +
                ", isProductSync='" + isProductSync + '\'' +
                ", product_first_id='" + product_first_id + '\'' +
                ", tgz_money='" + tgz_money + '\'' +
                ", productType='" + productType + '\'' +
                ", skuPrice='" + skuPrice + '\'' +
                ", product_second='" + product_second + '\'' +
                ", productPrompt='" + productPrompt + '\'' +
                ", product_third='" + product_third + '\'' +
                ", small_order_id='" + small_order_id + '\'' +
                ", product_third_id='" + product_third_id + '\'' +
                ", sku_pay_amt='" + sku_pay_amt + '\'' +
                ", product_second_id='" + product_second_id + '\'' +
                ", productName='" + productName + '\'' +
                ", product_first='" + product_first + '\'' +
                '}';
    }

    /**
     * Entry type for buttonList with a title, a code, an int status and two link strings, wxlink
     * and link. As a non-static inner class, a Button can only be created with an enclosing
     * ApiSellerListResult instance.
     */
    public class Button implements Serializable {
        private String buttonTitle;
        private String buttonCode;
        /**
         * An unset status reads as 0 because it is a primitive int.
         */
        private int buttonStatus;
        private String wxlink;
        private String link;

        public String getButtonTitle() {
            return buttonTitle;
        }

        public void setButtonTitle(String buttonTitle) {
            this.buttonTitle = buttonTitle;
        }

        public String getButtonCode() {
            return buttonCode;
        }

        public void setButtonCode(String buttonCode) {
            this.buttonCode = buttonCode;
        }

        public int getButtonStatus() {
            return buttonStatus;
        }

        public void setButtonStatus(int buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        public String getWxlink() {
            return wxlink;
        }

        public void setWxlink(String wxlink) {
            this.wxlink = wxlink;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}

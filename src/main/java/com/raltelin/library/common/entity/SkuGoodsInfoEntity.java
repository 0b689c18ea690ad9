package com.raltelin.library.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车和下单中的一个 sku：本地购物车表 trolley 的一行，也是购物车接口返回的商品
 */
public class SkuGoodsInfoEntity implements Serializable {

    /**
     * 商品标签，style 为 "1" 时是橙卡样式
     */
    public static class TagInfo implements Serializable {
        /**
         * style is compared as text. Any value other than "1", null included, gives a plain tag.
         */
        private String name;
        private String style;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    /**
     * These are public and have no accessors.
     */
    public String alert;
    public String sub_price_title;

    private String sku_code;
    private String sku_name;
    private String sku_pic;
    /**
     * sku_num, sku_stock and limit_order_num default to 0 when absent, so a 0 limit cannot be told
     * apart from an unset one.
     */
    private int sku_num;
    /**
     * The price is a double, so sums over many lines can drift; for example, 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double sku_price;
    private int sku_stock;
    private String product_code;
    private String area_code;
    private String pic_url;
    private int limit_order_num;
    private String sales_info;
    private String sales_type;
    /**
     * 商品是否有效 "1"/"0"
     */
    private String flag_product;
    /**
     * 是否有库存 "1"/"0"
     */
    private String flag_stock;
    /**
     * Stored as given; nothing in this class reads it.
     */
    private String flagTheSea;
    /**
     * 是否选中 "1"/"0"
     */
    private String chooseFlag;
    /**
     * 1 表示本地数据有变化，需要与服务端同步
     */
    private int option;
    /**
     * Has no setter, so it holds whatever fills the field directly.
     */
    private int integral;
    /**
     * eventType, ifJJGFlag, jjgFlagPic, proClassifyTag and isSpecialCrossProduct have getters
     * only; nothing here sets them.
     */
    private String eventType;
    private String ifJJGFlag;
    private String jjgFlagPic;
    private String proClassifyTag;
    private String isSpecialCrossProduct;
    /**
     * isNCSpecial, dlrCharge, tgzShowCode and tgzUserCode share their names with fields of
     * SkuCodeEntity.
     */
    private String isNCSpecial;
    private String dlrCharge;
    private String tgzShowCode;
    private String tgzUserCode;
    /**
     * The lists stay null until filled. hasGoodsProperties guards sku_property; the other lists
     * need their own null check.
     */
    private List<GoodsPropertyEntity> sku_property;
    private List<DalsazaActivityInfo> activitys;
    private List<String> otherShow;
    private List<TagInfo> tagInfoList;
    private List<PlusModelAuthorityLogo> authorityLogo;
    private List<GiftInfoEnity> giftList;

    /**
     * Returns false for both null and empty.
     */
    public boolean hasGoodsProperties() {
        return sku_property != null && !sku_property.isEmpty();
    }

    /**
     * 商品有效并且有库存时才能修改数量
     */
    public boolean isEdited() {
        // Only an explicit "0" blocks editing; null, empty or any other value counts as valid and
        // in stock. For example, flag_product null with flag_stock "1" gives true, while
        // flag_stock "0" gives false.
        return !"0".equals(flag_product) && !"0".equals(flag_stock);
    }

    public String getSku_code() {
        return sku_code;
    }

    public void setSku_code(String sku_code) {
        this.sku_code = sku_code;
    }

    public String getSku_name() {
        return sku_name;
    }

    public void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    /**
     * sku_pic has no setter, unlike pic_url; the two are separate fields.
     */
    public String getSku_pic() {
        return sku_pic;
    }

    public int getSku_num() {
        return sku_num;
    }

    public void setSku_num(int sku_num) {
        this.sku_num = sku_num;
    }

    public double getSku_price() {
        return sku_price;
    }

    public void setSku_price(double sku_price) {
        this.sku_price = sku_price;
    }

    public int getSku_stock() {
        return sku_stock;
    }

    public void setSku_stock(int sku_stock) {
        this.sku_stock = sku_stock;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getLimit_order_num() {
        return limit_order_num;
    }

    public void setLimit_order_num(int limit_order_num) {
        this.limit_order_num = limit_order_num;
    }

    public String getSales_info() {
        return sales_info;
    }

    public void setSales_info(String sales_info) {
        this.sales_info = sales_info;
    }

    public String getSales_type() {
        return sales_type;
    }

    public void setSales_type(String sales_type) {
        this.sales_type = sales_type;
    }

    public String getFlag_product() {
        return flag_product;
    }

    public void setFlag_product(String flag_product) {
        this.flag_product = flag_product;
    }

    public String getFlag_stock() {
        return flag_stock;
    }

    public void setFlag_stock(String flag_stock) {
        this.flag_stock = flag_stock;
    }

    public String getFlagTheSea() {
        return flagTheSea;
    }

    public void setFlagTheSea(String flagTheSea) {
        this.flagTheSea = flagTheSea;
    }

    /**
     * Compared as text, so null counts as not "1".
     */
    public String getChooseFlag() {
        return chooseFlag;
    }

    public void setChooseFlag(String chooseFlag) {
        this.chooseFlag = chooseFlag;
    }

    public int getOption() {
        return option;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public int getIntegral() {
        return integral;
    }

    public String getEventType() {
        return eventType;
    }

    public String getIfJJGFlag() {
        return ifJJGFlag;
    }

    public String getJjgFlagPic() {
        return jjgFlagPic;
    }

    public String getProClassifyTag() {
        return proClassifyTag;
    }

    public String getIsSpecialCrossProduct() {
        return isSpecialCrossProduct;
    }

    public String getIsNCSpecial() {
        return isNCSpecial;
    }

    public void setIsNCSpecial(String isNCSpecial) {
        this.isNCSpecial = isNCSpecial;
    }

    public String getDlrCharge() {
        return dlrCharge;
    }

    public String getTgzShowCode() {
        return tgzShowCode;
    }

    public void setTgzShowCode(String tgzShowCode) {
        this.tgzShowCode = tgzShowCode;
    }

    public String getTgzUserCode() {
        return tgzUserCode;
    }

    public void setTgzUserCode(String tgzUserCode) {
        this.tgzUserCode = tgzUserCode;
    }

    public List<GoodsPropertyEntity> getSku_property() {
        return sku_property;
    }

    public void setSku_property(List<GoodsPropertyEntity> sku_property) {
        this.sku_property = sku_property;
    }

    public List<DalsazaActivityInfo> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<DalsazaActivityInfo> activitys) {
        this.activitys = activitys;
    }

    public List<String> getOtherShow() {
        return otherShow;
    }

    public void setOtherShow(List<String> otherShow) {
        this.otherShow = otherShow;
    }

    /**
     * tagInfoList, authorityLogo and giftList have getters only, with no setters.
     */
    public List<TagInfo> getTagInfoList() {
        return tagInfoList;
    }

    public List<PlusModelAuthorityLogo> getAuthorityLogo() {
        return authorityLogo;
    }

    public List<GiftInfoEnity> getGiftList() {
        return giftList;
    }

    /**
     * Leaves the flags, the lists and the remaining fields out of the string.
     */
    @Override
    public String toString() {
        return "SkuGoodsInfoEntity{" +
                "sku_code='" + sku_code + '\'' +
                ", sku_name='" + sku_name + '\'' +
                ", sku_num=" + sku_num +
                ", sku_price=" + sku_price +
                ", product_code='" + product_code + '\'' +
                ", chooseFlag='" + chooseFlag + '\'' +
                ", option=" + option +
                '}';
    }
}

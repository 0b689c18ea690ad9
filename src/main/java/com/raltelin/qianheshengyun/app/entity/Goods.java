/*
 * Holds one product's detail data, mostly as text, with nested lists and arrays for pictures,
 * SKUs, properties, relations and tags, and is Serializable together with its nested ButtonMap.
 * Besides plain accessors, changeFromTodayProduct and changeFromItem fill the same subset of
 * fields from two other entity types: name, code, prices, main picture, tags, sale count,
 * activities and stock flag. Both converters route tag strings through changeListStringToTag.
 * getActivites, getShowOther and getTagsToString each turn a list into one display string joined
 * with "、".
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.qianheshengyun.app.entity.responseentity.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品详情支持
 */

public class Goods extends BaseResponse implements Serializable {

    /**
     * Fixed so that Java serialization keeps reading previously written instances after
     * recompiling, as long as the fields stay compatible; change it only when the serialized form
     * is meant to break.
     */
    private static final long serialVersionUID = 3266765980718918149L;


    private int collectionProduct;//商品是否被收藏

    /**
     * Sale count as text; both converters produce it by appending "" to their source value, so a
     * number such as 25 arrives as "25".
     */
    private String saleNum;

    private String productName;//商品名称

    private String productCode;//商品Code

    private String marketPrice;//商品对应的原价

    private String sellPrice;//商品售价

    private String sell_count;//浏览次数

    private String exitVideo;//是否有视频

    private String activity_url;

    private String type_num;//商品评论数量

    /**
     * Filled by both converters through changeListStringToTag and joined for display by
     * getTagsToString; it is independent of the Tag array below.
     */
    private List<Tag> tags; // 其他显示样式

    /**
     * This field shares its name with the Tag type. Java resolves the name by context: in a
     * declaration or after new it means the type, while in Tag = tag inside setTag it means this
     * field.
     */
    private String[] Tag; // 其他显示样式

    private String discount;//商品的折扣等(限时免费，包邮啊，满减等)

    private String brandName;//品牌名字

    /**
     * Also read and written through getDescribe and setDescribe, which use this same field.
     */
    private String discriptInfo;//商品描述信息

    /**
     * Also read and written through getVideo_url and setVideo_url, which use this same field.
     */
    private String videoUrl;//视频url地址

    private String img_height;//商品图片的高度，用与在提现控件中约束高度用

    private String endTime;//用于处理时间的

    private String play_time;

    private List<PcAuthorityLogoModel> authorityLogo;

    private String familyPriceName;

    private List<ProductSkuInfoForApi> skuList;

    private List<Relevance> goods_relevance;//相关产品

    private List<Speci> speci;//可能不正规的属性列表

    private String property_name;//可能不正规的属性名字

    private String property_value;//可能不正规的属性值

    private int content_type;//1:单张图片 2：多张图片 4：url地址 5：url地址间的水平字符串

    private List<PropertyInfoForProtuct> propertyList;//可能不正规的属性列表

    private List<ActivitySell> activityInfo;//限时抢购的时间列表

    private List<PropertyinfoForSku> property;

    /**
     * Has no setter in this class; getShowOther returns the entries joined into one string rather
     * than the list, and toString prints the raw list.
     */
    private List<String> showOther;

    /**
     * Set by both converters and joined for display by getActivites.
     */
    private List<String> activityList;

    private String disMoney;//促销价格

    private int maxBuyCount;//商品的最大购买量，0：表示无限制,1表示1件

    private String productStatus;//类型：1-普通、2-已预约、3-立即抢购(数量0)、4-已预约但需要重新预约 用于控制购买按钮

    private int stock;//商品库存

    /**
     * Starts as an empty string, so getFlagStock returns "" rather than null until a value is set;
     * both converters overwrite it.
     */
    private String flagStock = "";//商品是否有货，0-有货、1-无货

    private String vipSpecialPrice;

    private String vipSpecialActivity;

    private String minSellPrice;

    private String maxSellPrice;

    /**
     * Holds an instance of the inner ButtonMap class below and stays null until set.
     */
    private ButtonMap buttonMap;

    private int vipSecKill;

    /**
     * Separate from showOther: a plain list with an ordinary getter and setter and no joining.
     */
    private ArrayList<String> otherShow;

    private String priceLabel;

    private Propertyinfo[] propertyInfoList; // 新的属性参数

    private String Is_have_savleProm;  // 0：不是 1：是

    private String oclock_price; //整点价。

    private String file_url;//是否显示跳转我的问题页面的URL

    private int flagCheap;//1 广告 2特价列表 3收藏列表 4秒杀状态

    private String gift;//商品赠品

    /**
     * Starts as an empty PicInfo, so getMainpicUrl returns a non-null object by default. Both
     * converters replace it with a new PicInfo that carries only the new-URL value.
     */
    private PicInfo mainpicUrl = new PicInfo();//商品主图

    private PicInfo[] pcPicList;//PC端商品图片列表

    private String[] labelsList;//商品标签列表

    private String brandCode;//品牌code

    private PicInfo[] discriptPicList;//图文详情列表

    private int flagIncludeGift;//是否赠品 增值服务

    private String sysDateTime;//系统时间

    private String vipSpecialTip;// 特价提示

    private int flagSale;

    public int getVipSecKill() {
        return vipSecKill;
    }

    public void setVipSecKill(int vipSecKill) {
        this.vipSecKill = vipSecKill;
    }

    public ButtonMap getButtonMap() {
        return buttonMap;
    }

    public void setButtonMap(ButtonMap buttonMap) {
        this.buttonMap = buttonMap;
    }

    public String getVipSpecialActivity() {
        return vipSpecialActivity;
    }

    public void setVipSpecialActivity(String vipSpecialActivity) {
        this.vipSpecialActivity = vipSpecialActivity;
    }

    public String getVipSpecialPrice() {
        return vipSpecialPrice;
    }

    public void setVipSpecialPrice(String vipSpecialPrice) {
        this.vipSpecialPrice = vipSpecialPrice;
    }

    public List<String> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<String> activityList) {
        this.activityList = activityList;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public String getFlagStock() {
        return flagStock;
    }

    public void setFlagStock(String flagStock) {
        this.flagStock = flagStock;
    }

    /**
     * Overrides the supertype's getTag and returns the Tag array field, not the tags list. The
     * array reference itself is returned, so edits to its elements show in this object.
     */
    @Override
    public String[] getTag() {
        return Tag;
    }

    /**
     * Stores the caller's array reference itself, so later edits to that array also show through
     * getTag.
     */
    public void setTag(String[] tag) {
        Tag = tag;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }



    public String getOclock_price() {
        return oclock_price;
    }

    public void setOclock_price(String oclock_price) {
        this.oclock_price = oclock_price;
    }

    public String getIs_have_savleProm() {
        return Is_have_savleProm;
    }

    public void setIs_have_savleProm(String is_have_savleProm) {
        Is_have_savleProm = is_have_savleProm;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public String getSell_count() {
        return sell_count;
    }

    public void setSell_count(String sell_count) {
        this.sell_count = sell_count;
    }

    public String getType_num() {
        return type_num;
    }

    public void setType_num(String type_num) {
        this.type_num = type_num;
    }

    /**
     * Returns the list object itself; the converters replace it with a new list rather than
     * editing the old one.
     */
    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    /**
     * Returns the discriptInfo field, the same value getDiscriptInfo returns.
     */
    public String getDescribe() {
        return discriptInfo;
    }

    /**
     * Writes the same field as setDiscriptInfo, so whichever of the two is called last wins.
     */
    public void setDescribe(String describe) {
        this.discriptInfo = describe;
    }

    /**
     * Returns the videoUrl field, the same value getVideoUrl returns.
     */
    public String getVideo_url() {
        return videoUrl;
    }

    /**
     * Writes the same field as setVideoUrl, so whichever of the two is called last wins.
     */
    public void setVideo_url(String video_url) {
        this.videoUrl = video_url;
    }

    public String getImg_height() {
        return img_height;
    }

    public void setImg_height(String img_height) {
        this.img_height = img_height;
    }

    public List<Relevance> getGoods_relevance() {
        return goods_relevance;
    }

    public void setGoods_relevance(List<Relevance> goods_relevance) {
        this.goods_relevance = goods_relevance;
    }

    public List<Speci> getSpeci() {
        return speci;
    }

    public void setSpeci(List<Speci> speci) {
        this.speci = speci;
    }

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_value() {
        return property_value;
    }

    public void setProperty_value(String property_value) {
        this.property_value = property_value;
    }

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

    public List<PropertyInfoForProtuct> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PropertyInfoForProtuct> propertyList) {
        this.propertyList = propertyList;
    }

    public List<ActivitySell> getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(List<ActivitySell> activityInfo) {
        this.activityInfo = activityInfo;
    }


    public int getMaxBuyCount() {
        return maxBuyCount;
    }

    public void setMaxBuyCount(int maxBuyCount) {
        this.maxBuyCount = maxBuyCount;
    }

    public String getDisMoney() {
        return disMoney;
    }

    public void setDisMoney(String disMoney) {
        this.disMoney = disMoney;
    }

    public List<PropertyinfoForSku> getProperty() {
        return property;
    }

    public void setProperty(List<PropertyinfoForSku> property) {
        this.property = property;
    }

    public String getFamilyPriceName() {
        return familyPriceName;
    }

    public void setFamilyPriceName(String familyPriceName) {
        this.familyPriceName = familyPriceName;
    }

    public List<ProductSkuInfoForApi> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ProductSkuInfoForApi> skuList) {
        this.skuList = skuList;
    }

    public List<PcAuthorityLogoModel> getAuthorityLogo() {
        return authorityLogo;
    }

    public void setAuthorityLogo(List<PcAuthorityLogoModel> authorityLogo) {
        this.authorityLogo = authorityLogo;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getMinSellPrice() {
        return minSellPrice;
    }

    public void setMinSellPrice(String minSellPrice) {
        this.minSellPrice = minSellPrice;
    }

    public String getMaxSellPrice() {
        return maxSellPrice;
    }

    public void setMaxSellPrice(String maxSellPrice) {
        this.maxSellPrice = maxSellPrice;
    }

    /**
     * Copies a TodayProduct's list-level data into this object: name, id as productCode, market
     * and sale prices, picture, flags as tags, sale count, activities and stock flag. Every other
     * field keeps its earlier value, so reusing one Goods for another product leaves the previous
     * product's remaining fields in place.
     */
    public void changeFromTodayProduct(TodayProduct goods) {
        setProductName(goods.getName());
        setProductCode(goods.getId());
        setMarketPrice(goods.getMarkPrice());
        setSellPrice(goods.getSalePrice());
        // A fresh PicInfo replaces the current main picture, so only the new-URL value is set and
        // any other picture data held before is dropped.
        PicInfo info = new PicInfo();
        info.setPicNewUrl(goods.getProductPic());
        setMainpicUrl(info);
        // changeListStringToTag never returns null, so tags is non-null after this call even when
        // the source flags are null.
        setTags(changeListStringToTag(goods.getProductFlag()));
        // Appending "" converts the source value to its string form; if the source returns a null
        // object, the text becomes "null".
        setSaleNum(goods.getSaleNum() + "");
        setActivityList(goods.getActivityList());
        setFlagStock(goods.getFlagStock());
    }

    /**
     * Applies the same mapping as changeFromTodayProduct to an Item source. The prices and product
     * number are turned into text with + "", so a double 99.0 would become "99.0". The stock value
     * is stored as flagStock.
     */
    public void changeFromItem(Item goods) {
        setProductName(goods.getProductName());
        setProductCode(goods.getProductCode());
        setMarketPrice(goods.getOriginalPrice() + "");
        setSellPrice(goods.getCurrentPrice() + "");
        PicInfo info = new PicInfo();
        info.setPicNewUrl(goods.getImgUrl());
        setMainpicUrl(info);
        setTags(changeListStringToTag(goods.getTagList()));
        setSaleNum(goods.getProductNumber() + "");
        setActivityList(goods.getActivityList());
        setFlagStock(goods.getStockNum());
    }

    /**预览商品的标签**/
    public List<Tag> changeListStringToTag(List<String> tagList){
        // Always returns a new, non-null list. Null or empty input gives an empty list; otherwise
        // there is one Tag per string, in the same order, with duplicates and blanks kept.
        List<Tag> tagEntities = new ArrayList<Tag>();
        if (tagList!=null && tagList.size() > 0) {
            for (String tag : tagList) {
                // Tag here is the type, not the array field of the same name, because it appears
                // in a declaration and a new expression.
                Tag newTag = new Tag();
                newTag.setTag(tag);
                tagEntities.add(newTag);
            }
            return  tagEntities;
        }
        return  tagEntities;
    }

    /**获得活动信息**/
    public String getActivites(){
        // len stays 0 when activityList is null or empty, so the loop is skipped and "" is
        // returned.
        int len = 0;
        if(activityList!=null && activityList.size()>0)
        len =activityList.size();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            // Appending "" turns a null entry into "null", so null entries, the literal text
            // "null" and blank entries are all skipped. The concatenation runs before the null
            // check and cannot throw.
            if(!"".equals((activityList.get(i)+"").trim()) && activityList.get(i)!=null && !"null".equals((activityList.get(i)+"").trim())){
                // Whether a separator follows an entry depends only on its index. For ["包邮", "",
                // "满减"], index 0 appends "包邮、", index 1 is skipped and index 2, the last, appends
                // "满减", giving "包邮、满减".
                if(i==len-1){
                    builder.append((activityList.get(i)+""));
                }else{
                    builder.append((activityList.get(i)+"")+"、");
                }

            }

        }
        return  builder.toString();
    }

    /**
     * Returns the joined text, not the list. Null or empty gives "", and null, "null" or blank
     * entries are skipped with the same index-based separator rule as getActivites.
     */
    public String getShowOther() {
        int len = 0;
        if (showOther != null && showOther.size() > 0) {
            len = showOther.size();
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < len; i++) {
            if (!"".equals((showOther.get(i) + "").trim()) && showOther.get(i) != null && !"null".equals((showOther.get(i) + "").trim())) {
                if (i == len - 1) {
                    builder.append((showOther.get(i) + ""));
                } else {
                    builder.append((showOther.get(i) + "") + "、");
                }

            }

        }
        return builder.toString();
    }
    /**获得商品显示的标签**/
    public String getTagsToString(){
        // Joins the tags list with "、" using each Tag's own toString, with no filtering of null or
        // blank entries. A null or empty list gives "".
        StringBuilder sbuilder = new StringBuilder();
        if(this.getTags()==null || this.getTags().size()<=0){
            return sbuilder.toString();
        }else{
            for (int i = 0; i < this.getTags().size(); i++) {
                if(i==this.getTags().size()-1){
                    sbuilder.append(this.getTags().get(i)+"");
                }else{
                    sbuilder.append(this.getTags().get(i)+"、");
                }

            }
            return sbuilder.toString();
        }

    }

    public String getVipSpecialTip() {
        return vipSpecialTip;
    }

    public void setVipSpecialTip(String vipSpecialTip) {
        this.vipSpecialTip = vipSpecialTip;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getExitVideo() {
        return exitVideo;
    }

    public void setExitVideo(String exitVideo) {
        this.exitVideo = exitVideo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getDiscriptInfo() {
        return discriptInfo;
    }

    public void setDiscriptInfo(String discriptInfo) {
        this.discriptInfo = discriptInfo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFlagCheap() {
        return flagCheap;
    }

    public void setFlagCheap(int flagCheap) {
        this.flagCheap = flagCheap;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public PicInfo getMainpicUrl() {
        return mainpicUrl;
    }

    public void setMainpicUrl(PicInfo mainpicUrl) {
        this.mainpicUrl = mainpicUrl;
    }

    public PicInfo[] getPcPicList() {
        return pcPicList;
    }

    public void setPcPicList(PicInfo[] pcPicList) {
        this.pcPicList = pcPicList;
    }

    public String[] getLabelsList() {
        return labelsList;
    }

    public void setLabelsList(String[] labelsList) {
        this.labelsList = labelsList;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public PicInfo[] getDiscriptPicList() {
        return discriptPicList;
    }

    public void setDiscriptPicList(PicInfo[] discriptPicList) {
        this.discriptPicList = discriptPicList;
    }

    public Propertyinfo[] getPropertyInfoList() {
        return propertyInfoList;
    }

    public void setPropertyInfoList(Propertyinfo[] propertyInfoList) {
        this.propertyInfoList = propertyInfoList;
    }

    public int getFlagIncludeGift() {
        return flagIncludeGift;
    }

    public void setFlagIncludeGift(int flagIncludeGift) {
        this.flagIncludeGift = flagIncludeGift;
    }

    public int getFlagSale() {
        return flagSale;
    }

    public void setFlagSale(int flagSale) {
        this.flagSale = flagSale;
    }

    public int getCollectionProduct() {
        return collectionProduct;
    }

    public void setCollectionProduct(int collectionProduct) {
        this.collectionProduct = collectionProduct;
    }
    public String getSysDateTime() {
        return sysDateTime;
    }

    public void setSysDateTime(String sysDateTime) {
        this.sysDateTime = sysDateTime;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public ArrayList<String> getOtherShow() {
        return otherShow;
    }

    public void setOtherShow(ArrayList<String> otherShow) {
        this.otherShow = otherShow;
    }

    @Override
    public String toString() {
        // Arrays go through Arrays.toString so their elements print instead of an identity hash;
        // lists and nested objects print through their own toString.
        return "Goods [collectionProduct=" + collectionProduct + ", saleNum=" + saleNum + ", productName=" + productName + ", productCode=" + productCode + ", marketPrice=" + marketPrice
                + ", sellPrice=" + sellPrice + ", sell_count=" + sell_count + ", exitVideo=" + exitVideo + ", type_num=" + type_num + ", tags=" + tags + ", Tag=" + Arrays.toString(Tag)
                + ", discount=" + discount + ", brandName=" + brandName + ", discriptInfo=" + discriptInfo + ", videoUrl=" + videoUrl + ", img_height=" + img_height + ", endTime="
                + endTime + ", play_time=" + play_time + ", authorityLogo=" + authorityLogo + ", familyPriceName=" + familyPriceName + ", skuList=" + skuList + ", disMoney=" + disMoney
                + ", property_name=" + property_name + ", property_value=" + property_value + ", goods_relevance=" + goods_relevance + ", speci=" + speci + ", flagCheap=" + flagCheap
                + ", oclock_price=" + oclock_price + ", Is_have_savleProm=" + Is_have_savleProm + ", file_url=" + file_url + ", activity_url=" + activity_url + ", content_type=" + content_type
                + ", propertyList=" + propertyList + ", activityInfo=" + activityInfo + ", property=" + property + ", maxBuyCount=" + maxBuyCount + ", productStatus=" + productStatus
                + ", activityList=" + activityList + ", showOther=" + showOther + ", stock=" + stock + ", flagStock=" + flagStock + ", vipSpecialPrice=" + vipSpecialPrice + ", vipSpecialActivity=" + vipSpecialActivity
                + ", minSellPrice=" + minSellPrice + ", maxSellPrice=" + maxSellPrice + ", buttonMap=" + buttonMap + ", vipSecKill=" + vipSecKill + ", otherShow=" + otherShow + ", priceLabel=" + priceLabel
                + ", gift=" + gift + ", mainpicUrl=" + mainpicUrl + ", pcPicList=" + Arrays.toString(pcPicList) + ", labelsList=" + Arrays.toString(labelsList) + ", brandCode=" + brandCode
                + ", discriptPicList=" + Arrays.toString(discriptPicList) + ", propertyInfoList=" + Arrays.toString(propertyInfoList) + ", flagIncludeGift=" + flagIncludeGift + ", flagSale="
                + flagSale + ", sysDateTime=" + sysDateTime + ", vipSpecialTip=" + vipSpecialTip + "]";
    }


    /**
     * As a non-static inner class, each instance needs an enclosing Goods, created as goods.new
     * ButtonMap(), and keeps a reference to it. Serializing a ButtonMap therefore also serializes
     * that Goods. Its three int fields default to 0 until set.
     */
    public class ButtonMap implements Serializable{
        private int callBtn;
        private int shopCarBtn;
        private int buyBtn;
        public int getCallBtn() {
            return callBtn;
        }
        public void setCallBtn(int callBtn) {
            this.callBtn = callBtn;
        }
        public int getShopCarBtn() {
            return shopCarBtn;
        }
        public void setShopCarBtn(int shopCarBtn) {
            this.shopCarBtn = shopCarBtn;
        }
        public int getBuyBtn() {
            return buyBtn;
        }
        public void setBuyBtn(int buyBtn) {
            this.buyBtn = buyBtn;
        }

    }

}

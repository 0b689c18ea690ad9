/*
 * Serializable product-detail holder that extends BaseResponse. Most of its price, stock, picture,
 * video, comment, address and label data sits behind plain getters and setters, and the rest are
 * public fields read directly. changeFromTodayProduct and changeFromItem fill a subset of fields
 * from a TodayProduct or an Item, building a fresh main picture and turning string label lists
 * into Tag objects through changeListStringToTag. getActivites and getTagsToString later join the
 * activityList and tags those methods set into one display string separated by "、". Before any
 * mapping or setter runs, both return an empty string.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.model.ArgInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every non-static, non-transient field is part of the Java serialized form, so each list element
 * and model object held here must itself be serializable when an instance is written out.
 */
public class GoodsResponseEntity extends BaseResponse implements Serializable {
    /**
     * Fixed version id keeps serialized instances readable while the class stays compatible;
     * changing it makes previously serialized data throw InvalidClassException on reading.
     */
    private static final long serialVersionUID = 3266765980718918149L;
    private String gift;
    private int collectionProduct;//收藏状态 0表示未收藏  1表示收藏
    /**
     * Starts as an empty PicInfo rather than null, so getMainpicUrl returns an object until a
     * setter passes null; both mapping methods replace it with a new PicInfo.
     */
    private PicInfo mainpicUrl = new PicInfo();
    private List<PropertyInfoForProtuct> propertyList;
    private String saleNum;//销量
    private int maxBuyCount;// 最大购买数量  <=0 表示庫存不足 不可购买
    private List<PicInfo> pcPicList;
    private String productStatus;//商品状态：1=>上架;2=>下架;
    private int exitVideo; //是否有商品视频： 1=>有;2=>无;
    private List<CommonProblem> commonProblem;//常见问题
    private String disMoney;//顶部优惠
    private List<PcAuthorityLogoModel> authorityLogo;// 權威認證
    private ArrayList<String> otherShow;//商品下部数组
    /**
     * Public with no accessor, so callers read and write the field directly.
     */
    public int plusFlag;//商品是否是plus商品 1:plus商品 0:非plus商品
    private String flagTheSea;//是否属于跨境商品
    private String productCode;//商品MainSku
    private String videoUrl;//【视频地址】
    private List<PicInfo> discriptPicList;// 【商品大图】
    private List<Propertyinfo> propertyInfoList;// 【商品照片】
    private List<ProductSkuInfoForApi> skuList;//SKU列表
    private int flagIncludeGift;// 0是无赠品 1是有赠品
    private int vipSecKill;// vip秒杀活动商品 1：是秒杀活动商品 0：非秒杀活动商品
    private String vipSpecialTip;// VIP特惠活动 例如 精选商品满100减10
    private List<HomePageMaybeLoveEntity> productMaybeLove;//   【猜你喜欢】
    private List<CdogProductComment> productComment;//购物评论
    /**
     * Public and also behind getCommentSumCounts and setCommentSumCounts; both routes touch the
     * same field.
     */
    public int commentSumCounts;//评论总数
    public List<CategoryBaseInfo> categoryList;// 商品分类
    /**
     * defaultAddress, addressList, fqaurl and the event fields below are public with no accessors,
     * so they are set and read directly.
     */
    public City defaultAddress;// 默认地址
    public List<Province> addressList;// 地址列表
    public String fqaurl; // 常见问题
    public List<NewAdvertiseColumn> eventAdverList;//单品活动标签
    public String eventLabelPicSkip;//邮宝活动跳转
    public PicInfo eventLabelPic;
    public int isShowDisMoney; //是否显示省去多少钱
    public String labelsPic;// 商品标签图片
    public List<String> labelsList; //商品标签
    private ArgInfo argInfo;
    private String videoMainPic;
    private String productDescVideo;

    public String getVideoMainPic() {
        return videoMainPic;
    }

    public void setVideoMainPic(String videoMainPic) {
        this.videoMainPic = videoMainPic;
    }

    public String getProductDescVideo() {
        return productDescVideo;
    }

    public void setProductDescVideo(String productDescVideo) {
        this.productDescVideo = productDescVideo;
    }

    public ArgInfo getArgInfo() {
        return argInfo;
    }

    public void setArgInfo(ArgInfo argInfo) {
        this.argInfo = argInfo;
    }

    @Override
    public String toString() {
        // Builds a one-line debug string, including the deprecated fields and those declared
        // further down. argInfo, videoMainPic and productDescVideo are not part of it. Lists and
        // objects print through their own toString, and a null field prints as the text null.
        return "GoodsResponseEntity{" +
                "gift='" + gift + '\'' +
                ", collectionProduct=" + collectionProduct +
                ", mainpicUrl=" + mainpicUrl +
                ", propertyList=" + propertyList +
                ", saleNum='" + saleNum + '\'' +
                ", maxBuyCount=" + maxBuyCount +
                ", pcPicList=" + pcPicList +
                ", productStatus='" + productStatus + '\'' +
                ", exitVideo=" + exitVideo +
                ", commonProblem=" + commonProblem +
                ", disMoney='" + disMoney + '\'' +
                ", authorityLogo=" + authorityLogo +
                ", otherShow=" + otherShow +
                ", plusFlag=" + plusFlag +
                ", flagTheSea='" + flagTheSea + '\'' +
                ", productCode='" + productCode + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", discriptPicList=" + discriptPicList +
                ", propertyInfoList=" + propertyInfoList +
                ", skuList=" + skuList +
                ", flagIncludeGift=" + flagIncludeGift +
                ", vipSecKill=" + vipSecKill +
                ", vipSpecialTip='" + vipSpecialTip + '\'' +
                ", productMaybeLove=" + productMaybeLove +
                ", productComment=" + productComment +
                ", commentSumCounts=" + commentSumCounts +
                ", labelsList=" + labelsList +
                ", labelsPic='" + labelsPic + '\'' +
                ", defaultAddress=" + defaultAddress +
                ", addressList=" + addressList +
                ", categoryList=" + categoryList +
                ", tuwenUrl='" + tuwenUrl + '\'' +
                ", proClassifyTag='" + proClassifyTag + '\'' +
                ", guigeUrl='" + guigeUrl + '\'' +
                ", fqaurl='" + fqaurl + '\'' +
                ", sellingPoint='" + sellingPoint + '\'' +
                ", eventLabelPic=" + eventLabelPic +
                ", isShowDisMoney='" + isShowDisMoney + '\'' +
                ", eventLabelPicSkip='" + eventLabelPicSkip + '\'' +
                ", brandCode='" + brandCode + '\'' +
                ", maxSellPrice='" + maxSellPrice + '\'' +
                ", highPraiseRate='" + highPraiseRate + '\'' +
                ", flagCheap=" + flagCheap +
                ", sysDateTime='" + sysDateTime + '\'' +
                ", buttonMap=" + buttonMap +
                ", familyPriceName='" + familyPriceName + '\'' +
                ", discount='" + discount + '\'' +
                ", flagSale=" + flagSale +
                ", discriptInfo='" + discriptInfo + '\'' +
                ", vipSpecialActivity='" + vipSpecialActivity + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", limitBuyTip='" + limitBuyTip + '\'' +
                ", productName='" + productName + '\'' +
                ", vipSpecialPrice='" + vipSpecialPrice + '\'' +
                ", priceLabel='" + priceLabel + '\'' +
                ", minSellPrice='" + minSellPrice + '\'' +
                ", endTime='" + endTime + '\'' +
                ", brandName='" + brandName + '\'' +
                ", marketPrice='" + marketPrice + '\'' +
                ", sellPrice='" + sellPrice + '\'' +
                ", tags=" + tags +
                ", buyStatus=" + buyStatus +
                ", activityList=" + activityList +
                ", flagStock='" + flagStock + '\'' +
                ", liveUrl='" + liveUrl + '\'' +
                '}';
    }

    public List<CdogProductComment> getProductComment() {
        return productComment;
    }

    public void setProductComment(List<CdogProductComment> productComment) {
        this.productComment = productComment;
    }

    public int getBuyStatus() {
        return buyStatus;
    }

    public void setBuyStatus(int buyStatus) {
        this.buyStatus = buyStatus;
    }

    public List<HomePageMaybeLoveEntity> getProductMaybeLove() {
        return productMaybeLove;
    }

    public void setProductMaybeLove(List<HomePageMaybeLoveEntity> productMaybeLove) {
        this.productMaybeLove = productMaybeLove;
    }

    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public int getCollectionProduct() {
        return collectionProduct;
    }

    public void setCollectionProduct(int collectionProduct) {
        this.collectionProduct = collectionProduct;
    }

    public PicInfo getMainpicUrl() {
        return mainpicUrl;
    }

    /**
     * Accepts null, after which getMainpicUrl returns null instead of the initial empty PicInfo.
     */
    public void setMainpicUrl(PicInfo mainpicUrl) {
        this.mainpicUrl = mainpicUrl;
    }

    public List<PropertyInfoForProtuct> getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(List<PropertyInfoForProtuct> propertyList) {
        this.propertyList = propertyList;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public int getMaxBuyCount() {
        return maxBuyCount;
    }

    public void setMaxBuyCount(int maxBuyCount) {
        this.maxBuyCount = maxBuyCount;
    }

    public List<PicInfo> getPcPicList() {
        return pcPicList;
    }

    public void setPcPicList(List<PicInfo> pcPicList) {
        this.pcPicList = pcPicList;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }

    public int getExitVideo() {
        return exitVideo;
    }

    public void setExitVideo(int exitVideo) {
        this.exitVideo = exitVideo;
    }

    public List<CommonProblem> getCommonProblem() {
        return commonProblem;
    }

    public void setCommonProblem(List<CommonProblem> commonProblem) {
        this.commonProblem = commonProblem;
    }

    public String getDisMoney() {
        return disMoney;
    }

    public void setDisMoney(String disMoney) {
        this.disMoney = disMoney;
    }

    public List<PcAuthorityLogoModel> getAuthorityLogo() {
        return authorityLogo;
    }

    public void setAuthorityLogo(List<PcAuthorityLogoModel> authorityLogo) {
        this.authorityLogo = authorityLogo;
    }

    public ArrayList<String> getOtherShow() {
        return otherShow;
    }

    public void setOtherShow(ArrayList<String> otherShow) {
        this.otherShow = otherShow;
    }

    public String getFlagTheSea() {
        return flagTheSea;
    }

    public void setFlagTheSea(String flagTheSea) {
        this.flagTheSea = flagTheSea;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * liveUrl is also public, so this getter and direct field access return the same value.
     */
    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public List<PicInfo> getDiscriptPicList() {
        return discriptPicList;
    }

    public void setDiscriptPicList(List<PicInfo> discriptPicList) {
        this.discriptPicList = discriptPicList;
    }

    public List<Propertyinfo> getPropertyInfoList() {
        return propertyInfoList;
    }

    public void setPropertyInfoList(List<Propertyinfo> propertyInfoList) {
        this.propertyInfoList = propertyInfoList;
    }

    public List<ProductSkuInfoForApi> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<ProductSkuInfoForApi> skuList) {
        this.skuList = skuList;
    }

    public int getFlagIncludeGift() {
        return flagIncludeGift;
    }

    public void setFlagIncludeGift(int flagIncludeGift) {
        this.flagIncludeGift = flagIncludeGift;
    }

    public int getVipSecKill() {
        return vipSecKill;
    }

    public void setVipSecKill(int vipSecKill) {
        this.vipSecKill = vipSecKill;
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

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public List<String> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<String> activityList) {
        this.activityList = activityList;
    }

    public String getFlagStock() {
        return flagStock;
    }

    public void setFlagStock(String flagStock) {
        this.flagStock = flagStock;
    }

    /**
     * Reads the public commentSumCounts field, which callers may also assign directly.
     */
    public int getCommentSumCounts() {
        return commentSumCounts;
    }

    public void setCommentSumCounts(int commentSumCounts) {
        this.commentSumCounts = commentSumCounts;
    }

    //============================================以下为商品模块废弃字段=====
    private String highPraiseRate;//好评率

    public String getHighPraiseRate() {
        return highPraiseRate;
    }

    @Deprecated
    public void setHighPraiseRate(String highPraiseRate) {
        this.highPraiseRate = highPraiseRate;
    }

    @Deprecated
    private int flagCheap;//便宜量大
    @Deprecated
    private String sysDateTime;//系统时间
    @Deprecated
    private String marketPrice;
    @Deprecated
    private ButtonMap buttonMap;

    @Deprecated
    public int getFlagCheap() {
        return flagCheap;
    }

    @Deprecated
    public void setFlagCheap(int flagCheap) {
        this.flagCheap = flagCheap;
    }

    @Deprecated
    public String getSysDateTime() {
        return sysDateTime;
    }

    @Deprecated
    public void setSysDateTime(String sysDateTime) {
        this.sysDateTime = sysDateTime;
    }

    @Deprecated
    public String getMarketPrice() {
        return marketPrice;
    }

    @Deprecated
    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    @Deprecated
    public ButtonMap getButtonMap() {
        return buttonMap;
    }

    @Deprecated
    public void setButtonMap(ButtonMap buttonMap) {
        this.buttonMap = buttonMap;
    }

    @Deprecated
    private String familyPriceName;//家庭农场名称
    @Deprecated
    private String discount;

    @Deprecated
    public String getFamilyPriceName() {
        return familyPriceName;
    }

    @Deprecated
    public void setFamilyPriceName(String familyPriceName) {
        this.familyPriceName = familyPriceName;
    }

    @Deprecated
    public String getDiscount() {
        return discount;
    }

    @Deprecated
    public void setDiscount(String discount) {
        this.discount = discount;
    }

    @Deprecated
    public int getFlagSale() {
        return flagSale;
    }

    @Deprecated
    public void setFlagSale(int flagSale) {
        this.flagSale = flagSale;
    }

    @Deprecated
    private int flagSale;//是否打折
    @Deprecated
    private String discriptInfo;//商品说明信息

    @Deprecated
    public String getDiscriptInfo() {
        return discriptInfo;
    }

    @Deprecated
    public void setDiscriptInfo(String discriptInfo) {
        this.discriptInfo = discriptInfo;
    }

    @Deprecated
    private String vipSpecialActivity;//vip特价活动
    @Deprecated
    private String shareUrl;

    @Deprecated
    public String getVipSpecialActivity() {
        return vipSpecialActivity;
    }

    @Deprecated
    public void setVipSpecialActivity(String vipSpecialActivity) {
        this.vipSpecialActivity = vipSpecialActivity;
    }

    @Deprecated
    public String getShareUrl() {
        return shareUrl;
    }

    @Deprecated
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Deprecated
    private String limitBuyTip;//购买规则

    @Deprecated
    public String getLimitBuyTip() {
        return limitBuyTip;
    }

    @Deprecated
    public void setLimitBuyTip(String limitBuyTip) {
        this.limitBuyTip = limitBuyTip;
    }

    @Deprecated
    private String vipSpecialPrice;//vip特价

    @Deprecated
    public String getVipSpecialPrice() {
        return vipSpecialPrice;
    }

    @Deprecated
    public void setVipSpecialPrice(String vipSpecialPrice) {
        this.vipSpecialPrice = vipSpecialPrice;
    }

    @Deprecated
    private String sellPrice;//销售价

    @Deprecated
    public String getSellPrice() {
        return sellPrice;
    }

    @Deprecated
    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    @Deprecated
    private String priceLabel;//标签：0 活动，1 常规

    @Deprecated
    public String getPriceLabel() {
        return priceLabel;
    }

    @Deprecated
    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    @Deprecated
    private String minSellPrice;//最小价格，用于阶梯价格显示

    @Deprecated
    public String getMinSellPrice() {
        return minSellPrice;
    }

    @Deprecated
    public void setMinSellPrice(String minSellPrice) {
        this.minSellPrice = minSellPrice;
    }

    @Deprecated
    private String endTime;//活动结束时间

    @Deprecated
    public String getEndTime() {
        return endTime;
    }

    @Deprecated
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Deprecated
    private String brandName;//品牌名称

    @Deprecated
    public String getBrandName() {
        return brandName;
    }

    @Deprecated
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @Deprecated
    public List<String> getLabelsList() {
        return labelsList;
    }

    @Deprecated
    public void setLabelsList(List<String> labelsList) {
        this.labelsList = labelsList;
    }

    @Deprecated
    private String brandCode;//品牌code

    @Deprecated
    public String getBrandCode() {
        return brandCode;
    }

    @Deprecated
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    @Deprecated
    private String maxSellPrice;//最大价格，用于阶梯价格显示

    @Deprecated
    public String getMaxSellPrice() {
        return maxSellPrice;
    }

    @Deprecated
    public void setMaxSellPrice(String maxSellPrice) {
        this.maxSellPrice = maxSellPrice;
    }
    //============================================以上为商品模块废弃字段=====

    public void changeFromTodayProduct(TodayProduct todayProduct) {
        // Copies a TodayProduct into this entity: name and id become productName and productCode,
        // prices go into the deprecated price fields, the picture becomes a new main picture,
        // flags become tags, and sale count, activity list and stock flag are copied. A null
        // argument throws NullPointerException at this first call, before anything is written.
        this.setProductName(todayProduct.getName());
        this.setProductCode(todayProduct.getId());
        // The deprecated marketPrice and sellPrice are the price store on this path;
        // getMarketPrice and getSellPrice read them back.
        this.setMarketPrice(todayProduct.getMarkPrice());
        this.setSellPrice(todayProduct.getSalePrice());
        // A new PicInfo is built on every call and only its new-style URL is set, so other picture
        // data previously held in mainpicUrl is dropped, not merged.
        PicInfo picInfo = new PicInfo();
        picInfo.setPicNewUrl(todayProduct.getProductPic());
        this.setMainpicUrl(picInfo);
        // Tags are rebuilt from the product's string flags; a null or empty flag list leaves tags
        // as a new empty list, not null.
        this.setTags(changeListStringToTag(todayProduct.getProductFlag()));
        // Concatenating with an empty string turns the sale count into text whatever its type; a
        // null object reference would become the text null.
        this.setSaleNum(todayProduct.getSaleNum() + "");
        // Stores the list the source returns without copying it here, so getActivites reads that
        // same list.
        this.setActivityList(todayProduct.getActivityList());
        this.setFlagStock(todayProduct.getFlagStock());
    }

    /**
     * Mirrors changeFromTodayProduct for an Item: original and current price go to marketPrice and
     * sellPrice as text, the image URL becomes a new main picture, tag strings become Tag objects,
     * product number becomes saleNum and stock number becomes flagStock.
     */
    public void changeFromItem(Item item) {
        this.setProductName(item.getProductName());
        this.setProductCode(item.getProductCode());
        // Each price is turned into its string form by concatenation with no formatting or
        // rounding; for example a double 12.5 would be stored as "12.5".
        this.setMarketPrice(item.getOriginalPrice() + "");
        this.setSellPrice(item.getCurrentPrice() + "");
        PicInfo picInfo = new PicInfo();
        picInfo.setPicNewUrl(item.getImgUrl());
        this.setMainpicUrl(picInfo);
        this.setTags(changeListStringToTag(item.getTagList()));
        this.setSaleNum(item.getProductNumber() + "");
        this.setActivityList(item.getActivityList());
        // Overwrites flagStock, replacing the initial empty string; a null stock value is stored
        // as null.
        this.setFlagStock(item.getStockNum());
    }


    /**
     * sellingPoint, tuwenUrl, proClassifyTag and guigeUrl are public with no accessors and are
     * only reached by direct field access.
     */
    public String sellingPoint;// 销售卖点
    public String tuwenUrl; // 图文详情
    private String productName;
    private List<Tag> tags;// 标签对象
    public String proClassifyTag; // 商品分类
    public String guigeUrl; // 规格参数
    /**
     * Public field that getBuyStatus and setBuyStatus also expose; both routes share one value.
     */
    public int buyStatus; // 购买状态：3下架，2缺货，4不可用，1可用
    private List<String> activityList;//活动标签
    /**
     * Initialized to an empty string so getFlagStock returns "" rather than null until a mapping
     * method or setter assigns it.
     */
    private String flagStock = "";//是否有货：是：“1” 否认：“-1”
    public String liveUrl; // 商品直播


    /**
     * Wraps each string in its own Tag, keeping input order; for example ["new", "hot"] gives two
     * Tags set to "new" and "hot". It always returns a freshly allocated list, empty for null or
     * empty input, so the mapping methods never pass null to setTags.
     */
    private List<Tag> changeListStringToTag(List<String> list) {

        List<Tag> tags = new ArrayList<>();

        if (list != null && list.size() > 0) {
            // Entries are not filtered here; a null string becomes a Tag set to null.
            for (String s : list) {
                Tag tag = new Tag();
                tag.setTag(s);
                tags.add(tag);
            }
        }
        return tags;
    }


    /**
     * Joins activityList into one string with "、" between entries, skipping entries that are null,
     * blank, or the text null. It returns an empty string when the list is null or empty.
     */
    public String getActivites() {

        // size falls back to 0 for a null list, so the loop below never dereferences it.
        int size = (activityList == null || activityList.size() <= 0) ? 0 : activityList.size();

        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < size; i++) {

            // Concatenating with "" turns a null entry into the text null, so trim cannot throw;
            // the != null test then drops real nulls, and the last test drops entries whose
            // trimmed text is null, such as " null ".
            if (!"".equals(("" + activityList.get(i)).trim())
                    && activityList.get(i) != null && !"null".equals(("" + activityList.get(i)).trim())) {

                // The separator depends on the entry's index in the whole list: each kept entry
                // except the one at the last index gets a trailing "、". For ["a", "b"] the result
                // is "a、b".
                if (i == (size - 1)) {
                    stringBuilder.append("" + activityList.get(i));
                } else {
                    stringBuilder.append(activityList.get(i) + "、");
                }
            }
        }
        return stringBuilder.toString();
    }


    /**
     * Joins tags with "、" using each Tag's own string form, so the text depends on how Tag
     * converts to a string. It returns an empty string when tags is null or empty.
     */
    public String getTagsToString() {

        StringBuilder stringBuilder = new StringBuilder();

        // getTags only returns the field, so the repeated calls in the check and loop all see the
        // same list.
        if (getTags() != null && getTags().size() > 0) {

            for (int i = 0; i < getTags().size(); i++) {

                // The separator goes only between entries: tags whose string forms are x, y and z
                // give "x、y、z", and a null element prints as the text null.
                if (i == (getTags().size() - 1)) {
                    stringBuilder.append("" + getTags().get(i));
                } else {
                    stringBuilder.append(getTags().get(i) + "、");
                }
            }
        }
        return stringBuilder.toString();
    }


}

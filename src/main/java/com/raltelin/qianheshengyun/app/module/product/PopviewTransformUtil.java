/*
 * Converts product data from two sources into the two parts a purchase pop view uses. The init
 * part holds the picture, name, sale-down flag, properties and SKU key-to-code matches. The
 * refresh part holds buyability, prices and the SKU list. Product-detail and SKU responses map
 * over directly. Event-list goods entities first have their SKU and property lists rebuilt into
 * the pop view's own types. The public ...Exchange methods return null for a null input, while the
 * private list helpers return an empty list.
 */
package com.raltelin.qianheshengyun.app.module.product;

import android.text.TextUtils;

import com.raltelin.qianheshengyun.app.entity.GoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.PlusModelSkuInfo;
import com.raltelin.qianheshengyun.app.entity.PopviewInitPartEntity;
import com.raltelin.qianheshengyun.app.entity.PopviewRefreshPartEntity;
import com.raltelin.qianheshengyun.app.entity.PopviewSkuMatchEntity;
import com.raltelin.qianheshengyun.app.entity.ProductSkuInfoForApi;
import com.raltelin.qianheshengyun.app.entity.PropertyInfoForProtuct;
import com.raltelin.qianheshengyun.app.entity.SkuGoodsDetail;
import com.raltelin.qianheshengyun.app.entity.responseentity.EventListGoodsEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SKUGoodsResponseEntity;
import com.raltelin.qianheshengyun.app.entity.responseentity.SpecificationEntity;

import java.util.ArrayList;
import java.util.List;

public class PopviewTransformUtil {
    public static PopviewInitPartEntity detailExchange (GoodsResponseEntity entity){
        if (entity == null){
            return null;
        }
        PopviewInitPartEntity result = new PopviewInitPartEntity();
        // The main picture is copied only when present; otherwise mainpicUrl keeps whatever
        // PopviewInitPartEntity starts with.
        if(entity.getMainpicUrl() != null){
            result.info.mainpicUrl = entity.getMainpicUrl().getPicNewUrl();//主图
        }
        result.info.productName = entity.getProductName();//商品名
        // Marked sale-down only when the status equals this one code exactly; a null or any other
        // status counts as on sale.
        result.isSaleDown = "4497153900060002".equals(entity.getProductStatus());//是否下架

        //属性列表
        result.propertyList = entity.getPropertyList();

        //sku列表
        if(entity.getSkuList() != null){
            // Adds one match entry per SKU, in list order, pairing the SKU's key-value with its
            // SKU code and activity info.
            for (int i = 0; i < entity.getSkuList().size(); i++) {
                PopviewSkuMatchEntity skuMatchEntity = new PopviewSkuMatchEntity();
                skuMatchEntity.keyValue = entity.getSkuList().get(i).getKeyValue();
                skuMatchEntity.skuCode = entity.getSkuList().get(i).getSkuCode();
                skuMatchEntity.activityInfo = entity.getSkuList().get(i).getActivityInfo();
                result.sukMap.add(skuMatchEntity);
            }
        }

        result.storeSite = entity.addressList;//提货点
        result.defaultAddress = entity.defaultAddress;//默认地址
        return result;
    }

    /**
     * Builds the refresh part from an SKU response, copying button control, both prices and the
     * SKU list as given.
     */
    public static PopviewRefreshPartEntity detailExchange(SKUGoodsResponseEntity entity) {
        if(entity == null ){
            return null;
        }
        PopviewRefreshPartEntity result = new PopviewRefreshPartEntity();
        result.buttonControl = entity.getButtonControl();//按钮控制
        // Only buy-status values 1 and 6 count as buyable; any other value gives false.
        result.isCanBuy = (entity.getBuyStatus() == 1 || entity.getBuyStatus() == 6);
        result.sellPrice = entity.getSellPrice();//销售价格
        result.skuPrice = entity.getSkuPrice();
        result.sukList = entity.getSkus();
        return result;
    }

    public static PopviewRefreshPartEntity eventListModelExchange(EventListGoodsEntity entity){
        if(entity == null){
            return null;
        }
        PopviewRefreshPartEntity result = new PopviewRefreshPartEntity();
        // Here buyability comes from summed limitStock, not from a status. For example, SKUs with
        // stock 2 and 0 sum to 2, so the product is buyable; an empty SKU list gives 0.
        result.isCanBuy = stockTotalNumber(entity) > 0;//总库存大于0时可购买
        result.sellPrice = entity.currentPrice;
        result.sukList = skuListItemModelExchange(entity.skuList);

        return result;
    }

    /**
     * Builds a new PlusModelSkuInfo per SKU. Numeric fields arrive as strings and are parsed only
     * when non-null and non-empty; otherwise the target keeps its defaults.
     */
    private static List<PlusModelSkuInfo> skuListItemModelExchange( List<SkuGoodsDetail> origin){
        List<PlusModelSkuInfo> result = new ArrayList<>();
        if(origin == null){
            return result;
        }

        for (int i = 0; i < origin.size(); i++) {
            PlusModelSkuInfo target = new PlusModelSkuInfo();
            SkuGoodsDetail originTarget = origin.get(i);
            if(!TextUtils.isEmpty(originTarget.buyStatus)){
                // A non-numeric non-empty string makes parseInt or parseLong throw
                // NumberFormatException, which aborts the whole conversion.
                target.buyStatus = Integer.parseInt(originTarget.buyStatus);
            }
            target.skuKeyvalue = originTarget.keyValue;
            if(!TextUtils.isEmpty(originTarget.limitBuy)){
                target.limitBuy = Long.parseLong(originTarget.limitBuy);
            }
            target.limitStock = originTarget.limitStock;
            target.showLimitNum = originTarget.showLimitNum;
            if(!TextUtils.isEmpty(originTarget.skuMaxBuy)){
                target.maxBuy = Long.parseLong(originTarget.skuMaxBuy);
            }
            target.sellPrice = originTarget.sellPrice;
            target.skuCode = originTarget.skuCode;
            target.skuPicUrl = originTarget.skuPic;
            result.add(target);
        }
        return result;
    }

    /**
     * Builds the init part from an event-list goods entity, taking picture and name fields
     * directly and converting properties through propertyInfoExchange.
     */
    public static PopviewInitPartEntity eventListGoodsModelExchange(EventListGoodsEntity entity) {
        if(entity == null){
            return null;
        }
        PopviewInitPartEntity result = new PopviewInitPartEntity();
        result.info.mainpicUrl = entity.commodityPic;
        result.info.productName = entity.commodityName;
        // Here any status other than the string "0" means sale-down, null included. This differs
        // from the exact-code rule in detailExchange.
        result.isSaleDown = !"0".equals(entity.productStatus);

        //属性列表
        result.propertyList = propertyInfoExchange(entity.propertyList);

        //sku列表
        List<SkuGoodsDetail> skuList = entity.skuList;
        if(skuList != null){
            for (int i = 0; i < skuList.size(); i++) {
                PopviewSkuMatchEntity skuMatchEntity = new PopviewSkuMatchEntity();
                skuMatchEntity.keyValue = skuList.get(i).keyValue;
                skuMatchEntity.skuCode = skuList.get(i).skuCode;
                skuMatchEntity.activityInfo = skuList.get(i).activityInfo;
                result.sukMap.add(skuMatchEntity);
            }
        }
        return result;
    }

    /**
     * Copies key code, key name and value list into a new PropertyInfoForProtuct per entry; the
     * value list object itself is shared.
     */
    private static List<PropertyInfoForProtuct> propertyInfoExchange( List<SpecificationEntity> origin){
        List<PropertyInfoForProtuct> result = new ArrayList<>();
        if(origin == null){
            return result;
        }
        for (int i = 0; i < origin.size(); i++) {
            PropertyInfoForProtuct target = new PropertyInfoForProtuct();
            SpecificationEntity originTarget = origin.get(i);
            target.setPropertyKeyCode(originTarget.propertyKeyCode);
            target.setPropertyKeyName(originTarget.propertyKeyName);
            target.setPropertyValueList(originTarget.propertyValueList);
            result.add(target);
        }
        return result;
    }

    /**
     * Sums limitStock over all SKUs. entity must be non-null, since its skuList is read without a
     * check. A null or empty list gives 0.
     */
    public static int stockTotalNumber(EventListGoodsEntity entity) {
        int result = 0;
        List<SkuGoodsDetail> skuList = entity.skuList;
        if(skuList == null || skuList.size() <=0){
            return 0;
        }
        for (int i = 0; i < skuList.size(); i ++){
            // Each SKU's stock is added as is, so one stocked SKU makes the whole product buyable
            // even if the others have none.
            result += skuList.get(i).limitStock;
        }
        return result;
    }
}

package com.raltelin.qianheshengyun.app.entity;

import java.util.List;

/**
 * Links a key string to an sku code, together with its activities and properties; both strings
 * start empty rather than null.
 */
public class PopviewSkuMatchEntity {
    public String keyValue="";//关键字符串
    public String skuCode="";

    public List<ActivitySell> activityInfo;
    public List<PropertyInfoForProtuct> propertyList;
}

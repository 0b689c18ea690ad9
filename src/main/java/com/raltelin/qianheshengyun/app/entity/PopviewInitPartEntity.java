package com.raltelin.qianheshengyun.app.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗button部分，初始化负责规格信息
 */
public class PopviewInitPartEntity {
    /**
     * info and sukMap start non-null, but storeSite and propertyList start null and need a check
     * before iterating. isSaleDown starts true.
     */
    public PopviewBasicInfoEntity info=new PopviewBasicInfoEntity();
    public List<PopviewSkuMatchEntity> sukMap = new ArrayList<>();//sku的关键字 `34_45` `34` `23_45`
    public List<Province> storeSite = null;
    public boolean isSaleDown = true;
    public List<PropertyInfoForProtuct> propertyList;
    public City defaultAddress;
}

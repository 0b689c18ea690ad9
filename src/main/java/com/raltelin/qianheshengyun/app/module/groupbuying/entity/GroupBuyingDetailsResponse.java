/*
 * BaseResponse subclass with public fields for product, price, sales and collage state, plus one
 * ArgoInfoForCollage and a list of CollagePersonInfo. Every field is a String or a reference, so
 * prices and counts arrive as text and any field can be null.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying.entity;

import com.raltelin.library.common.entity.BaseResponse;

import java.util.List;

public class GroupBuyingDetailsResponse extends BaseResponse {

    public String picUrl;
    public String endTime;
    public String marketPrice;
    public String activityPrice;
    public String productName;
    public String description;
    public String salesNum;
    public String productCode;
    public String collagePerson;
    public String collageStatus;
    public String supportCollage;
    public String reCollage;
    public String collageType;
    public ArgoInfoForCollage argoInfo;
    /**
     * Like every field here it starts null, so check it before iterating.
     */
    public List<CollagePersonInfo> personInfo;
}

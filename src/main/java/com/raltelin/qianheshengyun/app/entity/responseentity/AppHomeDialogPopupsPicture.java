/*
 * Serializable record of one picture entry made up only of public String fields. It declares no
 * serialVersionUID, so the JVM computes one from the shape of the class.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import java.io.Serializable;

public class AppHomeDialogPopupsPicture implements Serializable {

    public String pictureUrl;
    public String path;
    public String activityPnm;//活动名称
    public String conversionCode;//活动Id
    public String ygActivityName;
    public String endTime;
    public String startTime;
    public String puid;//推广帖ID
    public String jumpType;//跳转类型
    public String originalId;
    public String productCode;
    public String sorting;//排序
    public String eventUrl;//网址
    public String appId;
}

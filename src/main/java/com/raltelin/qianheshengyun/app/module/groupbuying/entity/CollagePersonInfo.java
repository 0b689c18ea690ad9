/*
 * Serializable holder of public string fields for one person entry; GroupBuyingDetailsResponse
 * holds a list of these in personInfo.
 */
package com.raltelin.qianheshengyun.app.module.groupbuying.entity;

import java.io.Serializable;

public class CollagePersonInfo implements Serializable {

    public String headPhoto;
    public String nickname;
    public String collageEndTime;
    public String collageHeadMemberCode;
    public String collageCode;
    /**
     * Held as a String, so callers must parse it before doing any arithmetic with it.
     */
    public String needPersonCount;
}

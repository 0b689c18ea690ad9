/*
 * Serializable response body for a timed popup. It holds start, end and current time as strings,
 * an int popCount, picture and event URLs, a jump type whose codes are listed in the comment below
 * it, and a list of AppHomeDialogPopupsPicture entries.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class HomeAdResponseEntity extends BaseResponse implements Serializable {

    public String endTime;
    public String startTime;
    public int popCount;
    public String curentTime;
    public String pictureUrl;
    public String eventUrl;
    public String jumpType;//跳转类型，
    /*
     *1、代表跳转首页
     2、代表跳转到跳转链接
     3、代表跳转到商品详情（productCode为商品编码）
     4、代表跳到活动页面，eventUrl为活动编码
     */
    public List<AppHomeDialogPopupsPicture> appHomeDialogPopupsPictures;

    /**
     * Prints only the three times and eventUrl, separated by spaces rather than commas.
     */
    @Override
    public String toString() {
        return "HomeAdResponseEntity [startTime=" + startTime + " endTime=" + endTime + " curentTime=" + curentTime
                + " eventUrl=" + eventUrl + "]";
    }

}

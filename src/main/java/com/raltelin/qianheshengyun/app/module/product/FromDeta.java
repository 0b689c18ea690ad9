package com.raltelin.qianheshengyun.app.module.product;

/**
 * 描述:商品详情数据来源
 */

public class FromDeta {
    /**
     * All fields are public and unset by default, so readers must allow for null on each one.
     */
    public String fromWhere;//数据来源
    public String productCode;//商品code
    public String anchorId;//主播id
    public String integralDetailId;//红家有中心数据列表id
    public String roomId;//TV直播房间ID
    public String hjfEventCode;//红家有商城数据来源对应的code
    public String scanUrl;//扫码购url
}

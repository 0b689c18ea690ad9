package com.raltelin.qianheshengyun.app.entity.requestentity;

/**
 * 热销推荐
 */
public class RecProductInfoRequestEntity {

    // 售卖标识BC:补贴  TS:特殊
    public String buyerType;
    // 商品类型编号
    public String cId;
    // 渠道号,<br>
    // 如：IOS:107 ANDROID 106
    public String channelNO;
    // 设备号
    public String iid;
    // 设备编号imei
    public String imei;
    // 是否是会员 非会员传0(购买会员前)、会员传1(升级到预约会员续费的升级)、预约会员传2(购买会员时)
    public int isPurchase;
    // 导航编码
    public String navCode;
    // 操作标识
    public String operFlag;
    // 页码(从1开始)
    public int pageIndex;
    // 每页记录数
    public int pageSize;
    // 商品编码
    public String productCode;
    // 推荐商品类型：0用户真实所需 ，1滞销
    public String recommendType;
    // 推荐场景编码
    public String sequenceNO;
    // 用户编号
    public String uid;
    // 版本号 IOS:2 ANDROID:1
    public int version;

}

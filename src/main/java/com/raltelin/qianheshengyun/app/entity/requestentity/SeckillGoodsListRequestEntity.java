package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.io.Serializable;

/**
 * 秒杀商品列表请求实体
 */
public class SeckillGoodsListRequestEntity extends BaseRequest implements Serializable {

    // 秒杀的时间段编码
    public String eventCode;
}

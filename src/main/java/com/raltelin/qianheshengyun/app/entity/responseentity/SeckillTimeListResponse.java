/*
 * Response wrapping the seckill time list as flashSaleEventList, a public list of
 * SeckillTimeListItemBean that starts as null.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 底部时间列表对象
 */

public class SeckillTimeListResponse extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 3751912151015023476L;

    public List<SeckillTimeListItemBean> flashSaleEventList;
}

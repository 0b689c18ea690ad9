/*
 * Adds two public string fields, getConfig and upConfig, to the BaseResponse it extends.
 */
package com.raltelin.qianheshengyun.app.entity;

import com.raltelin.library.common.entity.BaseResponse;

public class RecConfigResponseEntity extends BaseResponse {



    /**
     * getConfig和upConfig控制商品详情购买区域状态
     */
    public String getConfig;
    public String upConfig;



}

package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 楼层模块新品推荐请求实体
 */
public class ThreeColumnListRequestEntity extends BaseRequest {
    //column	栏目编号		是
    public String columnCode;
    //nextPage	是否加载下一页	是0-表示当前页；1-表示加载下一页
    public int nextPage;
    //screenWidth	头图尺寸参数	是px为单位
    public int screenWidth;
    //viewType	展现形式	否
    public String viewType;
}

/*
 * Behaviour-report request sending a list of DgUserBehaviourEntity records; modelList starts as an
 * empty ArrayList, so callers can add without a null check.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class DgRequestEntity extends BaseRequest {
    public String version;
    public String imei;
    public String cId;
    //商品推荐集合
    public List<DgUserBehaviourEntity> modelList = new ArrayList<>();


}

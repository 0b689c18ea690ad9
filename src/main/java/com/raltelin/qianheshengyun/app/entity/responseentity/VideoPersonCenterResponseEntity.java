package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;

/**
 * Counts are strings, so parse them before any arithmetic. isCare is "0" or "1".
 */
public class VideoPersonCenterResponseEntity extends BaseResponse {
    public String headPic;//头像
    public String nickName;//昵称
    public String visitNum;//访问数量
    public String praiseNum;//赞过的数目
    public String careNum;//关注的数目
    public String fansNum;//粉丝的数目
    public String isCare;//是否关注，0 未关注 1 关注
}

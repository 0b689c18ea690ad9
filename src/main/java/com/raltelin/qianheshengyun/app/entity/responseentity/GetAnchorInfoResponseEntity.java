/*
 * Serializable response body with public String fields for a nickName, an avatar, a live flag,
 * room details and a people value, plus a nested ShareInfo object, all printed by toString.
 */
package com.raltelin.qianheshengyun.app.entity.responseentity;

import com.raltelin.library.common.entity.BaseResponse;
import com.raltelin.qianheshengyun.app.entity.ShareInfo;

import java.io.Serializable;

public class GetAnchorInfoResponseEntity extends BaseResponse implements Serializable {

    public String nickName;
    public String memberAvatar;
    public String isLive;
    public String roomId;
    public ShareInfo shareTo;
    public String roomName;
    public String people;

    /**
     * Every String field prints in single quotes, while shareTo is printed without quotes through
     * ShareInfo's own toString.
     */
    @Override
    public String toString() {
        return "GetAnchorInfoResponseEntity{" +
                "nickName='" + nickName + '\'' +
                ", memberAvatar='" + memberAvatar + '\'' +
                ", isLive='" + isLive + '\'' +
                ", roomId='" + roomId + '\'' +
                ", shareTo=" + shareTo +
                ", roomName='" + roomName + '\'' +
                ", people='" + people + '\'' +
                '}';
    }
}

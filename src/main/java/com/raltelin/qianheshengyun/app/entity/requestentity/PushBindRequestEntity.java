/*
 * Holds the fields sent to bind a device's push channel to a user: client and device tokens, the
 * phone, a noticeSwitch int where 0 turns push on and 1 turns it off, the device type and the app
 * version.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 个推绑定实体
 */
public class PushBindRequestEntity extends BaseRequest {

    // 个推客户端Id
    public String channelId;
    // 个推客户端Id
    public String token;
    // 个推devicetoken
    public String deviceToken;
    // 会员编号
    public String userPhone;
    // 是否关闭通知 0:开通推送 1:关闭推送',
    public int noticeSwitch;
    // Android:1、iOS:3
    public String deviceType;
    // app版本号
    public String app_vision;


    @Override
    public String toString() {
        // Quotes noticeSwitch like the string fields even though it is an int. app_vision and the
        // inherited fields are not printed.
        return "PushBindRequestEntity{" +
                "channelId='" + channelId + '\'' +
                ", token='" + token + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", noticeSwitch='" + noticeSwitch + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", deviceType='" + deviceType + '\'' +
                '}';
    }
}

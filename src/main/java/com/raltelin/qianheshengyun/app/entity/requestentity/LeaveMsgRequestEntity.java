/*
 * Leave-message request holding a type, the message text and a list of image paths on top of
 * BaseRequest.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

import java.util.List;

public class LeaveMsgRequestEntity extends BaseRequest {
    //"cid":"", "imei":"", "msgContent":"", "msgType":"", "imagePath":""
    public String msgType; //文字留言1，图片留言2
    public List<String> imagePath;
    public String msgContent;
}

/*
 * Carries linkUrl, picUrl, productCodes, videoCode and videoTitle for a video upload request.
 */
package com.raltelin.qianheshengyun.app.entity.requestentity;

import com.raltelin.library.common.entity.BaseRequest;

/**
 * 上传腾讯视频
 */
public class UploadTencentVideoRequest extends BaseRequest {
    public String linkUrl;
    public String picUrl;
    public String productCodes;
    public String videoCode;
    public String videoTitle;
}

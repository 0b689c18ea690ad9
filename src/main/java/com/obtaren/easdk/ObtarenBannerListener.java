/*
 * Receives banner load results: an error code with detail, or the loaded banner message.
 */
package com.obtaren.easdk;

/**
 * 加载banner 结果回调
 */
public interface ObtarenBannerListener {
    void onError(int errorCode, String errorData);
    void onLoadBanner(ObtarenBannerMessage bannerMessage);
}

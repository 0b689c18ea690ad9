/*
 * Receives getBanner results: the banner as a String, or an error code with detail.
 */
package com.obtaren.easdk;

public interface ObtarenEaBannerListener {

    void onBanner(String bannerMessage);

     void onError(int errorCode, String errorData);
}

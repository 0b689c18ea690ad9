package com.raltelin.qianheshengyun.app.common.util.exposure;

/**
 * 列表曝光统计的共同接口：页面恢复时、用户触摸列表时各算一次当前可见项的曝光
 */
public abstract class ExposureApi {

    /**
     * Called when the page becomes visible again.
     */
    public abstract void onPageResume();

    /**
     * Called when the user touches the list.
     */
    public abstract void onTouchExposure();
}

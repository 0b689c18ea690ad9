/*
 * Immutable RxBus payload that pairs a request code with whether that request is loading.
 */
package com.raltelin.qianheshengyun.app.common.util;

public class RxLoadingMessage {

    private int code;


    public boolean getIsLoading() {
        return isLoading;
    }

    public int getCode() {
        return code;
    }

    //加载状态
    private boolean isLoading;

    public RxLoadingMessage(int RxLoadingState,boolean isLoading) {
        //是否加载状态
        this.isLoading = isLoading;
        //每个请求的标识
        this.code = RxLoadingState;
    }
}

package com.raltelin.qianheshengyun.app.module.product;

/**
 * @ClassName: IDownView
 * @Description: 上拉关闭底部View抽象接口
 */
public interface IDownView {
    /**
     * 是否进入上拉交易
     */
    boolean isReadyToUp();
}

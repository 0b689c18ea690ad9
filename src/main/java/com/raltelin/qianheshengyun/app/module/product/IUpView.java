package com.raltelin.qianheshengyun.app.module.product;

/**
 * @ClassName: IUpView
 * @Description: 下拉关闭View抽象接口
 */
public interface IUpView {
    /**
     * 是否是下拉准备状态
     */
    boolean isReadyToDown();
}

package com.raltelin.library.common.inter;

/**
 * 通用操作事件(购物车、推送)
 *
 */
public interface ShopCarEventListener {

    /**
     * 购物车
     * 强制登录事件
     */
    void onEvent(int eventType);
}

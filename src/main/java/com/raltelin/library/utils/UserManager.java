package com.raltelin.library.utils;

/**
 * 当前用户的买家类型（启动时由全局配置下发，退出登录时恢复为普通用户）
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    /**
     * Null until set. There is no synchronisation.
     */
    private String buyerType;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public String getBuyerType() {
        return buyerType;
    }

    public void setBuyerType(String buyerType) {
        this.buyerType = buyerType;
    }
}

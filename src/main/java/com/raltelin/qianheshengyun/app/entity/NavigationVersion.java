/*
 * Public-field holder of version strings, one per page template; no accessors, and all start null.
 */
package com.raltelin.qianheshengyun.app.entity;

public class NavigationVersion {
    public String firstPageVersion; // 首页模板
    public String backgroundVersion; // 首页背景版本
    public String shoppingCartVersion; // 购物车模板
    public String mineVersion; // 我的模板
    public String assortmentVersion; // 分类页模板
}

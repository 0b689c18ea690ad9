/*
 * Advert type codes compared as Strings: three say how an advert is shown and five say where
 * tapping it leads.
 */
package com.raltelin.library.constants;

public class HJYConstant {
    //广告展示与跳转类型
    public static final String AD_SHOW_JUMP    = "4497471600180002";
    public static final String AD_SHOW_PIC     = "4497471600190001";
    public static final String AD_SHOW_COUNT_DOWN = "4497471600200001";
    /**
     * Jump targets follow: a WAP page, a search by keyword or by sort, a product, or the home
     * page.
     */
    public static final String AD_JUMP_WAP = "4497471600210001";
    public static final String AD_JUMP_SEARCH_KEY = "4497471600210002";
    public static final String AD_JUMP_SEARCH_SORT = "4497471600210003";
    public static final String AD_JUMP_PRODUCT = "4497471600210004";
    public static final String AD_JUMP_HOME = "4497471600210005";
}

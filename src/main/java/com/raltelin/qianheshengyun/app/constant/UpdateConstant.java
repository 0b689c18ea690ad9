/*
 * Holds the string codes for an update decision (must, suggested with or without a prompt, none,
 * other) and a daily limit on how many update prompts are shown.
 */
package com.raltelin.qianheshengyun.app.constant;

public class UpdateConstant {


    /**
     * 1，必须升级
     */
    public static final String UPDATE_MUST = "1";

    /**
     * 2，建议升级 :有提示框
     */
    public static final String UPDATE_NOTE = "2";
    /**
     * 3,不更新
     */
    public static final String UPDATE_NO = "3";
    /**
     * 4， 建议升级:无提示框
     */

    public static final String UPDATE_NONOTE = "4";
    /**
     * 其他情况都是不需要更新
     */
    public static final String UPDARE_OTHERS = "0";
    /**
     * 一天最多显示提示的次数
     */
    public static final int MAX_DAY_NONOT = 4;

}

package com.raltelin.qianheshengyun.app.common.util;

/**
 * 昵称格式：2-20 个字符，只含汉字、字母、数字、下划线和减号
 */
public class UserNameValid {

    public static boolean checkUserNameFormat(String userName) {
        return userName != null && userName.matches("[\\u4e00-\\u9fa5A-Za-z0-9_-]{2,20}");
    }
}

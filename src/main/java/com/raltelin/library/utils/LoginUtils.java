/*
 * Answers login state from the Login record that MyPreferences keeps.
 */
package com.raltelin.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.raltelin.library.common.entity.Login;

public class LoginUtils {

    public static boolean isLoginIn(Context context) {
        if (context != null) {
            Login login = MyPreferences.getLoginMsg(context);
            // Logged in means a non-empty token, which getLoginMsg reads from user_token or,
            // failing that, from api_token.
            return !TextUtils.isEmpty(login.getUser_token());
        }
        return false;
    }


    public static Login getLoginMsg(Context context)
    {
        return MyPreferences.getLoginMsg(context);

    }

}

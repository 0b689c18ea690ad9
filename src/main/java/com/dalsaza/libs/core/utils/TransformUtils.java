package com.dalsaza.libs.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class TransformUtils {

    /**
     * 获取activity
     *
     * @param context
     * @return
     */
    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found. An application or service
        // context ends the loop and the method returns null.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;

    }

    /**
     * 获取URL指定的参数值
     *
     * @param fullLink
     * @param name
     * @return
     */
    public static String getValueByName(String fullLink, String name) {
        // When there is no '?', indexOf returns -1, so the whole string is treated as the query.
        String allParam = fullLink.substring(fullLink.indexOf("?") + 1);
        String[] params = allParam.split("&");

        for (String param : params) {
            // Only a pair whose key equals name (or a bare "name") matches. The first matching
            // pair wins.
            if (param.equals(name) || param.startsWith(name + "=")) {
                // Removes every "name=" occurrence in the pair; a bare "name" with no '=' is
                // returned as is.
                return param.replace(name + "=", "");
            }
        }
        // An absent parameter yields an empty string, never null.
        return "";
    }
}

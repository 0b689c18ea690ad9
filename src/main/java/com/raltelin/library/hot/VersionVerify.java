/*
 * Decides whether an app's own details fit a set of matching rules, returning true only when every
 * rule passes. Channel, model, uid and version are each checked against a list of allowed strings
 * by above, while dversioncode is checked against a "low-high" integer range by verfyVersion. An
 * absent or empty rule counts as a match.
 */
package com.raltelin.library.hot;

import android.text.TextUtils;

import com.raltelin.library.hot.entity.AllMatchAppInfos;
import com.raltelin.library.hot.entity.AppNativeInfo;

import java.util.Locale;

public class VersionVerify {

    /**
     * 验证版本和app是否匹配, 符合true，不符合就是false
     * @param allMatchAppInfos 匹配控制中的信息,
     * @param appNativeInfo app本身信息
     */
    public static boolean versionVerify(AllMatchAppInfos allMatchAppInfos, AppNativeInfo appNativeInfo){
        // Missing input means there is nothing to restrict, so the app is accepted.
        if (allMatchAppInfos == null || appNativeInfo == null){
            return true;
        }
        boolean channel = above(allMatchAppInfos.getChannel(), appNativeInfo.getChannel());
        boolean model = above(allMatchAppInfos.getModel(), appNativeInfo.getModel());
        boolean uid = above(allMatchAppInfos.getUid(), appNativeInfo.getUid());
        boolean appversionCode = above(allMatchAppInfos.getVersion(), appNativeInfo.getVersion());
        boolean dversioncode = verfyVersion(allMatchAppInfos.getDversioncode(), appNativeInfo.getDversioncode());
        return channel && model && uid && appversionCode && dversioncode;
    }


    /**
     * 是否在数组中,若在其中则返回true，若不在其中，则返回false
     */
    public static boolean above(String [] allMatches, String appMsg){
        if (allMatches == null || allMatches.length == 0 ){
            return true;
        }
        // Rules exist but the app has no value, so it cannot match any of them.
        if (TextUtils.isEmpty(appMsg)){
            return false;
        }
        for (int i = 0; i < allMatches.length; i++) {
            // Both sides are trimmed and lowercased, so " ABC" matches "abc".
            boolean contains = (appMsg.trim().toLowerCase(Locale.CHINA)).equals(allMatches[i].trim().toLowerCase(Locale.CHINA));
            if (contains){
                return true;
            }
        }
        return false;
    }


    /**
     * 验证dversioncode用，若在两者之中返回true，不在则false；规则不是"低-高"两个整数时也返回false
     */
    public static boolean verfyVersion(String allstrs, int appstr){
        if (TextUtils.isEmpty(allstrs)){
            return true;
        }
        int lowest;
        int highest;
        try {
            // For example "100-200" gives lowest 100 and highest 200, while "100" has no second
            // part and is rejected by the catch.
            String[] allstr = allstrs.split("-");
            lowest =  Integer.parseInt(allstr[0]);
            highest =  Integer.parseInt(allstr[1]);
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            return false;
        }

        // Both bounds are inclusive: with "100-200", 100 and 200 pass, 201 fails.
        if(appstr >= lowest && appstr <= highest){
            return true;
        }
        return false;
    }
}

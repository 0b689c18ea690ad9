/*
 * Saves and reads a consignee object in preferences under the caller's key plus a fixed suffix;
 * for example, key u1 is stored as u1inside_address_info.
 */
package com.raltelin.qianheshengyun.app.module.address;

import android.content.Context;

import com.raltelin.library.utils.PreferencesUtils;

public class ConsigneePreferencesManager {
    /**
     * 内部购物车地址信息
     */
    public static final String INSIDE_ADDRESS_INFO = "inside_address_info";

    public static void saveConsignee(Context context, String key, Object obj) {
        PreferencesUtils.saveObj(context, key + INSIDE_ADDRESS_INFO, obj);
    }

    public static Object getConsignee(Context context, String key) {
        return PreferencesUtils.getObj(context, key + INSIDE_ADDRESS_INFO);
    }
}

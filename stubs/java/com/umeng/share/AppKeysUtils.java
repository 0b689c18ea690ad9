package com.umeng.share;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the built-in SDK key store in the Umeng share namespace (com.umeng.share), which
 * ships with no registry package. A key is read from the manifest's application meta-data under
 * its own name (NBS_APP_AGENT_KEY, UMKEY, BAI_DU_PUSH_KEY_RELEASE, BAI_DU_PUSH_KEY_BETA); without
 * one the app has no built-in key and gets "".
 */
public class AppKeysUtils {

    private static final AppKeysUtils INSTANCE = new AppKeysUtils();

    public static AppKeysUtils getInstance() {
        return INSTANCE;
    }

    private String key(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            String value = meta == null ? null : meta.getString(name);
            return value == null ? "" : value;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String getNBS_APP_AGENT_KEY(Context context) {
        return key(context, "NBS_APP_AGENT_KEY");
    }

    public String getUMKEY(Context context) {
        return key(context, "UMKEY");
    }

    public String getBAI_DU_PUSH_KEY_RELEASE(Context context) {
        return key(context, "BAI_DU_PUSH_KEY_RELEASE");
    }

    public String getBAI_DU_PUSH_KEY_BETA(Context context) {
        return key(context, "BAI_DU_PUSH_KEY_BETA");
    }
}

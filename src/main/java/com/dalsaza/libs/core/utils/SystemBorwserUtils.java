/*
 * Opens content in an installed browser. openErrorView writes a string into error.txt on external
 * storage, turns that file into a Uri and hands it to openSystemBorwser. That method picks the
 * first installed app whose name contains 浏览器, builds a VIEW intent aimed at that app's main
 * activity and starts it through IntentBus.
 */
package com.dalsaza.libs.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.dalsaza.libs.core.entity.AppInfo;
import com.dalsaza.libs.core.intentbus.DalsazaIntent;
import com.dalsaza.libs.core.intentbus.IntentBus;

import java.io.File;
import java.util.List;

public class SystemBorwserUtils {
    public static void openErrorView(Context context, String url) {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "error.txt");
        FileUtil.saveInfo2File(file, url);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.hjy.android.app.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        openSystemBorwser(context, uri);

    }


    public static void openSystemBorwser(Context context, Uri uri) {
        Intent intent = new Intent();
        // NEW_TASK allows starting from a non-Activity context, and the read grant lets the
        // browser open the content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction("android.intent.action.VIEW");
        List<AppInfo> apps = AppContextUtils.getAllApps(context);
        String packageName = "";
        for (int i = 0; i < apps.size(); i++) {
            AppInfo app = apps.get(i);
            if (app.getAppName().contains("浏览器")) {
                packageName = app.getPackageName();
                break;
            }
        }
        // If no app matched, packageName is still empty; nothing is launched unless
        // getMainActivity returns a non-null name.
        String activityName = AppContextUtils.getMainActivity(context, packageName);
        if (activityName != null) {
            intent.setClassName(packageName, activityName);
            intent.setData(uri);
            DalsazaIntent mIntent = new DalsazaIntent(SystemBorwserUtils.class.getName(), intent, activityName);
            IntentBus.getInstance().startActivity(context, mIntent);
        }
    }
}

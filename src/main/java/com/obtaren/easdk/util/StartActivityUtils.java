package com.obtaren.easdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raizlabs.android.dbflow.StringUtils;

public class StartActivityUtils {
    public static void startActivity(Context context, String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        try {
            url = url.trim();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("" + url));
                context.startActivity(intent);
            } else if (url.indexOf("://") != -1) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("" + url));
                context.startActivity(intent);
            } else if (url.indexOf("intent:#Intent;") != -1) {
                LogUtils.i("StartActivityUtils","url = " + url);
                // Checked after the "://" test, so this branch only sees intent URIs that do not
                // contain that substring.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent gotoIntent = new Intent();
                gotoIntent.setClassName(context.getPackageName(), url);
                context.startActivity(gotoIntent);
            }
        } catch (Exception e) {
            LogUtils.e("StartActivityUtils","startActivity",e);
        }
    }
}

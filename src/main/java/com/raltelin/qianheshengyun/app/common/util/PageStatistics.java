package com.raltelin.qianheshengyun.app.common.util;

import android.app.Activity;
import android.content.Context;

import com.raltelin.library.utils.RecordAgent;

/**
 * 页面统计：事件和页面进出交给 RecordAgent，页面名取 Activity 的类名
 */
public class PageStatistics {

    public static void onEvent(Context context, String eventId) {
        RecordAgent.onEvent(context, eventId);
    }

    public static void onResume(Activity activity) {
        // The page name is the Activity's simple class name. Renaming the class changes the
        // reported page, and onPause must report the same name.
        RecordAgent.onResume(activity, activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        RecordAgent.onPause(activity, activity.getClass().getSimpleName());
    }
}

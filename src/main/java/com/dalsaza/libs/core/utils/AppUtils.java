package com.dalsaza.libs.core.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AppUtils {

    private static final String TAG = "AppUtils";
    /**
     * setConfigValue / getConfigValue 使用的配置文件
     */
    private static final String CONFIG_SP = "app_config";

    /**
     * Returns null when the lookup fails; callers map that to "" or 0.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            LogUtils.e(TAG, "getPackageInfo " + e.getMessage());
            return null;
        }
    }

    /**
     * 版本名，例如 "5.0.6"
     */
    public static String getAppVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 also means the package info could not be read.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 渠道号，取自 setConfigValue("channelId", ...)，没有时为空串
     */
    public static String getChannel(Context context) {
        return getConfigValue("channelId", context);
    }

    public static String getConfigValue(String key, Context context) {
        // Missing keys read as "", never null.
        return context.getSharedPreferences(CONFIG_SP, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setConfigValue(String key, String value, Context context) {
        // apply writes to disk asynchronously; a read right after still sees the new value in
        // memory.
        context.getSharedPreferences(CONFIG_SP, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * 设备唯一标识：第一次调用时生成 UUID 并保存，以后一直返回同一个值
     */
    public static String getDeviceUuidFactory(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_SP, Context.MODE_PRIVATE);
        // Stored in the same app_config file as config values, so clearing app data yields a new
        // id.
        String uuid = sp.getString("device_uuid", null);
        // An empty stored value is treated as missing and replaced.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    public static String getModelVersion() {
        return Build.MODEL;
    }

    public static String getProduct() {
        // Brand and model joined by a single space.
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getOs() {
        return "android";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getSDKVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getNetType(Context context) {
        return NetUtil.getCurrentNetworkType(context);
    }

    /**
     * 运营商名称，取不到时为空串
     */
    public static String getOp(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = tm == null ? null : tm.getNetworkOperatorName();
        return operatorName == null ? "" : operatorName;
    }

    /**
     * 本机第一个非回环 IPv4 地址，没有时为 "127.0.0.1"
     */
    public static String getPhoneIp() {
        try {
            // Order follows the interface enumeration, so which address comes first depends on the
            // device.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getPhoneIp " + e.getMessage());
        }
        // Also returned when the enumeration throws.
        return "127.0.0.1";
    }

    public static DisplayMetrics getScreenDisplay(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * 屏幕尺寸，例如 "1080*1920"
     */
    public static String getScreen(Activity activity) {
        DisplayMetrics dm = getScreenDisplay(activity);
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen off.
        return pm != null && pm.isInteractive();
    }

    /**
     * 应用 packageName 的进程不在前台
     */
    public static boolean isBackgroudApp(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        // No process list counts as background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Matches the process name exactly, so it only works where that name equals
            // packageName.
            if (info.processName.equals(packageName)) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    private static ComponentName getTopActivity(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is asked for; null when none is returned.
        List<ActivityManager.RunningTaskInfo> tasks = am == null ? null : am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
    }

    public static boolean isTopApp(Context context, String packageName) {
        ComponentName top = getTopActivity(context);
        // packageName must not be null when a top activity exists.
        return top != null && packageName.equals(top.getPackageName());
    }

    public static boolean isTopActivity(Context context, String className) {
        ComponentName top = getTopActivity(context);
        // className must be the fully qualified class name, as ComponentName returns it.
        return top != null && className.equals(top.getClassName());
    }

    /**
     * 屏幕亮着并且 className 是最上面的界面
     */
    public static boolean isTopActivityInProscenium(Context context, String className) {
        // Screen state is checked first, so the task query is skipped while the screen is off.
        return isScreenOn(context) && isTopActivity(context, className);
    }
}

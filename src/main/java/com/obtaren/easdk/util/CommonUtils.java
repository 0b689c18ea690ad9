/*
 * Collects device and process details for the SDK, reports dialog events, and offers small helpers
 * for strings, dates, hashes and screen units. The process check, MAC address and IMEI lookups
 * each cache their first answer in a static field, so later calls return that value without asking
 * the system again, even when the first attempt failed and stored an empty string. The MAC lookup
 * picks a strategy by API level, and on one level falls through from sysfs files to
 * NetworkInterface. Dialog events are built into a property map and handed to UploadEventManager
 * for tracking.
 */
package com.obtaren.easdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.obtaren.easdk.event.UploadEventManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * Returns the package name as read back from the package manager's record for this context's
     * own package, or null if that lookup throws.
     */
    public static String getPackageName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static final String EVENT_XWHAT_VALUE_PV = "$pageview";
    public static final String EVENT_NAME_DIALOG_SHOW = "$impDialog";
    public static final String EVENT_NAME_DIALOG_CLICK = "$clickDialog";
    public static final String EVENT_NAME_DIALOG_CLOSE = "$closeDialog";
    public static final String EVENT_NAME_DIALOG_PULL = "$pullDialog";
    public static final int EVENT_TYPE_SHOW_DIALOG = 1;
    public static final int EVENT_TYPE_IMAGE_CLICK = 2;
    public static final int EVENT_TYPE_BACK = 3;
    public static final int EVENT_TYPE_BUTTON_LEFT = 4;
    public static final int EVENT_TYPE_BUTTON_RIGHT = 5;
    public static final int EVENT_TYPE_BUTTON_MIDDLE = 6;

    public static final String DIALOG_PROPERTY_ID = "activityId";
    public static final String DIALOG_PROPERTY_TYPE = "$dialog_type";
    public static final String DIALOG_BUTTON_TEXT = "$dialog_button_text";


    /**
     * @param eventName  dialog event name
     * @param eventType  one of the EVENT_TYPE_ values
     * @param modelId    activity id
     * @param buttonText button text, only sent with click events
     */
    public static void uploadEvent(String eventName, int eventType, String modelId, String buttonText) {
        // The map always carries the activity id and the numeric event type; button text is added
        // only for click events with non-empty text, so a show event passed the text "OK" still
        // sends just two properties.
        Map<String, Object> properties = new HashMap<>();
        properties.put(CommonUtils.DIALOG_PROPERTY_ID, modelId);
        properties.put(CommonUtils.DIALOG_PROPERTY_TYPE, eventType);
        if (CommonUtils.EVENT_NAME_DIALOG_CLICK.equals(eventName) && !TextUtils.isEmpty(buttonText)) {
            properties.put(CommonUtils.DIALOG_BUTTON_TEXT, buttonText);
        }
        UploadEventManager.getInstance().track(eventName, properties);
    }

    /**
     * Three states: null means not computed yet, and once set to true or false it is reused for
     * the life of the process.
     */
    private static Boolean sIsMainProcess = null;

    /**
     * Finds the running process whose pid matches this one and compares its name with the package
     * name; an app's default process is named after its package, so a secondary process with a
     * suffixed name yields false.
     */
    public static boolean isMainProcess(Context ctx) {
        if (sIsMainProcess != null) {
            return sIsMainProcess;
        }
        // A null context returns false without caching, so a later call with a context can still
        // compute the answer.
        if (ctx == null) {
            return false;
        }
        // False is cached before the lookup, so if getRunningAppProcesses returns null the cached
        // answer stays false.
        sIsMainProcess = false;
        ActivityManager am = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            String mainProcessName = "";
            int myPid = android.os.Process.myPid();
            Iterator<ActivityManager.RunningAppProcessInfo> iter = processInfos.iterator();
            while (iter.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iter.next();
                // The loop keeps scanning after a match, so the last entry with this pid and a
                // non-null name wins; if none matches, the name stays empty and the comparison
                // gives false.
                if (info.pid == myPid && info.processName != null) {
                    mainProcessName = info.processName;
                }
            }
            sIsMainProcess = ctx.getPackageName().equals(mainProcessName);
        }
        return sIsMainProcess;
    }

    /**
     * Cached MAC address; null means not looked up yet, while an empty string is itself a cached
     * result.
     */
    private static String sMac = null;

    @SuppressLint("MissingPermission")
    public static String getMac(Context ctx) {
        if (sMac != null) {
            return sMac;
        }
        // A null context returns an empty string without caching.
        if (ctx == null) {
            return "";
        }
        // Set to empty first so that a Throwable from any strategy leaves the empty string cached
        // instead of retrying on every call.
        sMac = "";

        try {
            // Below API 23 the address comes from WifiManager; on API 23 exactly it reads sysfs
            // files and then falls back to NetworkInterface; above 23 it uses NetworkInterface
            // only. A null result from the WifiManager path leaves the cache null, so the next
            // call looks it up again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                sMac = getMacBySystemInterface(ctx);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                sMac = getMacByFileAndJavaAPI(ctx);
            } else {
                sMac = getMacByJavaAPI();
            }
        } catch (Throwable e) {
        }

        return sMac;
    }

    /**
     * getMac
     *
     * @param ctx Context
     * @return String
     */
    private static String getMacBySystemInterface(Context ctx) {
        // Returns null when the context is null or the ACCESS_WIFI_STATE permission check fails.
        if (ctx != null) {
            WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            if (com.obtaren.utils.CommonUtils.checkPermission(ctx, "android.permission.ACCESS_WIFI_STATE")) {
                @SuppressWarnings({"MissingPermission", "HardwareIds"}) WifiInfo info = wifi.getConnectionInfo();
                return info.getMacAddress();
            }
        }
        return null;
    }

    /**
     * @param ctx Context
     * @return String
     */
    private static String getMacByFileAndJavaAPI(Context ctx) throws Exception {
        // Falls back to the NetworkInterface path when the file read gives null or a value that
        // isEmpty reports as empty.
        String mac = getMacShell();

        if (com.obtaren.utils.CommonUtils.isEmpty(mac)) {
            mac = getMacByJavaAPI();
        }
        return mac;

    }

    /**
     * @return String
     */
    private static String getMacByJavaAPI() throws SocketException {
        // Only interfaces named wlan0 or eth0 are considered; the first of them, in enumeration
        // order, with a non-empty hardware address wins.
        Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
        while (interfaces.hasMoreElements()) {
            NetworkInterface netWork = interfaces.nextElement();
            if ("wlan0".equals(netWork.getName()) || "eth0".equals(netWork.getName())) {
                byte[] by = netWork.getHardwareAddress();
                if (by == null || by.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : by) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0xFF give "0A:FF:"; the trailing colon is dropped and the result lowercased
                    // to "0a:ff".
                    builder.append(String.format("%02X:", b));
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                return builder.toString().toLowerCase(Locale.getDefault());
            }
        }
        // Returns an empty string, not null, when no matching interface has an address.
        return "";
    }

    /**
     * Mac
     *
     * @return String
     */
    private static String getMacShell() throws IOException {
        // The first line of the first file read is returned as is, with no trimming or change of
        // case.
        final String[] paths = {"/sys/class/net/wlan0/address",
                "/sys/class/net/eth0/address",
                "/sys/devices/virtual/net/wlan0/address"};
        // FileReader throws when a path does not exist, and that exception leaves the loop and
        // propagates up to getMac; a later path is tried only when an earlier file exists but is
        // empty, so readLine gives null.
        for (int i = 0; i < paths.length; i++) {
            String macStr = reaMac(paths[i]);
            if (macStr != null) {
                return macStr;
            }
        }
        return null;
    }

    /**
     * @param path String
     * @return String
     */
    private static String reaMac(String path) throws IOException {
        // Reads only the first line and returns null for an empty file; both readers are closed in
        // finally with close errors ignored.
        BufferedReader bufferedReader = null;
        FileReader fileReader = new FileReader(path);
        try {
            bufferedReader = new BufferedReader(fileReader, 1024);
            return bufferedReader.readLine();
        } finally {
            try {
                fileReader.close();
            } catch (Throwable e) {
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    private static String sIMEI = null;

    /**
     * On API 21 and above the no-argument getImei is called by reflection, and below that
     * getDeviceId is used. Any exception is printed and leaves the empty string cached; if the
     * call returns null, the cache becomes null and the next call repeats the lookup.
     */
    public static String getIMEI(Context ctx) {
        if (sIMEI != null) {
            return sIMEI;
        }
        sIMEI = "";
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return sIMEI;
                }
                deviceId = telephonyManager.getDeviceId();
            } else {
                Method phoneMethod = telephonyManager.getClass().getMethod("getImei");
                deviceId = (String) phoneMethod.invoke(telephonyManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sIMEI = deviceId;
        return sIMEI;
    }

    /**
     * For each active subscription, logs its SIM slot index and the IMEI read for that slot
     * through getImei(int) by reflection, then logs the phone count and the active subscription
     * count. Returns without logging when READ_PHONE_STATE is not granted or the subscription list
     * is null.
     */
    public static void JudgeSIM(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneCount = telephonyManager.getPhoneCount();
        if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        int count = SubscriptionManager.from(ctx).getActiveSubscriptionInfoCount();

        List<SubscriptionInfo> subscription = SubscriptionManager.from(ctx).getActiveSubscriptionInfoList();
        if (subscription == null) {
            return;
        }
        for (SubscriptionInfo si : subscription) {
            Log.d(TAG, "sim\u5361\u69fd\u4f4d\u7f6e\uff1a" + si.getSimSlotIndex());
            try {
                // A reflection failure for one slot is printed and the loop moves on to the next
                // subscription.
                Method med = telephonyManager.getClass().getMethod("getImei", int.class);
                String imei1 = (String) med.invoke(telephonyManager, si.getSimSlotIndex());
                Log.d(TAG, "sim\u5361imei\uff1a" + imei1);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();

            }

        }

        Log.d(TAG, "\u5361\u69fd\u6570\u91cf\uff1a" + phoneCount);
        Log.d(TAG, "\u5f53\u524dSIM\u5361\u6570\u91cf\uff1a" + count);
    }


    /**
     * Returns null for null input; otherwise hashes the string's bytes in the platform default
     * charset and returns 16 hex characters from the middle of the 32-character MD5 hex digest.
     */
    public static String getMD5(String pwd) {
        // get an instance of digest, message digest tool
        if (pwd == null) {
            return pwd;
        }
        byte[] digest = null;

        try {
            java.security.MessageDigest md =
                    java.security.MessageDigest.getInstance("MD5");
            md.update(pwd.getBytes());
            digest = md.digest();
        } catch (Throwable e) {//NOSONAR
        }
        return getString(digest);
    }

    /**
     * Each signed byte is shifted into 0 to 255 and printed as two hex digits, so -1 gives "ff"
     * and 5 gives "05"; a 16-byte digest yields 32 characters, of which characters 8 through 23
     * are kept.
     */
    private static String getString(byte[] digest) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digest.length; ++i) {
            int b = digest[i];
            if (b < 0) {
                b += 256;
            }
            if (b < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(b & 255));
        }
        return sb.toString().substring(8, 24);
    }

    /**
     * Returns true for a usable value: non-null, non-empty and not the literal "null" or "NULL";
     * mixed case such as "Null" counts as usable.
     */
    public static boolean checkStrInvalid(String str) {
        if (str != null && !str.isEmpty() && !str.equals("null") && !str.equals("NULL")) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Parses in the default time zone to epoch milliseconds and returns 0 for input that does not
     * parse. Since parsing starts at position 0 and the end position is not checked, text after a
     * valid date is ignored.
     */
    public static long dateStringToLong(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟
        Date parsedDate = sdf.parse(date, new ParsePosition(0));
        if (parsedDate == null) {
            return 0;
        }
        return parsedDate.getTime();
    }

    /**
     * Returns a value from 0 to max - 1; max must be positive or nextInt throws
     * IllegalArgumentException.
     */
    public static int getRandom(int max) {
        Random random = new Random();
        return random.nextInt(max);
    }

    /**
     * px to dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest integer: 301 px at
        // density 2.0 gives 150.5 + 0.5, so 151.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp to px
     *
     * @param context
     * @param dipValue
     * @return
     */
    public static int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding: 10 dp at density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * px to sp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so the result depends on that
        // setting as well as on screen density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp to px
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // 14 sp at scaledDensity 3.0 gives 42 + 0.5, which truncates to 42.
        return (int) (spValue * fontScale + 0.5f);
    }
}

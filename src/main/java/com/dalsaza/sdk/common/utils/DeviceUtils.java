/*
 * Static helpers that read device and app details from the Android framework: package info, the
 * default time zone name, the SIM operator, the screen size in pixels, a UUID built from telephony
 * and settings identifiers, and the wlan0 hardware address. Each method reads state on demand and
 * keeps nothing between calls. The methods that take a Context query system services through it.
 */
package com.dalsaza.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class DeviceUtils {

    /**
     * 获取包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Stays null if the lookup throws, so callers must check the result for null.
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }

    /**
     * 获取时区
     */
    public static String getTimeZone() {
        TimeZone timezone = TimeZone.getDefault();

        // Uses the short standard-time name in the US locale, so the same zone gives the same
        // string whatever the device language is.
        return timezone.getDisplayName(false, TimeZone.SHORT, Locale.US);
    }

    /**
     * 获取 SIM 卡的供应商
     */
    public static String getSimOperators(Context context) {
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
    }

    /**
     * 获取设备分辨率
     */
    public static String getScreenResolution(Context context) {
        // Height comes before width, so a display reporting 1080 wide by 1920 high yields
        // "1920*1080".
        return context.getResources().getDisplayMetrics().heightPixels + "*" + context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取设备的唯一 ID
     */
    public static String getUUid(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Concatenating with a string turns a null return into the text "null", so the hashCode
        // calls below never see null.
        final String tmDevice = "" + tm.getDeviceId();

        final String tmSerial = "" + tm.getSimSerialNumber();

        final String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        // The high 64 bits are the sign-extended Android ID hash. The low 64 bits put the device
        // ID hash in the upper 32 bits and OR the serial hash into them.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        return deviceUuid.toString();

    }

    public static String getMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0, in any letter case, is considered, and the first
                // match returns.
                if (!intf.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] mac = new byte[0];
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    mac = intf.getHardwareAddress();
                }
                // An interface that reports no hardware address gives an empty string instead of
                // the fallback below.
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                for (int idx = 0; idx < mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                // Drops the trailing colon, so six bytes format as "AA:BB:CC:DD:EE:FF".
                if (buf.length() > 0) buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception e) {
        }
        // Reached when no wlan0 interface exists or when enumerating interfaces throws.
        return "02:00:00:00:00:00";
    }

}

package com.dalsaza.libs.core.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtil {

    public static int getWindowWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getWindowHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getWindowWidth(context);
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            // Without a WindowManager, falls back to the metrics of this Context's resources.
            dm = context.getResources().getDisplayMetrics();
        }
        return dm;
    }

    /**
     * 状态栏高度，取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // An identifier of 0 means the platform has no such dimen, so 0 is returned.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 第一个有硬件地址的网卡的 MAC，例如 "02:00:00:00:00:00"；取不到时为空串
     */
    public static String getMac() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces without a hardware address, such as loopback, are skipped.
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The mask turns the byte into 0..255; e.g. byte -1 becomes 255 and prints as
                    // "FF".
                    sb.append(String.format("%02X", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogUtils.e("DeviceUtil", "getMac " + e.getMessage());
        }
        return "";
    }

    /**
     * 收起 (hide 为 true) 或弹出软键盘，之后执行 after
     */
    public static void hidKeyBoard(Activity activity, View view, boolean hide, Runnable after) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            if (hide) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                // Focus is requested first so the keyboard has a view to attach to.
                view.requestFocus();
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        // after runs right away, even when nothing was shown or hidden; it does not wait for the
        // keyboard.
        if (after != null) {
            after.run();
        }
    }

    /**
     * https 页面允许加载 http 内容
     */
    public static void setWebMixd(WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}

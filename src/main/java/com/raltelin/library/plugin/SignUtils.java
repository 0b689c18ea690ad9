package com.raltelin.library.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalsaza.libs.core.utils.LogUtils;

import java.security.MessageDigest;

/**
 * 签名证书的 SHA1 指纹，例如 "AB:CD:..."；取不到时为空串
 */
public class SignUtils {

    private static final String TAG = "SignUtils";

    /**
     * Returns "" if the package can't be found. Callers can't tell that apart from other failures.
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return getCertificateSHA1Fingerprint(info);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, e.getMessage());
            return "";
        }
    }

    public static String getCertificateSHA1Fingerprint(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length == 0) {
            return "";
        }
        try {
            // Only the first signature is used. Each of the 20 digest bytes becomes two uppercase
            // hex digits joined by ':', giving 59 characters.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(packageInfo.signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
            return "";
        }
    }
}

package com.raltelin.qianheshengyun.app.common.util;

import com.dalsaza.libs.core.utils.LogUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备信息：屏幕宽度等取自核心库的 DeviceUtil，另有本机的 IPv4 地址（支付请求带上它）
 */
public class DeviceUtil extends com.dalsaza.libs.core.utils.DeviceUtil {

    /** 第一个非回环网卡的 IPv4 地址，例如 "192.168.1.8"；取不到时为空串 */
    public static String getIpAddress() {
        try {
            // The first non-loopback IPv4 address in system order wins, so with Wi-Fi and mobile
            // both up either may be returned. IPv6 addresses are skipped.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces ends in "".
            LogUtils.e("DeviceUtil", "getIpAddress: " + e.getMessage());
        }
        return "";
    }
}

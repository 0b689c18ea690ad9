package org.ox.face;

import org.ox.base.OxLoginThemeConfig;

/** Stand-in for the one-key login SDK's settings entry (org.ox), which the registry does not serve. */
public class OxClientEntry {

    private static int sTimeout;
    private static OxLoginThemeConfig sThemeConfig;

    public static void setDefaultTimeout(int timeoutMs) {
        sTimeout = timeoutMs;
    }

    public static void setLoginThemeConfig(OxLoginThemeConfig config) {
        sThemeConfig = config;
    }
}

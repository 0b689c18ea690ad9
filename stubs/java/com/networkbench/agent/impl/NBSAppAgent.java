package com.networkbench.agent.impl;

import android.content.Context;

/** Stand-in for the Tingyun APM agent (com.networkbench.agent), which the registry does not serve: this device reports no APM data, so the calls do nothing beyond the plain work they wrap. */
public class NBSAppAgent {

    private NBSAppAgent() {
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent();
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
    }

    public static void leaveBreadcrumb(String breadcrumb) {
    }
}

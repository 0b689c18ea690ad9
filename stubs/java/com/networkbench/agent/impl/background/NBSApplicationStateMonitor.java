package com.networkbench.agent.impl.background;

/** Stand-in for the Tingyun APM agent (com.networkbench.agent), which the registry does not serve: this device reports no APM data, so the calls do nothing beyond the plain work they wrap. */
public class NBSApplicationStateMonitor {

    private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

    public static NBSApplicationStateMonitor getInstance() {
        return INSTANCE;
    }

    public void activityStarted(String name) {
    }

    public void activityStopped(String name) {
    }
}

package com.networkbench.agent.impl.instrumentation;

/** Stand-in for the Tingyun APM agent (com.networkbench.agent), which the registry does not serve: this device reports no APM data, so the calls do nothing beyond the plain work they wrap. */
public class NBSTraceEngine {

    public static void startTracing(String name) {
    }
}

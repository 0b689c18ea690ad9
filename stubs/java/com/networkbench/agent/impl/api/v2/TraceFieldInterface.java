package com.networkbench.agent.impl.api.v2;

/** Stand-in for the Tingyun APM agent (com.networkbench.agent), which the registry does not serve: this device reports no APM data, so the calls do nothing beyond the plain work they wrap. */
public interface TraceFieldInterface {
}

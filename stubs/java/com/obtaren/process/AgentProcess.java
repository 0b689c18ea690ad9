/*
 * Stand-in for the state holder of the analytics agent SDK (not served by any registry).
 */
package com.obtaren.process;

import com.obtaren.ObtarenConfig;

public class AgentProcess {

    private static final AgentProcess INSTANCE = new AgentProcess();

    private final ObtarenConfig config = new ObtarenConfig();
    private boolean inited;

    public static AgentProcess getInstance() {
        return INSTANCE;
    }

    public ObtarenConfig getConfig() {
        return config;
    }

    public boolean isInited() {
        return inited;
    }

    public void setInited(boolean inited) {
        this.inited = inited;
    }
}

package com.qiyukf.httpdns.downgrade;

import com.qiyukf.httpdns.util.log.DebugLog;

public abstract class AbstractDowngradeHandler implements DowngradeHandler {

    /**
     * Only logs the switch, and only when DebugLog is on. The message string is not built
     * otherwise.
     */
    @Override
    public void activate() {
        if (DebugLog.isEnabled()) {
            DebugLog.log("[activate] 使用 " + getIpStack().getDescription());
        }
    }

    /**
     * Prints the enum constant name, such as IPV4, not its description.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + getIpStack() + ")";
    }
}

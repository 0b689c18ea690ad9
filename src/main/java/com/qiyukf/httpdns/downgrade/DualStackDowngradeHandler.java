/*
 * Supplies the handler that DowngradeManager.reset puts first for IpStack.IP_DUAL_STACK, ahead of
 * the IPv4 fallback, and reports that stack through getIpStack.
 */
package com.qiyukf.httpdns.downgrade;

import com.qiyukf.android.extension.function.Provider;
import com.qiyukf.android.extension.lazy.Lazy;
import com.qiyukf.httpdns.model.IpStack;

public final class DualStackDowngradeHandler extends AbstractDowngradeHandler {

    /**
     * The Provider is wrapped in Lazy, and reset fetches the handler with factory.get().
     */
    public static final Lazy<DowngradeHandler> factory = new Lazy<>(
            new Provider() {
                @Override
                public final Object get() {
                    return new DualStackDowngradeHandler();
                }
            }
    );

    @Override
    public final IpStack getIpStack() {
        return IpStack.IP_DUAL_STACK;
    }
}

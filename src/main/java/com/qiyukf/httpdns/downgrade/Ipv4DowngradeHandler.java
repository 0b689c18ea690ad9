/*
 * Supplies the IPv4 handler. reset uses it alone for IpStack.IPV4, and as the second step after
 * IPV6 or dual stack, each time followed by FAILED.
 */
package com.qiyukf.httpdns.downgrade;

import com.qiyukf.android.extension.function.Provider;
import com.qiyukf.android.extension.lazy.Lazy;
import com.qiyukf.httpdns.model.IpStack;

public final class Ipv4DowngradeHandler extends AbstractDowngradeHandler {

    /**
     * The Provider is wrapped in Lazy, and DowngradeManager.reset obtains the handler through
     * factory.get().
     */
    public static final Lazy<DowngradeHandler> factory = new Lazy<>(
            new Provider() {
                @Override
                public final Object get() {
                    return new Ipv4DowngradeHandler();
                }
            }
    );

    @Override
    public final IpStack getIpStack() {
        return IpStack.IPV4;
    }
}

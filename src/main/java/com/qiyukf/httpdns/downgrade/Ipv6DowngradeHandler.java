/*
 * Supplies the handler that DowngradeManager.reset places first for IpStack.IPV6, so downgrades
 * run IPV6, then IPV4, then FAILED; getIpStack reports IPV6.
 */
package com.qiyukf.httpdns.downgrade;

import com.qiyukf.android.extension.function.Provider;
import com.qiyukf.android.extension.lazy.Lazy;
import com.qiyukf.httpdns.model.IpStack;

public final class Ipv6DowngradeHandler extends AbstractDowngradeHandler {

    /**
     * The Provider is wrapped in Lazy, and reset fetches the handler via factory.get().
     */
    public static final Lazy<DowngradeHandler> factory = new Lazy<>(
            new Provider() {
                @Override
                public final Object get() {
                    return new Ipv6DowngradeHandler();
                }
            }
    );

    @Override
    public final IpStack getIpStack() {
        return IpStack.IPV6;
    }
}

/*
 * Supplies the handler that DowngradeManager.reset puts alone before FAILED when given
 * IpStack.DOMAIN; getIpStack reports that stack for the handler.
 */
package com.qiyukf.httpdns.downgrade;

import com.qiyukf.android.extension.function.Provider;
import com.qiyukf.android.extension.lazy.Lazy;
import com.qiyukf.httpdns.model.IpStack;

/**
 * 使用域名请求
 */
public final class DomainDowngradeHandler extends AbstractDowngradeHandler {

    /**
     * The Provider is wrapped in Lazy, and DowngradeManager.reset fetches the handler through
     * factory.get().
     */
    public static final Lazy<DowngradeHandler> factory = new Lazy<>(
            new Provider() {
                @Override
                public final Object get() {
                    return new DomainDowngradeHandler();
                }
            }
    );

    @Override
    public final IpStack getIpStack() {
        return IpStack.DOMAIN;
    }
}

/*
 * Supplies the handler that DowngradeManager.reset appends to every list. Once the current handler
 * reports IpStack.FAILED, isDomainRequestFrozen returns true.
 */
package com.qiyukf.httpdns.downgrade;

import com.qiyukf.android.extension.function.Provider;
import com.qiyukf.android.extension.lazy.Lazy;
import com.qiyukf.httpdns.model.IpStack;

/**
 * 表示已经没有降级的可能性
 */
public final class FailedDowngradeHandler extends AbstractDowngradeHandler {

    public static final Lazy<DowngradeHandler> factory = new Lazy<>(
            new Provider() {
                @Override
                public final Object get() {
                    return new FailedDowngradeHandler();
                }
            }
    );

    @Override
    public final IpStack getIpStack() {
        // tryDowngrade never moves past this last entry; only tryUpgrade, after 20 s, sets the
        // index back to 0.
        return IpStack.FAILED;
    }
}

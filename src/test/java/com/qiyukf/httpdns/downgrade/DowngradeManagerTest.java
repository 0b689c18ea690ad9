package com.qiyukf.httpdns.downgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qiyukf.httpdns.model.IpStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Requests in quick succession step the chain down to FAILED; a reset starts the new chain from its
 * first handler.
 */
@RunWith(RobolectricTestRunner.class)
public class DowngradeManagerTest {

    @Test
    public void aResetAfterFailingStartsTheShorterChainAtItsFirstHandler() {
        DowngradeManager manager = DowngradeManager.getInstance();
        manager.reset(IpStack.IPV6);
        for (long t = 1000; t < 1400; t += 100) {
            manager.recordRequestTime(t);
        }
        assertTrue(manager.isDomainRequestFrozen());

        manager.reset(IpStack.DOMAIN);
        assertFalse(manager.isDomainRequestFrozen());
    }
}

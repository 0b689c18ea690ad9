package com.qiyukf.httpdns.downgrade;

import com.qiyukf.httpdns.model.IpStack;

/**
 * 降级链上的一级：对应一种网络栈，切换到它时调用 activate
 */
public interface DowngradeHandler {

    /**
     * The stack this level stands for. activate in AbstractDowngradeHandler logs its description.
     */
    IpStack getIpStack();

    void activate();
}

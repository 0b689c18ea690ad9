/*
 * Keeps one shared, ordered list of handlers, one per IP stack, and an index into it that names
 * the stack requests now use. reset builds the list for a given stack and always ends it with the
 * FAILED handler. recordRequestTime moves the index one step down the list when two recorded
 * requests fall under one second apart. isDomainRequestFrozen reads the current stack, first
 * jumping back to the head once the last handler is reached and 20 seconds have passed since the
 * last change. Every method that touches this state is synchronized, and reset must run first,
 * since an empty list reads as FAILED.
 */
package com.qiyukf.httpdns.downgrade;

import com.qiyukf.httpdns.model.IpStack;
import com.qiyukf.httpdns.util.CollectionUtils;
import com.qiyukf.httpdns.util.log.DebugLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DowngradeManager {

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static DowngradeManager instance;

    /**
     * Position in handlers of the stack in use. tryDowngrade moves it forward; reset and
     * tryUpgrade set it back to 0.
     */
    private int index = 0;
    // 最近一次降级状态变更时间
    private long lastDowngradeTime = -1;
    // 最近一次记录的请求时间
    private final List<Long> requestTimestamps = new LinkedList<>();

    // 不同环境下的处理器
    private List<DowngradeHandler> handlers = new ArrayList<>();

    private DowngradeManager() {
    }

    public static DowngradeManager getInstance() {
        if (instance == null) {
            synchronized (DowngradeManager.class) {
                // Checked again under the class lock, so two threads that both pass the first
                // check still create only one instance.
                if (instance == null) {
                    instance = new DowngradeManager();
                }
            }
        }
        return instance;
    }

    // 根据当前 IP 栈重建降级处理器列表
    public synchronized void reset(IpStack inputIpStack) {
        if (handlers == null) {
            if (DebugLog.isEnabled()) {
                DebugLog.log("[resetDowngradeHandler] downgradeHandlerList is null.");
            }
            return;
        }

        if (DebugLog.isEnabled()) {
            DebugLog.log("[resetDowngradeHandler] current useIpStack is :" + inputIpStack);
        }
        // The list is rebuilt on every reset, and index goes back to its first handler, so an old
        // index never points past the new list's end.
        index = 0;
        handlers.clear();
        // List order is the downgrade order. For example, IPV6 yields [IPV6, IPV4, FAILED]: index
        // 0 is IPV6, and two downgrades reach FAILED. A null inputIpStack throws
        // NullPointerException here, after the list has been cleared.
        switch (inputIpStack) {
            case DOMAIN:
                handlers.add(DomainDowngradeHandler.factory.get());
                break;
            case IPV6:
                handlers.add(Ipv6DowngradeHandler.factory.get());
                handlers.add(Ipv4DowngradeHandler.factory.get());
                break;
            case IP_DUAL_STACK:
                handlers.add(DualStackDowngradeHandler.factory.get());
                handlers.add(Ipv4DowngradeHandler.factory.get());
                break;
            case IPV4:
                handlers.add(Ipv4DowngradeHandler.factory.get());
                break;
            // Any other value, FAILED included, gets only the FAILED handler added below.
            default:
        }
        // FAILED is appended last on every reset, so the rebuilt list is never empty and
        // tryDowngrade stops there.
        handlers.add(FailedDowngradeHandler.factory.get());
    }

    /**
     * 判断当前是否已降级到失败状态，必要时尝试升级
     */
    public synchronized boolean isDomainRequestFrozen() {
        IpStack current = currentIpStack();
        if (DebugLog.isEnabled()) {
            DebugLog.log("[isDomainRequestFreeze]当前使用 IpEnvironment： " + current.getDescription());
        }
        // True only when the stack, possibly just upgraded by currentIpStack, is FAILED.
        return current == IpStack.FAILED;
    }

    private synchronized IpStack currentIpStack() {
        DowngradeHandler current = getCurrentHandler();
        // getCurrentHandler returns null when index is out of range, as before any reset or after
        // clearState empties the list.
        if (current == null) {
            return IpStack.FAILED;
        }
        IpStack currentIpStack = current.getIpStack();
        // 如果从来没有降级过
        if (lastDowngradeTime == -1) {
            if (DebugLog.isEnabled()) {
                DebugLog.log("[DowngradeManager]/d 域名解析请求没有降级过，不需要升级.");
            }
            return currentIpStack;
        }
        // 如果 20 s 内降级过，当前也不需要升级
        if (System.currentTimeMillis() - lastDowngradeTime < 20 * 1000) {
            if (DebugLog.isEnabled()) {
                DebugLog.log("[DowngradeManager]距离上次降级状态变更还没有达到20秒，不需要升级.");
            }
            return currentIpStack;
        }
        // 距离上一次降级时间已经超过 20 s，尝试升级
        DowngradeHandler upgradeHandler = tryUpgrade();
        // 没有可用的处理器
        if (upgradeHandler == null) {
            return IpStack.FAILED;
        }
        // When index was not at the end, tryUpgrade returns the handler already in use, so nothing
        // changes.
        return upgradeHandler.getIpStack();
    }

    /**
     * 记录请求时间
     * 如果与上一次记录的请求间隔小于 1 秒，则降级请求状态
     */
    public synchronized void recordRequestTime(long currentTimeMills) {
        if (requestTimestamps == null) {
            return;
        }
        // 一次请求都没有，直接记录当前这次即可
        if (requestTimestamps.size() <= 0) {
            requestTimestamps.add(currentTimeMills);
        } else if (currentTimeMills - requestTimestamps.get(0) < 1000) {
            // 如果小于 1 秒
            tryDowngrade();
            // Clearing here makes the next request start a new baseline. For calls at 0, 500 and
            // 900 ms, one downgrade happens at 500, and 900 is simply recorded.
            requestTimestamps.clear();
        } else {
            // At most one timestamp is kept, so each request is compared only with the one
            // recorded before it.
            requestTimestamps.remove(0);
            requestTimestamps.add(currentTimeMills);
        }
    }

    // 恢复默认状态
    public synchronized void clearState() {
        // index is left unchanged; the next reset sets it back to zero.
        lastDowngradeTime = -1;
        // With the list empty, currentIpStack reports FAILED until reset rebuilds it.
        handlers.clear();
        requestTimestamps.clear();
    }

    /**
     * 尝试降级
     */
    private synchronized void tryDowngrade() {
        if (CollectionUtils.isEmpty(handlers)) {
            return;
        }
        int handlerSize = handlers.size();
        // At the last handler (FAILED after reset) nothing changes, not even lastDowngradeTime.
        if (index < handlerSize - 1) {
            index++;
            DowngradeHandler nextDowngradeHandler = handlers.get(index);
            if (nextDowngradeHandler != null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log("[tryDowngrade]降级到了：" + nextDowngradeHandler);
                }
                // 更新最后一次降级时间
                lastDowngradeTime = System.currentTimeMillis();
                nextDowngradeHandler.activate();
            }
        }
    }

    /**
     * 尝试升级
     *
     * @return 返回当前使用的处理器
     */
    private synchronized DowngradeHandler tryUpgrade() {
        if (CollectionUtils.isEmpty(handlers)) {
            return null;
        }
        int handlerSize = handlers.size();
        // 已经降级到最后一个处理器
        if (index >= handlerSize - 1) {
            // 恢复到初始状态
            index = 0;
            DowngradeHandler currentDowngrade = getCurrentHandler();
            if (currentDowngrade != null) {
                if (DebugLog.isEnabled()) {
                    DebugLog.log("[tryUpgrade]升级到了：" + currentDowngrade);
                }
                // 更新最后一次升级时间
                lastDowngradeTime = System.currentTimeMillis();
                currentDowngrade.activate();
            }
            return currentDowngrade;
        } else {
            if (DebugLog.isEnabled()) {
                DebugLog.log("[tryUpgrade]不需要升级，当前 index：" + index);
            }
            return getCurrentHandler();
        }
    }

    private synchronized DowngradeHandler getCurrentHandler() {
        try {
            // An out-of-range index makes get throw, and the catch below turns that into a null
            // return.
            return handlers.get(index);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                DebugLog.log("[getCurrentHandler] error: " + e.getMessage());
            }
            return null;
        }
    }
}

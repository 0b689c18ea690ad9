/*
 * Declares one lowercase string key, unbind_push, for unbinding push.
 */
package com.raltelin.library.event;

/**
 * 推送管理
 */
public class PushEvent {
    public static final String UNBIND_PUSH = "unbind_push";
}

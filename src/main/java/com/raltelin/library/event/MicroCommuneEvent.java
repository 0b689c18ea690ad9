/*
 * Defines one string constant whose value matches its field name.
 */
package com.raltelin.library.event;

/**
 * 微社区相关事件
 */
public class MicroCommuneEvent {
    public static final String OPEN_MICROCOMMUNE  = "OPEN_MICROCOMMUNE";
}

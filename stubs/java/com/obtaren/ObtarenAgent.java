/*
 * Stand-in for the analytics agent SDK (not served by any registry). Analytics is not rebuilt:
 * nothing is uploaded. It keeps the user id and super properties in memory and hands each
 * tracked event and each user change to the registered ObserverListener, which drives the
 * marketing SDK (com.obtaren.easdk).
 */
package com.obtaren;

import android.content.Context;

import com.obtaren.process.AgentProcess;

import java.util.HashMap;
import java.util.Map;

public class ObtarenAgent {

    private static ObserverListener sObserver;
    private static String sDistinctId = "";
    private static String sUploadUrl;
    private static int sDebugMode;
    private static final Map<String, Object> sSuperProperties = new HashMap<>();

    public static void init(Context context, ObtarenConfig config) {
        AgentProcess.getInstance().setInited(config != null);
    }

    public static void setDebugMode(Context context, int debugMode) {
        sDebugMode = debugMode;
    }

    public static void setUploadURL(Context context, String url) {
        sUploadUrl = url;
    }

    public static void setObserverListener(Context context, ObserverListener listener) {
        sObserver = listener;
    }

    public static void track(Context context, String eventName) {
        track(context, eventName, null);
    }

    public static void track(Context context, String eventName, Map<String, ?> properties) {
        if (sObserver != null && eventName != null) {
            sObserver.onEventMessage(eventName);
        }
    }

    public static void alias(Context context, String aliasId) {
        if (aliasId == null || aliasId.equals(sDistinctId)) {
            return;
        }
        sDistinctId = aliasId;
        if (sObserver != null) {
            sObserver.onUserProfile("xwho", aliasId);
        }
    }

    public static void reset(Context context) {
        sDistinctId = "";
        sSuperProperties.clear();
    }

    public static void registerSuperProperty(Context context, String key, Object value) {
        sSuperProperties.put(key, value);
    }
}

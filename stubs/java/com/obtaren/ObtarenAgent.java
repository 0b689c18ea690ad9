/*
 * Stand-in for the analytics agent SDK (not served by any registry). Analytics is not rebuilt:
 * nothing is uploaded. It keeps the user id and super properties in memory and hands each
 * tracked event (as the event JSON: appid, xwho, xwhat, xwhen, xcontext) and each user change to
 * the registered ObserverListener, which drives the marketing SDK (com.obtaren.easdk). Like the
 * agent's automatic page tracking, each resumed screen is a "$pageview" event whose "$url" is the
 * screen's ANSAutoPageTracker page url, or else its class name.
 */
package com.obtaren;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.obtaren.process.AgentProcess;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ObtarenAgent {

    private static ObserverListener sObserver;
    private static String sDistinctId = "";
    private static String sUploadUrl;
    private static int sDebugMode;
    private static final Map<String, Object> sSuperProperties = new HashMap<>();

    public static void init(Context context, ObtarenConfig config) {
        AgentProcess.getInstance().setInited(config != null);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new PageTracker());
    }

    /** The automatic page-view event of each resumed screen. */
    private static class PageTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            Map<String, Object> page = new HashMap<>();
            String url = null;
            if (activity instanceof ANSAutoPageTracker) {
                ANSAutoPageTracker tracker = (ANSAutoPageTracker) activity;
                Map<String, ?> properties = tracker.registerPageProperties();
                if (properties != null) {
                    page.putAll(properties);
                }
                url = tracker.registerPageUrl();
            }
            page.put("$url", url == null || url.isEmpty() ? activity.getClass().getCanonicalName() : url);
            page.put("$title", String.valueOf(activity.getTitle()));
            track(activity, "$pageview", page);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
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
            Map<String, Object> xcontext = new HashMap<>(sSuperProperties);
            if (properties != null) {
                xcontext.putAll(properties);
            }
            Map<String, Object> event = new HashMap<>();
            event.put("appid", AgentProcess.getInstance().getConfig().getAppKey());
            event.put("xwho", sDistinctId);
            event.put("xwhat", eventName);
            event.put("xwhen", System.currentTimeMillis());
            event.put("xcontext", new JSONObject(xcontext));
            sObserver.onEventMessage(new JSONObject(event).toString());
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

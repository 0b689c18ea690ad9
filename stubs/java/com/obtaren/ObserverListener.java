/*
 * Stand-in for the observer interface of the analytics agent SDK (not served by any registry):
 * the agent reports user profile changes and tracked events to it.
 */
package com.obtaren;

public interface ObserverListener {

    void onUserProfile(String key, String value);

    void onEventMessage(String event);
}

/*
 * Stand-in for the page tracker interface of the analytics agent SDK (not served by any registry).
 * A screen that implements it names its page and its page properties for the page-view event.
 */
package com.obtaren;

import java.util.Map;

public interface ANSAutoPageTracker {

    Map<String, Object> registerPageProperties();

    String registerPageUrl();
}

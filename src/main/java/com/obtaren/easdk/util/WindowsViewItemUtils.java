/*
 * Walks an activity's view tree from the decor view and reports each WebView found as a map
 * holding viewType "webView", its current url and an empty title. The walk is recursive and
 * depth-first, adding each child before its own descendants, with the contains checks keeping any
 * view from being listed twice.
 */
package com.obtaren.easdk.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindowsViewItemUtils {

    public static List<Map<String, String>> activityChild(Activity activity) {
        List<Map<String, String>> mainActivityChild = new ArrayList<Map<String, String>>();
        // Passing false drops the decor view itself, leaving only its descendants.
        List<View> childView = activityChild(activity.getWindow().getDecorView(), false);
        for (Object view : childView) {
            if (view instanceof WebView) {
                // getUrl returns null when no page has been loaded, and that null goes into the
                // map as is.
                String url = ((WebView) view).getUrl();
                Map<String, String> map = new HashMap<String, String>();
                map.put("viewType", "webView");
                map.put("url", url);
                map.put("title", "");
                mainActivityChild.add(map);
            }
        }
        return mainActivityChild;
    }

    /**
     * Collects the view and all of its descendants.
     *
     * @param view   root view
     * @param isSelf whether the root view itself stays in the result
     * @return the collected views
     */
    public static List<View> activityChild(View view, boolean isSelf) {
        List<View> list = new ArrayList<View>();
        if (list.contains(view) == false) {
            list.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (list.contains(child) == false) {
                    list.add(child);
                }
                // Each recursive call passes true, so it returns the child followed by that
                // child's subtree, and this level appends those views after the child.
                List<View> listChild = activityChild(child, true);
                for (View childView : listChild) {
                    if (list.contains(childView) == false) {
                        list.add(childView);
                    }
                }
            }
        }
        // The root was added first and is removed here when isSelf is false.
        if (isSelf == false) {
            list.remove(view);
        }
        return list;
    }
}

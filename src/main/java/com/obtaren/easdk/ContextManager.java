package com.obtaren.easdk;

import android.content.Context;

/**
 * Holds the application context of the SDK, set once by EaManagerImpl.init.
 */
public class ContextManager {

    /**
     * Null until setContext is called, so callers must handle a null.
     */
    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        sContext = context;
    }
}

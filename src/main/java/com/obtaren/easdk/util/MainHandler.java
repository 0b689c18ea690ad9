package com.obtaren.easdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the main thread, for the views that the SDK shows from its worker thread.
 */
public class MainHandler extends Handler {

    private static MainHandler sInstance;

    private MainHandler() {
        // Bound to the main looper, so posted work runs on the UI thread whichever thread calls
        // getInstance.
        super(Looper.getMainLooper());
    }

    /**
     * synchronized so that two threads calling this at once cannot each create an instance.
     */
    public static synchronized MainHandler getInstance() {
        if (sInstance == null) {
            sInstance = new MainHandler();
        }
        return sInstance;
    }
}

package com.dalsaza.libs.core.net.http;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (answers come back on the main thread). */
public final class MainLooper {

    private MainLooper() {
    }

    public static void runUntil(BooleanSupplier done) {
        // A wall-clock limit of 15 s. The request runs off the main thread, so one idle pass alone
        // may not see it finish.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last pass runs whatever was posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

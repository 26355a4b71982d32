// Stand-in for UMP's internal main-thread helpers (User Messaging Platform, not served).
package com.google.android.ump;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadUtil {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Call this on the main thread.");
        }
    }
}

// Stand-in for the IronSource mediation SDK (not served): does nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {
    public static final IronSource INSTANCE = new IronSource();

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}

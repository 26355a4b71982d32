/*
 * Keeps a reference to the activity that is currently resumed. It is set on resume and cleared on
 * pause, so it is null while no activity is resumed.
 */
package core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The activity in the foreground, tracked through the activity lifecycle callbacks
 * BaseApplication registers.
 */
public final class AppEnvironment implements Application.ActivityLifecycleCallbacks {
    public Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clearing only when the paused activity is the stored one means a pause arriving out of
        // order cannot clear a newer activity that has already resumed.
        if (this.currentActivity == activity) {
            this.currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

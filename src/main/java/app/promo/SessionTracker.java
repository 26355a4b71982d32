/*
 * Watches the activity lifecycle to notice when the app goes to the background and returns, and to
 * track the current LRActivity. startedCount counts activities that are started but not yet
 * stopped. When it drops to zero, the time is stored in SessionManager, and the next start
 * compares against it to decide whether to begin a new session.
 */
package app.promo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import net.zalneza.commonlib.ui.LRActivity;

public final class SessionTracker implements Application.ActivityLifecycleCallbacks {
    public final SessionManager session;
    public int startedCount = 0;

    public SessionTracker(SessionManager session) {
        this.session = session;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        // Fills topActivity only when none is set; onActivityResumed replaces it later anyway.
        if (activity instanceof LRActivity) {
            if (this.session.topActivity == null)
                this.session.topActivity = (LRActivity) activity;
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {

    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (activity instanceof LRActivity) {
            this.session.topActivity = (LRActivity) activity;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        if (startedCount == 0) {
            // Coming back after at least 30 minutes in the background starts a new session
            if (this.session.backgroundTime != null) {
                // 30 * 60_000 is 1,800,000 ms, so a return after 29 minutes keeps the old session;
                // backgroundTime is cleared in both cases.
                if (System.currentTimeMillis() - this.session.backgroundTime >= 30 * 60_000) {
                    session.newSession();
                }
                this.session.backgroundTime = null;
            }
        }

        startedCount++;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        startedCount--;
        if (startedCount == 0) {
            session.backgroundTime = System.currentTimeMillis();
        }

        // Cleared only when the stopped activity is still the top one, so a newer resumed activity
        // stays in place.
        if (activity.equals(session.topActivity)) {
            session.topActivity = null;
        }
    }


}

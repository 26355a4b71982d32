/*
 * Tracks one callback owned by an ActivityTaskRunner, which keeps it in its pending collection
 * until unregister removes it under that collection's lock. dispatchError reports the stored
 * status through notifyState(1, null) and onResult; subclasses supply onResult and isReady. result
 * starts as Boolean.TRUE, and clearResult nulls it under this object's lock.
 */
package app.network;

import android.app.PendingIntent;
import android.os.Bundle;

import connection.ConnectionResult;

public abstract class PendingCallback {
    public final ActivityTaskRunner owner;
    public final ActivityTaskRunner ownerRef;
    public Object result;
    public boolean cancelled;
    public final int statusCode;
    public final Bundle extras;

    public PendingCallback(ActivityTaskRunner activityTaskRunner, int i, Bundle bundle) {
        this.owner = activityTaskRunner;
        Boolean bool = Boolean.TRUE;
        this.ownerRef = activityTaskRunner;
        this.result = bool;
        this.cancelled = false;
        this.statusCode = i;
        this.extras = bundle;
    }

    public final void dispatchError() {
        ActivityTaskRunner activityTaskRunner = this.owner;
        int i = this.statusCode;
        // Status 0 reports a ConnectionResult with code 8 and no intent only when isReady is
        // false; a ready callback returns without reporting.
        if (i == 0) {
            if (!isReady()) {
                activityTaskRunner.notifyState(1, null);
                onResult(new ConnectionResult(8, null));
                return;
            }
            return;
        }
        // A nonzero status is reported together with the "pendingIntent" parcelable from extras,
        // or null when there are no extras.
        activityTaskRunner.notifyState(1, null);
        Bundle bundle = this.extras;
        PendingIntent pendingIntent = bundle != null ? (PendingIntent) bundle.getParcelable("pendingIntent") : null;
        onResult(new ConnectionResult(i, pendingIntent));
    }

    public final void clearResult() {
        synchronized (this) {
            this.result = null;
        }
    }

    public final void unregister() {
        clearResult();
        ActivityTaskRunner activityTaskRunner = this.ownerRef;
        synchronized (activityTaskRunner.pending) {
            activityTaskRunner.pending.remove(this);
        }
    }

    public abstract void onResult(ConnectionResult connectionResult);

    public abstract boolean isReady();
}

/*
 * Runnable that asks the connected service for user properties and hands the list back through a
 * shared AtomicReference. run() holds the reference's monitor throughout and always ends with
 * notify(). With no connection, or on a RemoteException, it stores an empty list, so a thread
 * waiting on that monitor is woken with a result in those cases.
 */
package app.measurement;

import android.os.RemoteException;
import android.text.TextUtils;

import app.receiver.Preconditions;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class UserPropertiesFetcher implements Runnable {

    public final AtomicReference resultRef;
    public final String origin;
    public final ConditionalUserPropertyParcel metadata;
    public final boolean includeAll;
    public final ServiceConnection manager;
    public final String appId;
    public final String eventName;

    public UserPropertiesFetcher(ServiceConnection manager, AtomicReference resultRef, String origin, String eventName, ConditionalUserPropertyParcel metadata, boolean includeAll) {
        this.resultRef = resultRef;
        // appId is fixed to null, so run() takes the path that sends metadata; the per-app call
        // needs a non-empty appId.
        this.appId = null;
        this.origin = origin;
        this.eventName = eventName;
        this.metadata = metadata;
        this.includeAll = includeAll;
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Holding this lock is required for notify() in the finally block; without it notify()
        // throws IllegalMonitorStateException.
        synchronized (this.resultRef) {
            try {
                ServiceConnection serviceConnection = this.manager;
                AdImageParcel adImageParcel = serviceConnection.service;
                String targetAppId = this.appId;
                if (adImageParcel == null) {
                    serviceConnection.getLogger().warningLogger.logWithArgs("(legacy) Failed to get user properties; not connected to service", NativeAdImageProxy.safeString(targetAppId), this.origin, this.eventName);
                    this.resultRef.set(Collections.emptyList());
                } else {
                    if (TextUtils.isEmpty(targetAppId)) {
                        Preconditions.checkNotNull(this.metadata);
                        this.resultRef.set(adImageParcel.getUserProperties(this.origin, this.eventName, this.includeAll, this.metadata));
                    } else {
                        this.resultRef.set(adImageParcel.getUserPropertiesForApp(targetAppId, this.origin, this.eventName, this.includeAll));
                    }
                    this.manager.flush();
                }
            } catch (RemoteException e) {
                this.manager.getLogger().warningLogger.logWithArgs("(legacy) Failed to get user properties; remote exception", NativeAdImageProxy.safeString(this.appId), this.origin, e);
                this.resultRef.set(Collections.emptyList());
            } finally {
                // Runs on every exit; an exception other than RemoteException still wakes the
                // waiter but leaves resultRef holding whatever it held before.
                this.resultRef.notify();
            }
        }
    }
}

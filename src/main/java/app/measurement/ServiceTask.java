/*
 * Runnable that sends one payload and its ConditionalUserPropertyParcel through a
 * ServiceConnection to the service it holds. The constructor used fixes mode, and run() treats
 * mode 0 as the event path and any other value as the conditional user property path. If the
 * connection has no service, a warning is logged and the data is dropped; otherwise the payload is
 * dispatched and the connection flushed.
 */
package app.measurement;

import app.parcel.AbstractSafeParcelable;
import app.receiver.Preconditions;

public final class ServiceTask implements Runnable {

    public final int mode;
    public final ConditionalUserPropertyParcel metadata;
    /**
     * When true, run() hands null to dispatch in place of the payload.
     */
    public final boolean useDefaults;
    public Object result;
    public final AbstractSafeParcelable payload;
    public final ServiceConnection manager;

    /**
     * Sets mode 0, so run() takes the event branch and casts the payload back to MoveListAdapter.
     */
    public ServiceTask(ServiceConnection manager, ConditionalUserPropertyParcel metadata, boolean useDefaults, MoveListAdapter payload, String tag) {
        mode = 0;
        this.metadata = metadata;
        this.useDefaults = useDefaults;
        this.payload = payload;
        this.manager = manager;
    }

    public ServiceTask(ServiceConnection manager, ConditionalUserPropertyParcel metadata, boolean useDefaults, ActivityTaskRunner payload, ActivityTaskRunner adapter) {
        mode = 1;
        this.metadata = metadata;
        this.useDefaults = useDefaults;
        this.payload = payload;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AbstractSafeParcelable noPayload = null;
        ConditionalUserPropertyParcel metadata = this.metadata;
        ServiceConnection manager = this.manager;
        boolean useDefaults = this.useDefaults;
        AbstractSafeParcelable payload = this.payload;

        switch (mode) {
            case 0:
                AdImageParcel service = manager.service;
                if (service == null) {
                    manager.getLogger().warningLogger.log("Discarding data. Failed to send event to service");
                } else {
                    // metadata is checked only once a service is present, so a null metadata with
                    // no connection just logs the warning.
                    Preconditions.checkNotNull(metadata);
                    manager.dispatch(service, !useDefaults ? (MoveListAdapter) payload : noPayload, metadata);
                    manager.flush();
                }
                break;
            default:
                AdImageParcel service2 = manager.service;
                if (service2 == null) {
                    manager.getLogger().warningLogger.log("Discarding data. Failed to send conditional user property to service");
                } else {
                    Preconditions.checkNotNull(metadata);
                    manager.dispatch(service2, !useDefaults ? (ActivityTaskRunner) payload : noPayload, metadata);
                    manager.flush();
                }
                break;
        }
    }
}

package app.billing;

import kotlin.jvm.functions.Function0;

/**
 * The body of BillingManager.launchRequest: runs the request when the client is connected;
 * otherwise starts the connection and runs onStart, which frees the request's throttle so the
 * request can run again once connected.
 */
public final class RequestRunner implements Runnable {
    public final Function0 onStart;
    public final BillingManager manager;
    public final Function0 onConnected;

    public RequestRunner(Function0 onStart, BillingManager manager, Function0 onConnected) {
        this.onStart = onStart;
        this.manager = manager;
        this.onConnected = onConnected;
    }

    @Override
    public final void run() {
        // A client that is missing counts as not ready.
        if (this.manager.billingClient != null && this.manager.billingClient.isReady()) {
            this.onConnected.invoke();
        } else {
            // onStart runs just after the connection is asked for, before it is known to succeed;
            // onConnected does not run on this path.
            this.manager.startConnection();
            this.onStart.invoke();
        }
    }
}

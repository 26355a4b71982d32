// Stand-in for Play Billing's internal timeout report of a service call (com.android.billingclient:billing, not served): BillingClientImpl.submit schedules nothing here, so it never runs.
package com.android.billingclient.api;

public final class TimeoutTask implements Runnable {
    public TimeoutTask(BillingClientImpl client, Object listener, int kind) {
    }

    @Override
    public void run() {
    }
}

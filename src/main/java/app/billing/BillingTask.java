package app.billing;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.measurement.AdRequestHolder;

import com.google.android.gms.internal.play_billing.l2_2;
import com.google.android.gms.internal.play_billing.r_2;

import java.util.ArrayList;
import java.util.HashSet;

import w1.n_2;
import w1.o_2;
import w1.s_2;
import w1.t_2;
import w1.u_2;

/**
 * Deferred billing job selected by {@code mode}: 0 queries product details,
 * 1 queries the owned in-app purchases, any other value clears the stored
 * purchase data.
 *
 * When the client is not connected, the feature is unsupported, the input is
 * invalid or the request cannot be scheduled, the matching error result is
 * logged and handed to the callback with an empty list.
 */
public final class BillingTask extends c5.i_2 implements b5.a_2 {
    public final int mode;
    public final Object receiver;
    public final Object argument;

    public BillingTask(Object receiver, int mode, Object argument) {
        super(0);
        this.mode = mode;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final Object a() {
        s4.g_2 unit = s4.g_2.a;
        // Every mode does the same work and returns Unit, so mode only matters inside run().
        switch (mode) {
            case 0:
                run();
                return unit;
            case 1:
                run();
                return unit;
            default:
                run();
                return unit;
        }
    }

    public final void run() {
        switch (mode) {
            case 0: {
                BillingManager client = (BillingManager) receiver;
                w1.b_2 billingClient = client.billingClient;
                if (billingClient == null) {
                    billingClient = null;
                }
                n_2 productParams = (n_2) argument;
                // Each failure branch logs through s_2.b with a reason code and operation 7 for
                // product details. It then reports an empty list, so handleSkuDetails still runs
                // and resets the product query throttle.
                if (!billingClient.a()) {
                    t_2 metrics = billingClient.f;
                    w1.g_2 result = u_2.j;
                    l2_2 log = s_2.b(2, 7, result);
                    ((d.ExecutorHolder) metrics).record(log);
                    client.handleSkuDetails(result, new ArrayList());
                } else if (!billingClient.p) {
                    r_2.e("BillingClient", "Querying product details is not supported.");
                    t_2 metrics = billingClient.f;
                    w1.g_2 result = u_2.o;
                    l2_2 log = s_2.b(20, 7, result);
                    ((d.ExecutorHolder) metrics).record(log);
                    client.handleSkuDetails(result, new ArrayList());
                } else {
                    // The request is scheduled with a 30000 ms timeout, and the TimeoutTask
                    // reports back to the same manager if no answer arrives in time.
                    Object future = billingClient.g(new o_2(billingClient, productParams, client, 1),
                            30000L, new j.TimeoutTask(billingClient, client, 11), billingClient.c());
                    // A null future means the request could not be scheduled. The result from e()
                    // is then logged with reason 25 and reported like the other failures.
                    if (future == null) {
                        w1.g_2 result = billingClient.e();
                        t_2 metrics = billingClient.f;
                        l2_2 log = s_2.b(25, 7, result);
                        ((d.ExecutorHolder) metrics).record(log);
                        client.handleSkuDetails(result, new ArrayList());
                    }
                }
                return;
            }
            case 1: {
                BillingManager client = (BillingManager) receiver;
                w1.b_2 billingClient = client.billingClient;
                if (billingClient == null) {
                    billingClient = null;
                }
                androidx.emoji2.text.t_2 purchasesParams = (androidx.emoji2.text.t_2) argument;
                h0.BillingCallback listener = new h0.BillingCallback(13, client);
                billingClient.getClass();
                // The product type comes from the params built in refreshPurchases, which set it
                // to "inapp".
                String productType = purchasesParams.b;
                // This follows the same pattern as mode 0 but uses operation 9, and the listener
                // receives the shared empty list j_2.q instead of a new ArrayList.
                if (!billingClient.a()) {
                    t_2 metrics = billingClient.f;
                    w1.g_2 result = u_2.j;
                    l2_2 log = s_2.b(2, 9, result);
                    ((d.ExecutorHolder) metrics).record(log);
                    com.google.android.gms.internal.play_billing.d_2 empty = com.google.android.gms.internal.play_billing.f_2.n;
                    listener.c(result, com.google.android.gms.internal.play_billing.j_2.q);
                } else if (TextUtils.isEmpty(productType)) {
                    r_2.e("BillingClient", "Please provide a valid product type.");
                    t_2 metrics = billingClient.f;
                    w1.g_2 result = u_2.e;
                    l2_2 log = s_2.b(50, 9, result);
                    ((d.ExecutorHolder) metrics).record(log);
                    com.google.android.gms.internal.play_billing.d_2 empty = com.google.android.gms.internal.play_billing.f_2.n;
                    listener.c(result, com.google.android.gms.internal.play_billing.j_2.q);
                } else {
                    Object future = billingClient.g(new o_2(billingClient, productType, listener, 2),
                            30000L, new j.TimeoutTask(billingClient, listener, 10), billingClient.c());
                    if (future == null) {
                        w1.g_2 result = billingClient.e();
                        t_2 metrics = billingClient.f;
                        l2_2 log = s_2.b(25, 9, result);
                        ((d.ExecutorHolder) metrics).record(log);
                        com.google.android.gms.internal.play_billing.d_2 empty = com.google.android.gms.internal.play_billing.f_2.n;
                        listener.c(result, com.google.android.gms.internal.play_billing.j_2.q);
                    }
                }
                return;
            }
            // Clears both the in-memory entries and the preference editor; the editor changes
            // persist only once they are committed or applied.
            default: {
                ((HashSet) ((AdRequestHolder) receiver).entries).clear();
                ((SharedPreferences.Editor) ((DataCache) argument).store)
                        .clear();
                return;
            }
        }
    }
}

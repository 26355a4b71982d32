/*
 * Resets one of the BillingManager's request limiters when invoked. It is created next to the
 * BillingTask with the same mode and passed to launchRequest as its onStart function. The outer
 * and inner switches test the same mode, so both outer branches reach the same reset.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Resets the throttle of the request started with the same mode:
 * 0 for the product details query, anything else for the purchases refresh.
 */
public final class ThrottleReset extends Lambda implements Function0 {
    public final int mode;
    public final BillingManager manager;

    public ThrottleReset(BillingManager manager, int mode) {
        super(0);
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BillingManager manager = this.manager;
        switch (mode) {
            case 0:
                switch (mode) {
                    case 0:
                        manager.productQueryThrottle.reset();
                        break;
                    default:
                        manager.purchasesRefreshThrottle.reset();
                        break;
                }
                return unit;
            default:
                switch (mode) {
                    case 0:
                        manager.productQueryThrottle.reset();
                        break;
                    default:
                        manager.purchasesRefreshThrottle.reset();
                        break;
                }
                return unit;
        }
    }
}

package app.billing;

import core.GameTextKt;

import events.PremiumStatusChangedEvent;

/**
 * Tells the screens, on the main thread, that the owned purchases changed.
 */
public final class PurchaseUpdateNotifier implements Runnable {
    @Override
    public final void run() {
        // The event carries no data; receivers read the purchase state themselves.
        GameTextKt.getEventBus().post(new PremiumStatusChangedEvent());
    }
}
